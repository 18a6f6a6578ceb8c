/*
 * Encodes each item of an array through Element.encode, keeping the items' order.
 */
package com.meltanix.framework.messaging.message.utils;

import com.meltanix.framework.messaging.message.Element;

import java.nio.ByteOrder;

public class ArrayUtils {

	/** Each element's encoding in the given order. */
	public static byte[][] encodeAll(Object[] elements, ByteOrder order) {
		byte[][] encoded = new byte[elements.length][];
		for (int i = 0; i < elements.length; i++) {
			// Every item must be an Element, or the cast throws; a null item throws
			// NullPointerException.
			encoded[i] = ((Element) elements[i]).encode(order);
		}
		return encoded;
	}
}
