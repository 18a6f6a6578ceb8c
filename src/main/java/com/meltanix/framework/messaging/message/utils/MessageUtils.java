/*
 * Maps Java values to the wire. typeOf picks a type code from a sample value, normalize wraps
 * containers into their param classes before encoding, decode rebuilds a value from a code and its
 * bytes, and convert unwraps a decoded Element for callers.
 */
package com.meltanix.framework.messaging.message.utils;

import com.meltanix.framework.communicate.nio.Bytes;
import com.meltanix.framework.messaging.message.Element;
import com.meltanix.framework.messaging.message.array.ArrayParam;
import com.meltanix.framework.messaging.message.map.MapParam;
import com.meltanix.framework.messaging.message.table.TableCell;
import com.meltanix.framework.messaging.message.table.TableHead;
import com.meltanix.framework.messaging.message.table.TableParam;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/**
 * The 3-bit wire type codes and the conversions between Java values and their stored and decoded
 * forms. A Map is sent as a MapParam, a Map[] as a TableParam (one row per map, the columns from
 * the first row's keys) and any other Object[] as an ArrayParam typed by its first element.
 */
public class MessageUtils {

	/**
	 * Codes 0 to 7, all that three bits hold; STRING and any unknown code decode as a string.
	 */
	private static final byte BYTE = 0, SHORT = 1, INT = 2, LONG = 3, STRING = 4, ARRAY = 5, MAP = 6, TABLE = 7;

	/** The type code of the first value; null (or none) is sent as a string. */
	public static byte typeOf(Object[] values) {
		// Only the first value decides, e.g. {5, "a"} gives INT and an empty array gives STRING.
		Object v = values.length == 0 ? null : values[0];
		if (v instanceof Byte) {
			return BYTE;
		} else if (v instanceof Short) {
			return SHORT;
		} else if (v instanceof Integer) {
			return INT;
		} else if (v instanceof Long) {
			return LONG;
		} else if (v instanceof Map[] || v instanceof TableParam) {
			return TABLE;
		} else if (v instanceof Object[] || v instanceof ArrayParam) {
			return ARRAY;
		} else if (v instanceof Map) {
			return MAP;
		}
		return STRING;
	}

	/** The form that Bytes.toBytes encodes: containers become params, other values stay. */
	public static Object normalize(Object v) {
		if (v instanceof Map[]) {
			Map[] rows = (Map[]) v;
			// An empty Map[] throws here, and keys must be Strings for the cast below.
			Object[] names = rows[0].keySet().toArray();
			TableHead[] heads = new TableHead[names.length];
			TableCell[] cells = new TableCell[rows.length * names.length];
			for (int j = 0; j < names.length; j++) {
				// Each column's type comes from row 0's value for that key; a null value there
				// types the column as a string.
				heads[j] = new TableHead((byte) j, typeOf(new Object[] { rows[0].get(names[j]) }), (String) names[j]);
			}
			for (int i = 0; i < rows.length; i++) {
				for (int j = 0; j < names.length; j++) {
					// Cells are row-major, so with 3 columns row 1, column 2 lands at index 5; a
					// key missing from a row gives a null cell value.
					cells[i * names.length + j] = new TableCell(heads[j], (short) i, rows[i].get(names[j]));
				}
			}
			return new TableParam(heads, cells);
		} else if (v instanceof Object[]) {
			return new ArrayParam(typeOf((Object[]) v), (Object[]) v);
		} else if (v instanceof Map && !(v instanceof MapParam)) {
			return new MapParam((Map) v);
		}
		return v;
	}

	/** The value of the given type held by bytes (all of them). */
	public static Object decode(byte type, byte[] bytes, ByteOrder order) {
		ByteBuffer buffer = Bytes.wrap(bytes, 0, bytes.length, order);
		switch (type) {
		case BYTE:
			// Numbers are read from the start of bytes; extra bytes are ignored and too few throw
			// BufferUnderflowException, e.g. INT over 00 00 01 00 in big-endian gives 256.
			return buffer.get();
		case SHORT:
			return buffer.getShort();
		case INT:
			return buffer.getInt();
		case LONG:
			return buffer.getLong();
		case ARRAY:
			return new ArrayParam(bytes, order);
		case MAP:
			return new MapParam(bytes, order);
		case TABLE:
			return new TableParam(bytes, order);
		default:
			return Bytes.readString(bytes, 0, bytes.length);
		}
	}

	/** The value callers see: an array as Object[], a map as a Map of MapElement, a table as Map[]. */
	public static Object convert(Object v, byte type) {
		return v instanceof Element ? ((Element) v).getValue() : v;
	}
}
