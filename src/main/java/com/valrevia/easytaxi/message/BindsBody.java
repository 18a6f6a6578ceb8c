/*
 * Body of a parsed binds reply; it holds the function element with its item list.
 */
package com.valrevia.easytaxi.message;

class BindsBody {
	BindsFunction function;
}
