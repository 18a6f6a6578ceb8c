/*
 * Parsed function element of a binds reply; items holds one string per binds element.
 */
package com.valrevia.easytaxi.message;

import java.util.List;

class BindsFunction {
	List items;
}
