/*
 * Root of a parsed binds reply: the status head plus the body that carries the items.
 */
package com.valrevia.easytaxi.message;

class BindsResponse {
	MessageHead head;
	BindsBody body;
}
