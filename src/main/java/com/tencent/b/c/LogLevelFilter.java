/*
 * A level passes when it shares any bit with the filter: filter 6 passes 4 but not 1.
 */
package com.tencent.b.c;

/**
 * Log level filter: each level is one bit, and a filter is the sum of the levels it lets through.
 */
public class LogLevelFilter {
    public static boolean passes(int filter, int level) {
        return (filter & level) != 0;
    }
}
