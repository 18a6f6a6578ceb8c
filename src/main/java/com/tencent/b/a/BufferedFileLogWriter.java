/*
 * Collects formatted log lines in memory and writes them to the configured file from a dedicated
 * HandlerThread. Callers reach append through LogWriter.log and write. append forces an immediate
 * flush once the buffer reaches the configured size; otherwise a self-rescheduling message flushes
 * after every flush delay. Each flush swaps the two LogBuffer objects, so callers keep appending
 * while the old batch is written, and reopens the writer if the config now names a different file.
 */
package com.tencent.b.a;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Double-buffered: text is appended to writeBuffer, and the handler thread writes out flushBuffer
 * after swapping the two.
 */
public class BufferedFileLogWriter extends LogWriter implements Handler.Callback {
    private LogWriterConfig config;
    private char[] scratch;
    /**
     * firstBuffer and secondBuffer are the fixed pair; writeBuffer and flushBuffer always point at
     * one each, and volatile lets appending threads see a swap at once.
     */
    private volatile LogBuffer firstBuffer;
    private volatile LogBuffer secondBuffer;
    private volatile LogBuffer writeBuffer;
    private volatile LogBuffer flushBuffer;
    private volatile boolean flushing = false;
    private HandlerThread flushThread;
    private File currentFile;
    private Handler handler;
    private FileWriter fileWriter;

    public BufferedFileLogWriter(LogWriterConfig config) {
        // 63 is 1+2+4+8+16+32, every level bit.
        this(63, true, LogFormatter.DEFAULT, config);
    }

    public BufferedFileLogWriter(int filterLevel, boolean enabled, LogFormatter formatter, LogWriterConfig config) {
        super(filterLevel, enabled, formatter);
        setConfig(config);
        this.firstBuffer = new LogBuffer();
        this.secondBuffer = new LogBuffer();
        this.writeBuffer = this.firstBuffer;
        this.flushBuffer = this.secondBuffer;
        // Scratch buffer sized by config, shared by every flush.
        this.scratch = new char[config.getBufferSize()];
        // Runs before openWriter, so the file's folder exists when FileWriter opens it.
        config.makeFolder();
        // Opens the writer for the current file before any flush.
        openWriter();
        this.flushThread = new HandlerThread(config.getThreadName(), config.getThreadPriority());
        if (this.flushThread != null) {
            this.flushThread.start();
        }
        if (this.flushThread.isAlive()) {
            // Flushes run on this thread's looper.
            this.handler = new Handler(this.flushThread.getLooper(), this);
        }
        scheduleFlush();
    }

    private void closeWriter() {
        try {
            if (this.fileWriter != null) {
                this.fileWriter.flush();
                this.fileWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeOut() {
        // Only the handler thread flushes; flushing blocks reentry.
        if (Thread.currentThread() == this.flushThread && !this.flushing) {
            this.flushing = true;
            // Swapping first moves new appends to the other buffer, so this one holds a fixed
            // batch while it is written.
            swapBuffers();
            try {
                // openWriter is asked again on every flush, so a new log file set through
                // setConfig takes effect here.
                this.flushBuffer.writeTo(openWriter(), this.scratch);
            } catch (IOException e) {
                // a failed write drops this batch
            } finally {
                // Cleared even on failure, so a bad write is never retried.
                this.flushBuffer.clear();
            }
            this.flushing = false;
        }
    }

    private Writer openWriter() {
        File file = getConfig().getLogFile();
        // A null or unchanged file keeps the current writer. A new file closes the old one and
        // opens the new one in append mode.
        if (file == null || file.equals(this.currentFile)) {
            return this.fileWriter;
        }
        this.currentFile = file;
        closeWriter();
        try {
            this.fileWriter = new FileWriter(this.currentFile, true);
            return this.fileWriter;
        } catch (IOException e) {
            return null;
        }
    }

    private void scheduleFlush() {
        // Message 1024 triggers a flush, then reschedules itself after getConfig().getFlushDelay().
        this.handler.sendEmptyMessageDelayed(1024, getConfig().getFlushDelay());
    }

    // swaps the buffer being written with the buffer being flushed
    private void swapBuffers() {
        // Swapped under the object lock so the two references change together.
        synchronized (this) {
            if (this.writeBuffer == this.firstBuffer) {
                this.writeBuffer = this.secondBuffer;
                this.flushBuffer = this.firstBuffer;
            } else {
                this.writeBuffer = this.firstBuffer;
                this.flushBuffer = this.secondBuffer;
            }
        }
    }

    public void flush() {
        if (this.handler.hasMessages(1024)) {
            // Dropping the pending delayed message before sending an immediate one means one flush
            // runs now, and handleMessage then restarts the delay from that point.
            this.handler.removeMessages(1024);
        }
        this.handler.sendEmptyMessage(1024);
    }

    @Override
    protected void write(int logLevel, Thread logThread, long time, String category, String content, Throwable throwable) {
        append(getFormatter().format(logLevel, logThread, time, category, content, throwable));
    }

    public void setConfig(LogWriterConfig config) {
        this.config = config;
    }

    protected void append(String content) {
        this.writeBuffer.append(content);
        // E.g. with a buffer size of 4096, a buffer at 4000 chars that gets a 100-char entry
        // reaches 4100 and flushes.
        if (this.writeBuffer.length() >= getConfig().getBufferSize()) {
            flush();
        }
    }

    public void close() {
        closeWriter();
        this.flushThread.quit();
    }

    public LogWriterConfig getConfig() {
        return this.config;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1024:
                writeOut();
                scheduleFlush();
                break;
        }
        return true;
    }
}
