/*
 * Holds one batch of log text and writes it out in chunks. Every method locks the buffer, so an
 * append cannot interleave with writeTo or clear.
 */
package com.tencent.b.a;

import java.io.IOException;
import java.io.Writer;

/**
 * Text waiting to be written to the log file. Entries are appended from any thread while the
 * flushing thread writes the other buffer out.
 */
public class LogBuffer {
    private final StringBuilder text = new StringBuilder();

    public synchronized void append(String content) {
        this.text.append(content);
    }

    public synchronized int length() {
        return this.text.length();
    }

    // writes the text out through chars, one chunk of chars.length at a time
    public synchronized void writeTo(Writer writer, char[] chars) throws IOException {
        if (writer == null) {
            // A null writer counts as a failed write, which BufferedFileLogWriter then drops.
            throw new IOException("no log file open");
        }
        int length = this.text.length();
        // E.g. 10000 chars with a 4096-char scratch array go out as 4096, 4096 and 1808; empty
        // text only flushes.
        for (int start = 0; start < length; start += chars.length) {
            int count = Math.min(chars.length, length - start);
            this.text.getChars(start, start + count, chars, 0);
            writer.write(chars, 0, count);
        }
        writer.flush();
    }

    public synchronized void clear() {
        this.text.setLength(0);
    }
}
