/*
 * Describes one table column, encoded as a byte with the index in the top 4 bits and the type in
 * the low bits, then a name-length byte and the name. Each TableCell reads its column's type from
 * here to decode its value.
 */
package com.meltanix.framework.messaging.message.table;

import com.meltanix.framework.communicate.nio.Bytes;
import com.meltanix.framework.messaging.message.Element;

import java.nio.ByteOrder;

public class TableHead extends Bytes implements Element {

	protected final byte index;// unsigned
	protected final byte type;// unsigned
	protected final int length;
	protected final String name;

	public TableHead(byte index, byte type, String name) {
		this.index = index;
		this.type = type;
		// The stored length is the name's character count, which encode writes as a single byte.
		this.length = name.length();
		this.name = name;
	}

	public TableHead(byte[] bytes, ByteOrder order) {
		byte index = bytes[0];
		this.index = (byte) ((index >> 4) & 0x0F);
		// Only the low 3 bits are kept as the type; index 1 with type 3 reads back from 0x13.
		this.type = (byte) (index & 0x07);
		this.length = bytes[1] & 0xFF;
		this.name = readString(bytes, 2, length);
	}

	@Override
	public byte[] encode() {
		return join(new byte[][] { { (byte) ((index << 4) + type), (byte) length }, toBytes(name) });
	}

	@Override
	public byte[] encode(ByteOrder order) {
		// The layout has no multi-byte number, so the order is ignored.
		return encode();
	}

	public byte getType() {
		return type;
	}

	public short getLength() {
		return (short) length;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		TableHead other = (TableHead) obj;
		if (length != other.length) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (index != other.index) {
			return false;
		}
		if (type != other.type) {
			return false;
		}
		return true;
	}

	@Override
	public Object getValue() {
		return name;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + length;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + index;
		result = prime * result + type;
		return result;
	}

	@Override
	public String toString() {
		return "TableHead[index=" + index + ", type=" + type + ", length=" + length + ", name=" + name + "]";
	}

}
