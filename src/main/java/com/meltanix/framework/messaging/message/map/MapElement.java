/*
 * Represents one named map entry, encoded as a byte with the index in the low 5 bits and the type
 * in the top 3, a name-length byte, a 2-byte unsigned value length, then the name and value bytes.
 * Both lengths are filled lazily and cached, and setValue is refused. MapParam uses the protected
 * constructor when decoding, passing the lengths read from the data.
 */
package com.meltanix.framework.messaging.message.map;

import com.meltanix.framework.communicate.nio.Bytes;
import com.meltanix.framework.messaging.message.Element;
import com.meltanix.framework.messaging.message.utils.MessageUtils;

import java.nio.ByteOrder;
import java.util.Map;

public class MapElement extends Bytes implements Element, Map.Entry {

	private final byte index;// unsigned 5
	private final byte type;// unsigned 3
	private final String name;
	private final Object value;
	/**
	 * Zero means not yet computed; getNameLength fills it from the character count of the name.
	 */
	private byte nameLength;// unsigned
	private short valueLength;// unsigned
	private byte[] encodedValue;

	/**
	 * Takes lengths and an already decoded value as read from received bytes; the lazy getters
	 * return these lengths as given unless they are zero.
	 */
	protected MapElement(byte type, byte index, byte nameLength, short valueLength, String name, Object value) {
		this.type = type;
		this.index = index;
		this.nameLength = nameLength;
		this.valueLength = valueLength;
		this.name = name;
		this.value = value;
	}

	public MapElement(byte index, String name, Object value) {
		this.index = index;
		this.name = name;
		// The type is inferred from the value itself, wrapped in a one-item array for
		// MessageUtils.typeOf.
		this.type = MessageUtils.typeOf(new Object[] { value });
		this.value = MessageUtils.normalize(value);
	}

	@Override
	public byte[] encode() {
		return encode((ByteOrder) null);
	}

	@Override
	public byte[] encode(ByteOrder order) {
		/**
		 * Type & Index
		 */
		byte[] bytes = new byte[getTotalLength()];
		// Index 3 with type 2 gives 3 + (2 << 5) = 67, or 0x43. Below, without an order the cached
		// encoded value is reused when present; with an order the value is encoded again from the
		// raw value.
		bytes[0] = (byte) (index + (type << 5));
		/**
		 * Name Length
		 */
		bytes[1] = nameLength;
		/**
		 * Value Length
		 */
		writeShort(bytes, 2, getValueLength(), order);
		/**
		 * Name + Value
		 */
		return writeBytes(bytes, 4, order == null ? nameValueBytes(name, encodedValue == null ? value : encodedValue) : nameValueBytes(order, name, value));
	}

	/**
	 * A 2-character name with a 4-byte value gives 2 + 4 + 4 = 10 bytes.
	 */
	public int getTotalLength() {
		// This also runs getNameLength, which fills the nameLength that encode writes raw into
		// byte 1. encode therefore has to size its buffer here first. Both lengths are unsigned.
		return (getNameLength() & 0xFF) + 4 + (getValueLength() & 0xFFFF);
	}

	public byte getNameLength() {
		if (nameLength == 0) {
			this.nameLength = (byte) name.length();
		}
		return nameLength;
	}

	public short getValueLength() {
		// Zero doubles as not yet computed, so a value encoding to zero bytes is encoded again on
		// every call; a null value leaves the length at zero.
		if (valueLength == 0 && value != null) {
			/**
			 * Value
			 */
			if (encodedValue == null) {
				encodedValue = toBytes(value);
			}
			if (encodedValue != null) {
				this.valueLength = (short) encodedValue.length;
			}
		}
		return valueLength;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		MapElement other = (MapElement) obj;
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (getNameLength() != other.getNameLength())
			return false;
		if (type != other.type)
			return false;
		if (value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (!value.equals(other.value)) {
			return false;
		}
		if (getValueLength() != other.getValueLength())
			return false;

		return true;
	}

	@Override
	public Object getKey() {
		return getName();
	}

	@Override
	public Object getValue() {
		return MessageUtils.convert(value, type);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + getNameLength();
		result = prime * result + index;
		result = prime * result + type;
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		result = prime * result + getValueLength();
		return result;
	}

	@Override
	public Object setValue(Object value) {
		// Always throws, so the entry's value, and with it the cached encoding and lengths, cannot
		// change.
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		return "MapElement [type=" + type + ", index=" + index + ", nameLen=" + getNameLength() + ", valueLen="
				+ getValueLength() + ", name=" + name + ", value=" + value + "]";
	}

}
