/*
 * Builds an outgoing frame from header values plus named fields, or parses a received one, and
 * turns either back into bytes with toBytes. Fields are held in a MapParam, which encodes the
 * whole body at once; putField and get only pass names and values through to it.
 */
package com.meltanix.framework.messaging.message;

import com.meltanix.framework.communicate.nio.Bytes;
import com.meltanix.framework.messaging.message.map.MapElement;
import com.meltanix.framework.messaging.message.map.MapParam;

import java.nio.ByteBuffer;

/**
 * A framed message. On the wire (numbers in Bytes' default order):
 * length(2, counts itself) | flags(1: bit 7 request, bit 6 expectReply) | sequence(4) | command(2)
 * | x(2) | body, where the body is the named fields as a MapParam.
 */
public class Message extends Bytes {

	/**
	 * 2 length + 1 flags + 4 sequence + 2 command + 2 x.
	 */
	private static final int HEAD_LENGTH = 11;

	private final boolean request;
	private final boolean expectReply;
	private final int sequence;
	private final short command;
	private final short x;
	private final MapParam body;

	public Message(boolean request, boolean expectReply, int sequence, int command, int x) {
		this.request = request;
		this.expectReply = expectReply;
		this.sequence = sequence;
		// The casts keep only the low 16 bits, e.g. 0x12345 becomes 0x2345.
		this.command = (short) command;
		this.x = (short) x;
		this.body = new MapParam(null);
	}

	/** Decodes a received frame: length is its first two bytes, data the length - 2 bytes after them. */
	public Message(short length, byte[] data) {
		// With the length field already stripped from data, the head is the 9 bytes at offset 0
		// and the body starts at offset 9.
		ByteBuffer head = wrap(data, 0, HEAD_LENGTH - 2, null);
		byte flags = head.get();
		this.request = (flags & 0x80) != 0;
		this.expectReply = (flags & 0x40) != 0;
		this.sequence = head.getInt();
		this.command = head.getShort();
		this.x = head.getShort();
		this.body = new MapParam(subBytes(data, HEAD_LENGTH - 2), null);
	}

	public void putField(String name, Object value) {
		// Each new field gets the current field count modulo 32 as its byte index, so a field
		// added when 32 are stored gets 0 again.
		body.putElement(name, new MapElement((byte) (body.size() % 32), name, value));
	}

	/** The field's value (Map of MapElement for a map, Map[] for a table), null when absent. */
	public Object get(String name) {
		MapElement element = body.getElement(name);
		return element == null ? null : element.getValue();
	}

	public boolean containsKey(String name) {
		return body.containsKey(name);
	}

	public short getCommand() {
		return command;
	}

	/** The sequence number. */
	public int getSequence() {
		return sequence;
	}

	/** The request flag. */
	public boolean isRequest() {
		return request;
	}

	/** The fifth constructor value. */
	public short getX() {
		return x;
	}

	/** The whole frame, length included. */
	public byte[] toBytes() {
		byte[] fields = body.encode();
		// The length written counts the whole frame, e.g. a 5-byte body gives 16; request plus
		// expectReply set the flags byte to 0xC0.
		return wrap(new byte[HEAD_LENGTH + fields.length], 0, HEAD_LENGTH + fields.length, null)
				.putShort((short) (HEAD_LENGTH + fields.length))
				.put((byte) ((request ? 0x80 : 0) | (expectReply ? 0x40 : 0))).putInt(sequence).putShort(command)
				.putShort(x).put(fields).array();
	}

	@Override
	public String toString() {
		return "Message [command=" + command + ", sequence=" + sequence + ", request=" + request + ", fields=" + body + "]";
	}
}
