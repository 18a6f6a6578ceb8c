/*
 * Represents one array entry as a value with a 2-byte unsigned length prefix, built either from a
 * Java value or from received bytes. The value's encoding and its length are computed lazily and
 * cached, so encode calls getLength first to size the buffer and to fill the length that it then
 * writes and passes to the value encoder.
 */
package com.meltanix.framework.messaging.message.array;

import com.meltanix.framework.communicate.nio.Bytes;
import com.meltanix.framework.messaging.message.Element;
import com.meltanix.framework.messaging.message.utils.MessageUtils;

import java.nio.ByteOrder;

public class ArrayElement extends Bytes implements Element {

	private final ArrayParam param;
	private final Object value;
	private byte[] encodedValue;
	/**
	 * Zero means not yet computed; getLength fills it, so a value whose encoding is empty is
	 * encoded again on every call.
	 */
	private short length;// unsigned
	
	public ArrayElement(ArrayParam param, Object value) {
		this.param = param;
		this.value = MessageUtils.normalize(value);
	}

	public ArrayElement(ArrayParam param, byte[] bytes, ByteOrder order) {
		this.param = param;
		this.length = readShort(bytes, 0, order);
		// Everything after the two prefix bytes is decoded with the owning array's parameter type.
		this.value = MessageUtils.decode(param.getParamType(),subBytes(bytes, 2), order);
	}

	@Override
	public byte[] encode() {
		return encode((ByteOrder) null);
	}

	@Override
	public byte[] encode(ByteOrder order) {
		/**
		 * Value Length
		 */
		byte[] bytes = new byte[(getLength() & 0xFFFF) + 2];
		/**
		 * Value
		 */
		if (order != null || encodedValue == null) {
			// A non-null order always re-encodes, replacing the order-neutral bytes cached by
			// getLength.
			encodedValue = toBytes(value, length, order);
		}
		writeShort(bytes, 0, length, order);
		// For a value encoding to 5 bytes the result is 7 bytes: the length 5, then the value.
		return writeBytes(bytes, 2, encodedValue);
	}
	
	public short getLength() {
		if (length == 0 && value != null) {
			/**
			 * Value
			 */
			if (encodedValue == null) {
				encodedValue = toBytes(value);
			}
			if (encodedValue != null) {
				length = (short) encodedValue.length;
			}
		}
		return length;
	}

	public byte getParamType() {
		return param.getParamType();
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ArrayElement other = (ArrayElement) obj;
		if (getLength() != other.getLength())
			return false;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if(!value.equals(other.value)) {
			return false;
		}
		
		return true;
	}

	@Override
	public Object getValue() {
		return MessageUtils.convert(value, getParamType());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + getLength();
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "ArrayElement [length=" + length + ", value=" + value + "]";
	}
	
	
}
