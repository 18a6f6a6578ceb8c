/*
 * Checks that BufferedFileLogWriter gets an entry into its file by two routes: a timed flush after
 * the configured delay, and an immediate write once the buffer is full. The write happens on the
 * writer's own thread, so both tests poll the file every 20 ms for up to 5 s. Each test closes the
 * writer before asserting on what was read.
 */
package com.tencent.b.a;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogWriterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void entryWrittenThroughTheWriterReachesItsFile() throws Exception {
        // The folder does not exist yet: the writer makes it.
        File file = new File(folder.getRoot(), "logs/app.log");
        BufferedFileLogWriter writer = new BufferedFileLogWriter(new LogWriterConfig(file, 1024, 100, "log-writer", Process.THREAD_PRIORITY_BACKGROUND));

        // Level 4 is written as "[I]", which the assertion below expects at the start of the line.
        writer.log(4, Thread.currentThread(), System.currentTimeMillis(), "Order", "taxi called", null);
        // The flush is due after 100 ms; it runs on the writer's own thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String text = "";
        // The loop ends when the text appears or 5 s have passed; a file that does not exist yet
        // reads as empty, so the loop keeps waiting.
        for (long end = System.currentTimeMillis() + 5000; !text.contains("taxi called") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            text = file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
        }
        writer.close();

        // The file's text is the failure message, so a failed check prints what the file held.
        assertTrue(text, text.startsWith("[I][") && text.contains("[Order] taxi called\n"));
    }

    @Test
    public void aFullBufferIsWrittenOutAtOnce() throws Exception {
        File file = new File(folder.getRoot(), "app.log");
        // A 16-character buffer and a flush due only after an hour.
        BufferedFileLogWriter writer = new BufferedFileLogWriter(new LogWriterConfig(file, 16, 3600000, "log-writer", Process.THREAD_PRIORITY_BACKGROUND));

        // The formatted line, with its level, time and tag in front of the 11-character message,
        // is longer than the 16-character buffer, so the write cannot be waiting for the hour-long
        // delay.
        writer.log(4, Thread.currentThread(), System.currentTimeMillis(), "Order", "taxi called", null);
        String text = "";
        for (long end = System.currentTimeMillis() + 5000; !text.contains("taxi called") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            text = file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
        }
        writer.close();

        assertTrue(text, text.contains("[Order] taxi called\n"));
    }
}
