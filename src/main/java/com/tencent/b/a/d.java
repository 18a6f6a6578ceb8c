package com.tencent.b.a;

import java.io.IOException;
import java.io.Writer;

/**
 * Text waiting to be written to the log file. Entries are appended from any thread while the
 * flushing thread writes the other buffer out.
 */
public class d {
    private final StringBuilder a = new StringBuilder();

    public synchronized void a(String content) {
        this.a.append(content);
    }

    public synchronized int a() {
        return this.a.length();
    }

    // writes the text out through chars, one chunk of chars.length at a time
    public synchronized void a(Writer writer, char[] chars) throws IOException {
        if (writer == null) {
            throw new IOException("no log file open");
        }
        int length = this.a.length();
        for (int start = 0; start < length; start += chars.length) {
            int count = Math.min(chars.length, length - start);
            this.a.getChars(start, start + count, chars, 0);
            writer.write(chars, 0, count);
        }
        writer.flush();
    }

    public synchronized void b() {
        this.a.setLength(0);
    }
}
