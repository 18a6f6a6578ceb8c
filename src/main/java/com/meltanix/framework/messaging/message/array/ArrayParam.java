/*
 * Groups array elements sharing one parameter type and converts them to and from a layout whose
 * first two bytes hold the type in the top 3 bits and the element count in the low 13 bits. Each
 * element's own length-prefixed bytes follow. Decoding walks the elements, using each length
 * prefix to find the next offset. Encoding sizes the whole buffer first through getByteLength,
 * which also fills each element's cached length before the elements are written.
 */
package com.meltanix.framework.messaging.message.array;

import com.meltanix.framework.communicate.nio.Bytes;
import com.meltanix.framework.messaging.message.Element;

import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collection;

public class ArrayParam extends Bytes implements Element {


	protected final byte paramType;
	protected final short num;// unsigned
	protected final ArrayElement[] elements;

	public ArrayParam(byte paramType, Object... values) {
		// A single Collection argument is expanded into its items, so passing a list yields one
		// element per item rather than one element holding the list.
		values = unwrapCollection(values);
		this.paramType = paramType;
		this.num = (short) values.length;
		this.elements = new ArrayElement[this.num];
		for (int i = 0; i < num; i++) {
			elements[i] = new ArrayElement(this, values[i]);
		}
	}

	public ArrayParam(byte[] bytes, ByteOrder order) {
		int i = 0, offset = 0, len = 0;
		short paramInfo = readShort(bytes, 0,order);
		// For example, a header of 0x4003 gives type 2 and count 3.
		paramType = (byte) ((paramInfo >> 13) & 0x07);
		num = (short) (paramInfo & 0x1FFF);
		this.elements = new ArrayElement[num];
		for (i = 0, offset = 2; i < num; i++, offset += len) {
			// Each element spans its two prefix bytes plus the unsigned value length; the check
			// rejects an element that would run past the end of the data.
			len = 2 + (readShort(bytes, offset,order) & 0xFFFF);
			if (offset + len > bytes.length) {
				throw new IllegalArgumentException("Array element length exceeds data at offset " + offset);
			}
			elements[i] = new ArrayElement(this, subBytes(bytes, offset, len),order);
		}
	}

    private static Object[] unwrapCollection(Object[] values) {
        return values != null && values.length == 1 && values[0] instanceof Collection ? ((Collection)values[0]).toArray() : values;
    }

    private String elementsToString() {
		String str = "";
		for (int i = 0; i < elements.length; i++) {
			str += elements[i];
		}
		return str;
	}

	@Override
	public byte[] encode() {
		return encode((ByteOrder) null);
	}

	@Override
	public byte[] encode(ByteOrder order) {
		/**
		 * Param Num + Param Type
		 */
		byte[] bytes = new byte[getByteLength()];
		// Type 2 with 3 elements writes (2 << 13) + 3, which is 0x4003.
		writeShort(bytes, 0, (short)((paramType << 13) + num),order);
		/**
		 * Elements
		 */
		int offStart = 2;
		for (int i = 0; i < num; i++) {
			byte[] arrayElemBytes = elements[i].encode(order);
			writeBytes(bytes, offStart, arrayElemBytes);
			offStart += arrayElemBytes.length;
		}
		return bytes;
	}

	public byte getParamType() {
		return paramType;
	}

	public int getByteLength() {
		/*
		 * ParamType(3b) + ParamNum(13b)
		 */
		int cnt = 0;
		for (int i = 0; i < num; i++) {
			// Two prefix bytes per element plus its unsigned value length.
			cnt += (elements[i].getLength() & 0xFFFF) + 2;
		}
		// The added two bytes are the header; two elements of 4 and 1 value bytes give 6 + 3 + 2 =
		// 11.
		return cnt + 2;
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ArrayParam other = (ArrayParam) obj;
		// Element comparison depends on order.
		if (!Arrays.equals(elements, other.elements))
			return false;
		if (num != other.num)
			return false;
		if (paramType != other.paramType)
			return false;
		
		return true;
	}
	
	@Override
	public Object getValue() {
		Object[] values = new Object[elements.length];
		for (int i = 0; i < elements.length; i++) {
			values[i] = elements[i].getValue();
		}
		return values;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(elements);
		result = prime * result + num;
		result = prime * result + paramType;
		return result;
	}

	@Override
	public String toString() {
		return "ArrayParam [paramType=" + paramType + ", num=" + num + ", elements=" + elementsToString() + "]";
	}
	
}
