/*
 * Low-level encoding helpers that the message classes inherit or call. They give ByteBuffer views
 * over caller arrays for reading and writing shorts, slice and copy arrays, and read UTF-8
 * strings. A type switch in toBytes is what join and nameValueBytes use to concatenate mixed
 * values into one array. Every order argument passes through wrap, which is where null becomes
 * big-endian.
 */
package com.meltanix.framework.communicate.nio;

import com.meltanix.framework.messaging.message.Element;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Byte helpers shared by the message classes. The wire defaults live here: big-endian numbers and
 * UTF-8 text. A null order means the default order. Scalars encode at their natural width (Byte 1,
 * Short 2, Integer 4, Long 8), strings as their UTF-8 bytes, elements as their own encoding.
 */
public class Bytes {

	protected static final ByteOrder DEFAULT_ORDER = ByteOrder.BIG_ENDIAN;
	protected static final Charset CHARSET = Charset.forName("UTF-8");

	/**
	 * The view starts at off and ends after len bytes of b, so a read or write past that window
	 * throws rather than touching the rest of the array.
	 */
	public static ByteBuffer wrap(byte[] b, int off, int len, ByteOrder o) {
		return ByteBuffer.wrap(b, off, len).order(o == null ? DEFAULT_ORDER : o);
	}

	/** The two-byte frame length (it counts itself) at the start of b. */
	public static short toShort(byte[] b) {
		// E.g. the bytes 00 0B give 11.
		return readShort(b, 0, null);
	}

	public static short readShort(byte[] b, int off) {
		return readShort(b, off, null);
	}

	public static short readShort(byte[] b, int off, ByteOrder o) {
		return wrap(b, off, 2, o).getShort();
	}

	public static void writeShort(byte[] b, int off, short v, ByteOrder o) {
		wrap(b, off, 2, o).putShort(v);
	}

	public static byte[] writeBytes(byte[] dst, int off, byte[] src) {
		if (src != null) {
			// dst needs src.length bytes free from off, or arraycopy throws.
			System.arraycopy(src, 0, dst, off, src.length);
		}
		return dst;
	}

	public static byte[] subBytes(byte[] b, int off) {
		return Arrays.copyOfRange(b, off, b.length);
	}

	public static byte[] subBytes(byte[] b, int off, int len) {
		// Past the end of b the copy is padded with zero bytes, e.g. off 3 and len 4 on a 5-byte
		// array give two data bytes and two zeros.
		return Arrays.copyOfRange(b, off, off + len);
	}

	public static String readString(byte[] b, int off, int len) {
		return new String(b, off, len, CHARSET);
	}

	public static byte[] toBytes(Object v) {
		return toBytes(v, (short) 0, null);
	}

	/** Encodes v in order o; the length does not depend on the order. Null gives null. */
	public static byte[] toBytes(Object v, short len, ByteOrder o) {
		// A byte array comes back as the same array, not a copy.
		if (v == null || v instanceof byte[]) {
			return (byte[]) v;
		}
		if (v instanceof Element) {
			return ((Element) v).encode(o);
		}
		if (v instanceof Byte) {
			return new byte[] { (Byte) v };
		}
		if (v instanceof Short) {
			return wrap(new byte[2], 0, 2, o).putShort((Short) v).array();
		}
		if (v instanceof Integer) {
			return wrap(new byte[4], 0, 4, o).putInt((Integer) v).array();
		}
		if (v instanceof Long) {
			return wrap(new byte[8], 0, 8, o).putLong((Long) v).array();
		}
		return v.toString().getBytes(CHARSET);
	}

	/** Concatenates the parts: byte arrays as they are, other values through toBytes. */
	public static byte[] join(Object[] parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part : parts) {
			byte[] b = toBytes(part);
			if (b != null) {
				out.write(b, 0, b.length);
			}
		}
		return out.toByteArray();
	}

	public static byte[] nameValueBytes(String name, Object value) {
		// Name and value are written back to back with no separator or length, e.g. "id" and
		// Integer 5 give the six bytes 69 64 00 00 00 05.
		return join(new Object[] { name, value });
	}

	public static byte[] nameValueBytes(ByteOrder o, String name, Object value) {
		return join(new Object[] { name, toBytes(value, (short) 0, o) });
	}
}
