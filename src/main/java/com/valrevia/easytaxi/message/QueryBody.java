/*
 * Body of a parsed charge query reply; it holds the function element with count and records.
 */
package com.valrevia.easytaxi.message;

class QueryBody {
	QueryFunction function;
}
