/*
 * Builds the text of one entry from its level, thread, time, tag, message and optional throwable;
 * BufferedFileLogWriter appends what format returns.
 */
package com.tencent.b.a;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns one log entry into one line of the log file, e.g.
 * "[I][2014-05-06 12:30:01.250][main][tag] message", followed by the stack trace if any.
 */
public class LogFormatter {
    public static final LogFormatter DEFAULT = new LogFormatter();

    // level bits 1, 2, 4, 8, 16, 32 in the order of the default filter 63
    private static final String LEVEL_LETTERS = "VDIWEA";

    public String format(int level, Thread thread, long time, String tag, String message, Throwable throwable) {
        int bit = Integer.numberOfTrailingZeros(level);
        // The lowest set bit picks the letter: 4 gives "I" and 6 gives "D"; level 0, or a bit past
        // the table, prints the number itself, e.g. "0".
        String levelName = bit < LEVEL_LETTERS.length() ? String.valueOf(LEVEL_LETTERS.charAt(bit)) : String.valueOf(level);
        StringBuilder line = new StringBuilder();
        line.append('[').append(levelName).append(']');
        // %1$ reuses the one time argument for date, time and milliseconds, in the default time
        // zone.
        line.append(String.format("[%1$tF %1$tT.%1$tL]", time));
        line.append('[').append(thread.getName()).append(']');
        line.append('[').append(tag).append("] ").append(message).append('\n');
        if (throwable != null) {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            line.append(trace);
        }
        return line.toString();
    }
}
