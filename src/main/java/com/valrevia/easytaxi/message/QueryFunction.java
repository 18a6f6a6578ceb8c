/*
 * Parsed function element of a query reply: the count, and one string per record element, in a
 * list created up front.
 */
package com.valrevia.easytaxi.message;

import java.util.ArrayList;
import java.util.List;

class QueryFunction {
	int count;
	List records = new ArrayList();
}
