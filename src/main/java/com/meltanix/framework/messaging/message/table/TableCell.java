/*
 * Represents one table cell, encoded as a 2-byte location with the column in the top 4 bits and
 * the row in the low 12, a 2-byte unsigned value length, then the value bytes. The cell takes its
 * column number and value type from its TableHead, and caches its encoded value and length lazily.
 */
package com.meltanix.framework.messaging.message.table;

import com.meltanix.framework.communicate.nio.Bytes;
import com.meltanix.framework.messaging.message.Element;
import com.meltanix.framework.messaging.message.utils.MessageUtils;

import java.nio.ByteOrder;

public class TableCell extends Bytes implements Element {

	private final TableHead head;
	private final short row;
	private final short col;
	private final Object value;
	private short valueLength;// unsigned
	private byte[] encodedValue;

	public TableCell(TableHead head, short row, Object value) {
		this.head = head;
		this.row = row;
		// The column comes from the head's index, so cells built for one head share it.
		this.col = head.index;
		this.value = MessageUtils.normalize(value);
	}

	/**
	 * Expects bytes starting at the location field; exactly valueLength bytes after the four
	 * header bytes are decoded with the head's type.
	 */
	public TableCell(TableHead head, byte[] bytes, ByteOrder order) {
		this.head = head;
		short index = readShort(bytes, 0, order);
		this.col = (short) ((index >> 12) & 0x0F);
		this.row = (short) (index & 0x0FFF);
		this.valueLength = readShort(bytes, 2, order);
		this.value = MessageUtils.decode(head.getType(), subBytes(bytes, 4, valueLength & 0xFFFF), order);
	}

	@Override
	public byte[] encode() {
		return encode((ByteOrder) null);
	}

	@Override
	public byte[] encode(ByteOrder order) {
		// Sizing the buffer calls getValueLength first, which fills valueLength before it is
		// written and passed to the value encoder. For example, row 5 in column 2 gives a location
		// of 5 + (2 << 12), or 0x2005.
		byte[] highPart = new byte[(getValueLength() & 0xFFFF) + 4];
		/**
		 * Location
		 */
		writeShort(highPart, 0, (short) (row + (col << 12)), order);
		/**
		 * Value Length
		 */
		writeShort(highPart, 2, valueLength, order);
		/**
		 * Value
		 */
		if (order != null || encodedValue == null) {
			// A non-null order re-encodes the value, replacing the order-neutral cache.
			encodedValue = toBytes(value, valueLength, order);
		}
		return writeBytes(highPart, 4, encodedValue);
	}

	public short getValueLength() {
		// Zero means not yet computed, so an empty encoding is recomputed on each call.
		if (valueLength == 0 && value != null) {
			/**
			 * Value
			 */
			if (encodedValue == null) {
				encodedValue = toBytes(value);
			}
			if (encodedValue != null) {
				valueLength = (short) encodedValue.length;
			}
		}
		return valueLength;
	}

	public byte getValueType() {
		return head.getType();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TableCell other = (TableCell) obj;
		if (col != other.col)
			return false;
		if (row != other.row)
			return false;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		if (getValueLength() != other.getValueLength())
			return false;
		return true;
	}

	@Override
	public Object getValue() {
		return MessageUtils.convert(value, getValueType());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + col;
		result = prime * result + row;
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		result = prime * result + getValueLength();
		return result;
	}

	@Override
	public String toString() {
		return "DataCell [row=" + row + ", col=" + col + ", name=" + head.name + ", valueType=" + head.type
				+ ", valueLen=" + valueLength + ", value=" + value + "]";
	}
}
