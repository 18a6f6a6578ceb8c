/*
 * Body of a parsed charge reply; it wraps the function data that the charge parser fills.
 */
package com.valrevia.easytaxi.message;

class ChargeBody {
	FunctionInfo function;
}
