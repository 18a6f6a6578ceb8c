/*
 * Root of a parsed charge reply, pairing the status head with the charge body.
 */
package com.valrevia.easytaxi.message;

class ChargeResponse {
	MessageHead head;
	ChargeBody body;
}
