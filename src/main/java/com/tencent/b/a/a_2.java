package com.tencent.b.a;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Double-buffered: text is appended to g, and the handler thread writes out h after swapping the
 * two.
 */
public class a_2 extends f implements Handler.Callback {
    private b a;
    private char[] d;
    private volatile d e_2;
    private volatile d f;
    private volatile d g;
    private volatile d h;
    private volatile boolean i = false;
    private HandlerThread j;
    private File c;
    private Handler k;
    private FileWriter b;

    public a_2(b config2) {
        this(63, true, e.a, config2);
    }

    public a_2(int filterLevel, boolean _enabled, e formatter, b config2) {
        super(filterLevel, _enabled, formatter);
        a(config2);
        this.e_2 = new d();
        this.f = new d();
        this.g = this.e_2;
        this.h = this.f;
        // Scratch buffer sized by config, shared by every flush.
        this.d = new char[config2.f()];
        config2.b();
        // Opens the writer for the current file before any flush.
        h();
        this.j = new HandlerThread(config2.c(), config2.i());
        if (this.j != null) {
            this.j.start();
        }
        if (this.j.isAlive()) {
            // Flushes run on this thread's looper.
            this.k = new Handler(this.j.getLooper(), this);
        }
        f();
    }

    private void i() {
        try {
            if (this.b != null) {
                this.b.flush();
                this.b.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void g() {
        // Only the handler thread flushes; i blocks reentry.
        if (Thread.currentThread() == this.j && !this.i) {
            this.i = true;
            j();
            try {
                this.h.a(h(), this.d);
            } catch (IOException e) {
                // a failed write drops this batch
            } finally {
                // Cleared even on failure, so a bad write is never retried.
                this.h.b();
            }
            this.i = false;
        }
    }

    private Writer h() {
        File file2 = c().a();
        // A null or unchanged file keeps the current writer. A new file closes the old one and
        // opens the new one in append mode.
        if (file2 == null || file2.equals(this.c)) {
            return this.b;
        }
        this.c = file2;
        i();
        try {
            this.b = new FileWriter(this.c, true);
            return this.b;
        } catch (IOException e) {
            return null;
        }
    }

    private void f() {
        // Message 1024 triggers a flush, then reschedules itself after c().g().
        this.k.sendEmptyMessageDelayed(1024, c().g());
    }

    // swaps the buffer being written with the buffer being flushed
    private void j() {
        // Swapped under the object lock so the two references change together.
        synchronized (this) {
            if (this.g == this.e_2) {
                this.g = this.f;
                this.h = this.e_2;
            } else {
                this.g = this.e_2;
                this.h = this.f;
            }
        }
    }

    public void a() {
        if (this.k.hasMessages(1024)) {
            this.k.removeMessages(1024);
        }
        this.k.sendEmptyMessage(1024);
    }

    @Override
    protected void a(int logLevel, Thread logThread, long time, String category, String content, Throwable throwable) {
        a(e().a(logLevel, logThread, time, category, content, throwable));
    }

    public void a(b config2) {
        this.a = config2;
    }

    protected void a(String content) {
        this.g.a(content);
        if (this.g.a() >= c().f()) {
            a();
        }
    }

    public void b() {
        i();
        this.j.quit();
    }

    public b c() {
        return this.a;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1024:
                g();
                f();
                break;
        }
        return true;
    }
}
