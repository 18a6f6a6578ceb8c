package com.valrevia.easytaxi.message;

/**
 * This class contains the message head information of the response.
 *
 */
class MessageHead {
	
	String tradeType;
	/**
	 * Parsed with Integer.parseInt, so non-numeric text throws while parsing.
	 */
	int responseCode;
	String responseDescription;
}
