/*
 * Root of a parsed charge query reply: the status head plus the body with its records.
 */
package com.valrevia.easytaxi.message;

class QueryResponse {
	MessageHead head;
	QueryBody body;
}
