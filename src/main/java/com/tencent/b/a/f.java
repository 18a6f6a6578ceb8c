package com.tencent.b.a;

/**
 * Defaults are filter 63, enabled, formatter e.a. Fields are volatile so setters can be called
 * from any thread.
 */
public abstract class f {
    private volatile boolean b = true;
    private e c_2 = e.a;
    private volatile int a = 63;

    public f() {
        this(63, true, e.a);
    }

    /**
     * Goes through the setters so subclasses start from the same state.
     */
    public f(int filterLevel, boolean _enabled, e formatterParam) {
        a(filterLevel);
        a(_enabled);
        a(formatterParam);
    }

    /**
     * Reached only through b, after the enabled and level checks.
     */
    protected abstract void a(int logLevel, Thread logThread, long time, String category, String content, Throwable throwable);

    public e e() {
        return this.c_2;
    }

    public boolean d() {
        return this.b;
    }

    // passes the entry on only when enabled and the level passes the filter
    public void b(int logLevel, Thread logThread, long time, String category, String content, Throwable throwable) {
        if (d() && com.tencent.b.c.c.a(this.a, logLevel)) {
            a(logLevel, logThread, time, category, content, throwable);
        }
    }

    public void a(boolean _enabled) {
        this.b = _enabled;
    }

    public void a(e logFormatter) {
        this.c_2 = logFormatter;
    }

    public void a(int filterLevel) {
        this.a = filterLevel;
    }
}
