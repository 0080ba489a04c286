/*
 * Wraps another InputStream and records the last IOException thrown by read or skip, while still
 * rethrowing it, so the owner can check getException after passing the stream to other code.
 * Instances are recycled through one static queue. obtain polls an instance from the queue or
 * creates one, and release clears both fields and offers the instance back. Only queue access is
 * synchronized, so one owner should use an instance from obtain to release.
 */
package io.pool;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

import com.bumptech.glide.util.Util;

/**
 * A wrapping {@link java.io.InputStream} that preserves exceptions and reduces object creation.
 */
public final class ExceptionCatchingInputStream extends InputStream {
    /**
     * This queue is shared by every thread, and each poll and offer locks on it.
     */
    public static final Queue<ExceptionCatchingInputStream> POOL = Util.createQueue(0);
    @Nullable
    public InputStream wrapped;
    @Nullable
    public IOException exception;

    @NonNull
    public static ExceptionCatchingInputStream obtain(@NonNull InputStream toWrap) {
        ExceptionCatchingInputStream result;
        synchronized (POOL) {
            result = POOL.poll();
        }
        // An empty pool makes poll return null, so a new instance is built instead.
        if (result == null) {
            result = new ExceptionCatchingInputStream();
        }
        // A reused instance starts with no stored exception only because release cleared it before
        // pooling.
        result.setInputStream(toWrap);
        return result;
    }

    @Nullable
    public IOException getException() {
        return exception;
    }

    @Override
    public int available() throws IOException {
        // available, close, mark, markSupported and reset forward directly to the wrapped stream
        // and record no exception. After release, wrapped is null, so these calls throw
        // NullPointerException.
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    /**
     * Fields are cleared before the offer because obtain may hand this instance to another caller
     * as soon as it is back in the queue. The releasing code must not use it afterwards.
     */
    public void release() {
        exception = null;
        wrapped = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    public void setInputStream(@NonNull InputStream toWrap) {
        this.wrapped = toWrap;
    }

    @Override
    public void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            return wrapped.read();
        } catch (IOException e) {
            // The exception is stored and rethrown unchanged. A later successful read does not
            // clear it, so getException reports the most recent failure.
            exception = e;
            throw e;
        }
    }

    /**
     * This is the only synchronized method, and it locks this instance, not POOL.
     */
    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            return wrapped.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return wrapped.read(buffer);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        try {
            return wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
