/*
 * Immutable holder of five values fixed at construction, plus makeFolder, which
 * BufferedFileLogWriter calls once before it opens the log file.
 */
package com.tencent.b.a;

import java.io.File;

/**
 * Settings of the buffered file log writer BufferedFileLogWriter: the log file, the buffer size, the flush delay and
 * the name and priority of the thread that flushes.
 */
public class LogWriterConfig {
    private File logFile;
    private int bufferSize;
    private long flushDelay;
    private String threadName;
    private int threadPriority;

    public LogWriterConfig(File logFile, int bufferSize, long flushDelay, String threadName, int threadPriority) {
        // Values are stored as given, with no range or null checks.
        this.logFile = logFile;
        this.bufferSize = bufferSize;
        this.flushDelay = flushDelay;
        this.threadName = threadName;
        this.threadPriority = threadPriority;
    }

    // the file entries are written to
    public File getLogFile() {
        return this.logFile;
    }

    // makes the folder of the log file, so the writer can open it
    public void makeFolder() {
        // A bare file name has no parent, so nothing is created; a null logFile throws here.
        File folder = this.logFile.getParentFile();
        if (folder != null) {
            // mkdirs also creates missing parents; its result is ignored, so an existing folder is
            // fine.
            folder.mkdirs();
        }
    }

    public String getThreadName() {
        return this.threadName;
    }

    // chars held before a flush is due; also the size of the scratch buffer used to write out
    public int getBufferSize() {
        return this.bufferSize;
    }

    // milliseconds between two flushes
    public long getFlushDelay() {
        return this.flushDelay;
    }

    // android.os.Process priority of the flushing thread
    public int getThreadPriority() {
        return this.threadPriority;
    }
}
