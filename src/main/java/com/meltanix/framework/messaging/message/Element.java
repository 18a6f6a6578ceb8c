/*
 * Implemented by values that carry their own encoding; Bytes.toBytes passes the caller's order on
 * to encode(ByteOrder).
 */
package com.meltanix.framework.messaging.message;

import java.nio.ByteOrder;

/**
 * A value that encodes itself to bytes. A null order means the default order (see Bytes).
 */
public interface Element {

	byte[] encode();

	byte[] encode(ByteOrder order);

	Object getValue();
}
