/*
 * Base writer that gates every entry on the enabled flag and a level filter before handing it to
 * the subclass's write. Both checks read the current fields on every log call, so a setter change
 * applies from the next entry on.
 */
package com.tencent.b.a;

/**
 * Defaults are filter 63, enabled, formatter LogFormatter.DEFAULT. Fields are volatile so setters can be called
 * from any thread.
 */
public abstract class LogWriter {
    private volatile boolean enabled = true;
    private LogFormatter formatter = LogFormatter.DEFAULT;
    private volatile int filterLevel = 63;

    /**
     * Same values as the field initialisers, set again through the setters.
     */
    public LogWriter() {
        this(63, true, LogFormatter.DEFAULT);
    }

    /**
     * Goes through the setters so subclasses start from the same state.
     */
    public LogWriter(int filterLevel, boolean enabled, LogFormatter formatter) {
        setFilterLevel(filterLevel);
        setEnabled(enabled);
        setFormatter(formatter);
    }

    /**
     * Reached only through log, after the enabled and level checks.
     */
    protected abstract void write(int logLevel, Thread logThread, long time, String category, String content, Throwable throwable);

    public LogFormatter getFormatter() {
        return this.formatter;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    // passes the entry on only when enabled and the level passes the filter
    public void log(int logLevel, Thread logThread, long time, String category, String content, Throwable throwable) {
        // E.g. filter 63 passes level 4, while filter 48 (16+32) drops it.
        if (isEnabled() && com.tencent.b.c.LogLevelFilter.passes(this.filterLevel, logLevel)) {
            write(logLevel, logThread, time, category, content, throwable);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFormatter(LogFormatter logFormatter) {
        this.formatter = logFormatter;
    }

    public void setFilterLevel(int filterLevel) {
        this.filterLevel = filterLevel;
    }
}
