/*
 * Round-trips Message objects through toBytes and the (length, body) constructor, then checks that
 * header values and typed fields come back equal. Each test reads the frame's leading short with
 * Bytes.toShort and passes the bytes from offset 2 as the body. The fields cover strings, boxed
 * numbers, object arrays, maps and map arrays. A decoded single map holds MapElement wrappers
 * rather than raw values, and the last test checks that a MapElement built by hand equals, and
 * hashes like, a decoded one.
 */
package com.meltanix.framework.messaging.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltanix.framework.communicate.nio.Bytes;
import com.meltanix.framework.messaging.message.map.MapElement;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class MessageTest {

	@Test
	public void fieldsSurviveEncodeAndDecode() {
		Map map = new LinkedHashMap();
		map.put("paraTag", Long.valueOf(1234567890123L));
		map.put("z0", Byte.valueOf((byte) 3));
		Map row0 = new HashMap();
		row0.put("dId", "d-1");
		row0.put("x", Integer.valueOf(113943000));
		Map row1 = new HashMap();
		row1.put("dId", "d-2");
		row1.put("x", Integer.valueOf(-22540000));
		// The decoded side must give back 0xCAFEBABE as the sequence, 721 as the command and 31
		// from getX, with isRequest true. A sequence with its top bit set shows that all 32 bits
		// survive.
		Message sent = new Message(true, true, 0xCAFEBABE, 721, 31);
		sent.putField("msg", "订单不存在");
		sent.putField("result", Short.valueOf((short) 0));
		sent.putField("total", Integer.valueOf(70000));
		sent.putField("points", new Object[] { Integer.valueOf(1), Integer.valueOf(-2) });
		sent.putField("params", map);
		sent.putField("results", new Map[] { row0, row1 });

		byte[] frame = sent.toBytes();
		// The first two bytes carry the length of the whole frame, counting themselves.
		assertEquals(frame.length, Bytes.toShort(frame));
		Message got = new Message(Bytes.toShort(frame), Bytes.subBytes(frame, 2));

		assertEquals(721, got.getCommand());
		assertEquals(0xCAFEBABE, got.getSequence());
		assertTrue(got.isRequest());
		assertEquals(31, got.getX());
		assertEquals("订单不存在", got.get("msg"));
		assertEquals(Short.valueOf((short) 0), got.get("result"));
		assertEquals(Integer.valueOf(70000), got.get("total"));
		assertArrayEquals(new Object[] { Integer.valueOf(1), Integer.valueOf(-2) }, (Object[]) got.get("points"));
		Map params = (Map) got.get("params");
		// Entries of a single map come back wrapped in MapElement, so each raw value is read
		// through getValue.
		assertEquals(Long.valueOf(1234567890123L), ((MapElement) params.get("paraTag")).getValue());
		assertEquals(Byte.valueOf((byte) 3), ((MapElement) params.get("z0")).getValue());
		// A map array, unlike a single map, must come back as maps equal entry for entry to the
		// plain maps that were sent.
		assertArrayEquals(new Map[] { row0, row1 }, (Map[]) got.get("results"));
		// An absent field is neither contained nor returned; get gives null for it.
		assertFalse(got.containsKey("ip"));
		assertNull(got.get("ip"));
	}

	@Test
	public void fieldsOver32767BytesSurviveEncodeAndDecode() {
		// 40000 'a' characters, more than 32767, the largest value a signed short holds.
		String text = new String(new char[40000]).replace('\0', 'a');
		Map bigCell = new HashMap();
		bigCell.put("msg", text);
		// 3000 small rows test a large element count rather than one large value.
		Map[] rows = new Map[3000];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new HashMap();
			rows[i].put("dId", "d-" + i);
			rows[i].put("x", Integer.valueOf(i));
		}
		Object[] values = { text, new Object[] { text }, new Map[] { bigCell }, rows };
		// Each value travels alone in a fresh message, so a failure points at one kind of field.
		for (Object value : values) {
			Message sent = new Message(true, true, 1, 721, 31);
			sent.putField("v", value);
			byte[] frame = sent.toBytes();
			Object got = new Message(Bytes.toShort(frame), Bytes.subBytes(frame, 2)).get("v");
			// Arrays need element-wise comparison, because equals on arrays compares identity.
			if (value instanceof Object[]) {
				assertArrayEquals((Object[]) value, (Object[]) got);
			} else {
				assertEquals(value, got);
			}
		}
	}

	@Test
	public void aBuiltFieldEqualsItsDecodedForm() {
		Map map = new LinkedHashMap();
		map.put("pts", new Object[] { Integer.valueOf(1), Integer.valueOf(-2) });
		Message sent = new Message(true, true, 1, 721, 31);
		sent.putField("params", map);
		byte[] frame = sent.toBytes();
		Map params = (Map) new Message(Bytes.toShort(frame), Bytes.subBytes(frame, 2)).get("params");

		// For equals and hashCode to match the decoded element, MapElement must compare its
		// Object[] value by contents, since the two arrays are different instances.
		MapElement built = new MapElement((byte) 0, "pts", new Object[] { Integer.valueOf(1), Integer.valueOf(-2) });
		assertEquals(built, params.get("pts"));
		assertEquals(built.hashCode(), params.get("pts").hashCode());
	}
}
