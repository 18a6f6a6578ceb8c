/*
 * Static helpers that convert between bytes and hexadecimal text. Encoding writes two uppercase
 * digits per byte from HEX_CHARS, high nibble first. Decoding reads character pairs through
 * hexCharToNibble, which accepts either case and throws NumberFormatException on anything else.
 * The static block fills BASE64_CHARS with the 64 symbols in the order A-Z, a-z, 0-9, '+', '/'.
 */
package com.valrevia.easytaxi.message;

import java.io.ByteArrayOutputStream;

public class HexUtil {
	private static ByteArrayOutputStream buffer = null;
	private static final byte[] HEX_CHARS = "0123456789ABCDEF".getBytes();
	private static byte[] BASE64_CHARS = new byte[64];
	private static String HEX_STRING = "0123456789ABCDEF";
	
	static {
		int index = 0;
		for(char i = 'A'; i <= 'Z'; i++) {
			BASE64_CHARS[index++] = (byte) i;
		}
		for(char i = 'a'; i <= 'z'; i++) {
			BASE64_CHARS[index++] = (byte) i;
		}
		for(char i = '0'; i <= '9'; i++) {
			BASE64_CHARS[index++] = (byte) i;
		}
		BASE64_CHARS[index++] = '+';
		BASE64_CHARS[index++] = '/';
	}
	
	public static byte hexPairToByte(byte[] hex, int offset) {
		byte b = hexCharToNibble(hex, offset);
		// The first digit is shifted into the high nibble. For "7F", 7 becomes 0x70, and OR with
		// 0xF gives 0x7F.
		b = (byte) (b << 4);
		b |= hexCharToNibble(hex, offset + 1);
		
		return b;
	}
	
	public static String bytesToHex(byte[] bytes) {
		byte[] buffer = new byte[bytes.length * 2];
		for(int i=0;i<bytes.length;i++){
			writeHexByte(bytes[i], buffer, i*2);
		}
		
		return new String(buffer);
	}
	
	public static void writeHexByte(byte b, byte[] bytes, int offset) {
		// Masking after the shift removes sign extension. (byte)0xA5 >> 4 is -6, and & 0xf gives
		// 0xA, written as 'A', followed by '5'.
		bytes[offset++] = HEX_CHARS[((b >> 4) & 0xf)];
		bytes[offset++] = HEX_CHARS[(b & 0xf)];
	}
	
	public static byte[] hexStringToBytes(String input) {
		byte[] bytes = input.getBytes();
		
		return hexBytesToBytes(bytes, 0, bytes.length);
	}
	
	public static byte[] hexBytesToBytes(byte[] hex, int offset, int length) {
		int i;
		// An odd length is truncated, so a trailing single digit is ignored; 5 characters give 2
		// bytes.
		byte[] bufBytes = new byte[ length / 2 ];
		
		for( i = 0; i < bufBytes.length ; i++ ) {
			bufBytes[i] = hexPairToByte( hex, offset );
			offset += 2;
		}
		
		return bufBytes;
	}

	public static byte hexCharToNibble( byte[] input, int offset ) {
		int ret = input[ offset ];
		if( (ret >= '0') && (ret <= '9') ){
			ret -= '0';
		}else if( (ret >= 'A') && (ret <= 'F') ){
			ret -= 'A';
			ret += 10;
		}else if( (ret >= 'a') && (ret <= 'f') ){
			ret -= 'a';
			ret += 10;
		}else{
			throw new NumberFormatException("Not Hex");
		}
		
		return (byte)ret;
	}
}
