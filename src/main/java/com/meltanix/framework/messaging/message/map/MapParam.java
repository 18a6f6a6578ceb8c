/*
 * Exposes a set of named map elements as a java.util.Map keyed by name, and converts them to and
 * from a byte layout that is just the elements' encodings placed one after another, with no count
 * or header. Decoding walks those bytes element by element using each element's own length fields.
 * The whole encoding is cached in encodedValue; the put, remove and clear methods reset that cache
 * so the next encode rebuilds it.
 */
package com.meltanix.framework.messaging.message.map;

import com.meltanix.framework.communicate.nio.Bytes;
import com.meltanix.framework.messaging.message.Element;
import com.meltanix.framework.messaging.message.utils.ArrayUtils;
import com.meltanix.framework.messaging.message.utils.MessageUtils;

import java.nio.ByteOrder;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MapParam extends Bytes implements Element, Map {

	/**
	 * Maps each name to its MapElement; LinkedHashMap keeps decode and insertion order, which is
	 * the order encode writes.
	 */
	protected final Map entries = new LinkedHashMap();
	private byte[] encodedValue;

	public MapParam(Map value) {
		if (value != null) {
			// Indexes are assigned 0, 1, 2 and so on in the source map's iteration order and held
			// in a byte.
			byte cnt = 0;
			for(Object entry:value.entrySet()){
				Entry entity=(Entry)entry;
				entries.put((String)entity.getKey(), new MapElement(cnt, (String)entity.getKey(), entity.getValue()));
				cnt++;
			}
		}
	}

	public MapParam(byte[] bytes, ByteOrder order) {
		/**
		 * Type & Index
		 */
		for (int offset = 0; offset < bytes.length;) {
			if (bytes.length - offset < 4) {
				throw new IllegalArgumentException("Truncated map element at offset " + offset);
			}
			byte typeAndIndex = bytes[offset];
			byte type = (byte) ((typeAndIndex >> 5) & 0x07);
			byte index = (byte) (typeAndIndex & 0x1F);
			/**
			 * Name Length
			 */
			byte nameLength = bytes[offset + 1];
			/**
			 * Value Length
			 */
			short valueLength = readShort(bytes, offset + 2, order);
			int nameLen = nameLength & 0xFF;
			int valueLen = valueLength & 0xFFFF;
			// Checked after taking off the 4 header bytes, so the name and the value must both fit
			// in what remains.
			if (bytes.length - offset - 4 < nameLen + valueLen) {
				throw new IllegalArgumentException("Map element length exceeds data at offset " + offset);
			}
			/**
			 * Name
			 */
			String name = readString(bytes, offset + 4, nameLen);
			/**
			 * Value
			 */
			byte[] encodedValue = subBytes(bytes, offset + 4 + nameLen, valueLen);
			// A name repeated in the data replaces the earlier element under that key.
			entries.put(name, new MapElement(type, index, nameLength, valueLength, name, MessageUtils.decode(type, encodedValue,order)));

			// A 2-byte name and a 4-byte value move the offset on by 10, to the next element's
			// header.
			offset += nameLen + 4 + valueLen;
		}
	}

	public MapElement putElement(String key, MapElement value) {
		encodedValue = null;
		return (MapElement)entries.put(key, value);
	}

	@Override
	public byte[] encode() {
		// Joins the elements without an order and leaves the cache untouched.
		return join(entries.values().toArray());
	}

	@Override
	public byte[] encode(ByteOrder order) {
		/*
		 * Order specific
		 */
		if (order != null) {
			// Each call with an order re-encodes every element and replaces the cache, since a
			// cached encoding may have used another order.
			encodedValue = join(ArrayUtils.encodeAll(entries.values().toArray(), order));
		}
		/*
		 * Order neutral
		 */
		if (encodedValue == null) {
			encodedValue = join(entries.values().toArray());
		}
		return encodedValue;
	}

	public MapElement getElement(Object key) {
		return (MapElement)entries.get(key);
	}

	public MapElement removeElement(Object key) {
		encodedValue = null;
		return (MapElement)entries.remove(key);
	}
    public void clear() {
        encodedValue = null;
        entries.clear();
    }

	public boolean containsKey(Object key) {
		return entries.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return entries.containsValue(value);
	}

	public Set entrySet() {
		return entries.entrySet();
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
		MapParam other = (MapParam) obj;
		return entries.equals(other.entries);
	}
	
	/**
	 * Returns the MapElement itself, not its converted value.
	 */
	public Object get(Object key) {
		return getElement(key);
	}

	@Override
	public Object getValue() {
		// Each name maps to the stored MapElement, since these are the entries of the
		// LinkedHashMap.
		Map value = new LinkedHashMap();
		for(Object obj:entries.entrySet()){
			Entry entry=(Entry) obj;
			value.put(entry.getKey(), entry.getValue());
		}
		return value;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + entries.hashCode();
		return result;
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}

	public Set keySet() {
		return entries.keySet();
	}

	public Object put(Object key, Object value) {
		// The key must be a String and the value a MapElement, or the casts throw
		// ClassCastException.
		return  putElement((String)key, (MapElement)value);
	}

	public void putAll(Map map) {
		encodedValue = null;
		entries.putAll(map);
	}

	public Object remove(Object key) {
		return removeElement(key);
	}

	public int size() {
		return entries.size();
	}

	@Override
	public String toString() {
		return "MapParam [bodys=" + entries + "]";
	}

	public Collection values() {
		return entries.values();
	}

}
