package com.tencent.b.a;

import java.io.File;

/**
 * Settings of the buffered file log writer a_2: the log file, the buffer size, the flush delay and
 * the name and priority of the thread that flushes.
 */
public class b {
    private File a;
    private int b;
    private long c;
    private String d;
    private int e;

    public b(File logFile, int bufferSize, long flushDelay, String threadName, int threadPriority) {
        this.a = logFile;
        this.b = bufferSize;
        this.c = flushDelay;
        this.d = threadName;
        this.e = threadPriority;
    }

    // the file entries are written to
    public File a() {
        return this.a;
    }

    // makes the folder of the log file, so the writer can open it
    public void b() {
        File folder = this.a.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
    }

    public String c() {
        return this.d;
    }

    // chars held before a flush is due; also the size of the scratch buffer used to write out
    public int f() {
        return this.b;
    }

    // milliseconds between two flushes
    public long g() {
        return this.c;
    }

    // android.os.Process priority of the flushing thread
    public int i() {
        return this.e;
    }
}
