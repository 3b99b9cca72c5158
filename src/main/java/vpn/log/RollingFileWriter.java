/*
 * Writes log lines to one file plus a single ".1" backup, batching lines in memory on one executor
 * thread. append buffers a line and triggers a write either right away or after a delay. drain
 * writes the batch and rotates the file once it would pass maxBytes. openWriter opens the file in
 * append mode and writes a header into new or empty files. After the first IOException the writer
 * stops writing for good.
 */
package vpn.log;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

public final class RollingFileWriter {
    public final File backupFile;
    /**
     * Set by the first executor task; until it runs, the thread check lets any caller through.
     */
    public volatile Thread ownerThread;
    /**
     * Lines waiting to be written, each ending in '\n'; it is emptied only by drain.
     */
    public final StringBuilder pending;
    /**
     * Non-null while a delayed drain is scheduled, so a burst of appends shares one timer.
     */
    public ScheduledFuture scheduledFlush;
    public BufferedWriter writer;
    public final ScheduledExecutorService executor;
    public final File file;
    public final long maxBytes;
    /**
     * Bytes believed to be in the current file. openWriter sets it from the file length, each
     * write adds to it, and rotation resets it.
     */
    public long sizeBytes;
    /**
     * Once true it is never cleared, so every later append and drain does nothing.
     */
    public boolean failed;
    public final Function0 headerProvider;

    public RollingFileWriter(File file, long maxBytes, ScheduledExecutorService executor, Function0 headerProvider) {
        file.getClass();
        this.file = file;
        this.maxBytes = maxBytes;
        this.executor = executor;
        this.headerProvider = headerProvider;
        // The backup sits next to the log with ".1" added, e.g. vpn-main.log becomes
        // vpn-main.log.1.
        this.backupFile = new File(file.getParentFile(), file.getName() + ".1");
        this.pending = new StringBuilder();
        // Records the executor thread so later calls can verify confinement
        executor.execute(() -> this.ownerThread = Thread.currentThread());
    }

    /**
     * Must be called on the executor thread once the owner is recorded; calls from other threads
     * throw IllegalStateException.
     */
    public final void append(String str) {
        str.getClass();
        checkOwnerThread();
        if (this.failed) {
            return;
        }
        this.pending.append(str).append('\n');
        // The 8192 threshold counts chars, not bytes. Reaching it drains at once; otherwise a
        // drain is scheduled 300 ms later unless one is already pending.
        if (this.pending.length() >= 8192) {
            drain();
        } else if (this.scheduledFlush == null) {
            this.scheduledFlush = this.executor.schedule(() -> {
                try {
                    drain();
                } catch (Throwable th) {
                    // A drain failure in the scheduled task is logged to logcat here instead of
                    // being kept only in the future.
                    Log.w("VpnLog", "Scheduled flush of " + this.file.getName() + " failed", th);
                }
            }, 300L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Passes when no owner is recorded yet or when called on the owner thread.
     */
    public final void checkOwnerThread() {
        Thread thread = this.ownerThread;
        if (thread == null || Thread.currentThread() == thread) {
            return;
        }
        throw new IllegalStateException("RollingFileWriter is confined to thread " + thread.getName());
    }

    public final void drain() {
        final File file = this.file;
        checkOwnerThread();
        ScheduledFuture pendingFlush = this.scheduledFlush;
        if (pendingFlush != null) {
            // The pending timer is cancelled first so a batch already being drained is not written
            // again when the timer fires.
            pendingFlush.cancel(false);
        }
        this.scheduledFlush = null;
        if (this.pending.length() == 0 || this.failed) {
            return;
        }
        String string = this.pending.toString();
        this.pending.setLength(0);
        // The size limit is checked against UTF-8 bytes, not chars, so multi-byte text counts
        // fully.
        byte[] bytes = string.getBytes(Charsets.UTF_8);
        bytes.getClass();
        int length = bytes.length;
        try {
            // Rotate into the backup file once the size limit would be exceeded
            if (this.sizeBytes + length > this.maxBytes) {
                try {
                    BufferedWriter currentWriter = this.writer;
                    if (currentWriter != null) {
                        currentWriter.close();
                    }
                } catch (Throwable ignored) {
                }
                this.writer = null;
                File backup = this.backupFile;
                // The old backup is deleted first, so only one older file is ever kept.
                backup.delete();
                // If the rename fails, the file is truncated in place and its contents are lost
                // instead of backed up.
                if (!file.renameTo(backup)) {
                    RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                    try {
                        randomAccessFile.setLength(0L);
                        randomAccessFile.close();
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            CloseableKt.closeFinally(randomAccessFile, th);
                            throw th2;
                        }
                    }
                }
                this.sizeBytes = 0L;
            }
            BufferedWriter activeWriter = this.writer;
            if (activeWriter == null) {
                // After rotation this reopens a new or empty file, so the header is written again
                // at the top of it.
                activeWriter = openWriter();
            }
            activeWriter.write(string);
            activeWriter.flush();
            // Only bytes actually written are counted; a failed write leaves the count unchanged.
            this.sizeBytes += length;
        } catch (IOException e) {
            this.failed = true;
            try {
                BufferedWriter currentWriter = this.writer;
                if (currentWriter != null) {
                    currentWriter.close();
                }
            } catch (Throwable ignored) {
            }
            this.writer = null;
            Log.w("VpnLog", "Log file " + file.getName() + " is unavailable, switching to logcat only", e);
        }
    }

    /**
     * Opens the file in append mode, creating parent directories first, and stores the writer in
     * the field.
     */
    public final BufferedWriter openWriter() throws IOException {
        File file = this.file;
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        // Checked before opening, because opening in append mode creates the file. Only a missing
        // or empty file gets a header, so restarts that append to an existing file do not repeat
        // it.
        boolean writeHeader = !file.exists() || file.length() == 0;
        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), Charsets.UTF_8), 8192);
        this.writer = bufferedWriter;
        // Starts from the existing file length so the limit covers content from earlier runs.
        this.sizeBytes = file.length();
        if (writeHeader) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.headerProvider.invoke());
            sb.append('\n');
            String string = sb.toString();
            bufferedWriter.write(string);
            bufferedWriter.flush();
            long currentSize = this.sizeBytes;
            byte[] bytes = string.getBytes(Charsets.UTF_8);
            bytes.getClass();
            // Adds the header's UTF-8 bytes, including its trailing newline, so the next rotation
            // check includes it.
            this.sizeBytes = currentSize + bytes.length;
        }
        return bufferedWriter;
    }
}
