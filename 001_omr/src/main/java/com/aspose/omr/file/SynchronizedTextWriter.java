/*
 * Wraps another TextWriter and forwards each write, writeLine, flush, dispose and property call to
 * it while holding this wrapper's monitor, so calls made through one wrapper run one at a time.
 * The lock is the wrapper itself, not the target, so code writing to the target directly or
 * through a second wrapper is not serialized with these calls. When ignoreClose is set, close does
 * nothing, while flush and disposeInternal still reach the target.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.FormatProvider;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.Text.Encoding;

import java.math.BigDecimal;

@SerializableAnnotation
final class SynchronizedTextWriter extends TextWriter {
    /**
     * Writer that receives every forwarded call; it is final and never replaced after
     * construction.
     */
    private final TextWriter target;
    private final boolean ignoreClose;

    public SynchronizedTextWriter(TextWriter target) {
        this(target, false);
    }

    /**
     * The one-argument constructor passes false for ignoreClose, so closing that wrapper closes
     * the target.
     */
    public SynchronizedTextWriter(TextWriter target, boolean ignoreClose) {
        this.target = target;
        this.ignoreClose = ignoreClose;
    }

    /**
     * The flag is final and checked before locking, so an ignored close returns at once instead of
     * waiting for a write in progress.
     */
    @Override
    public void close() {
        if (ignoreClose) {
            return;
        }

        synchronized (this) {
            target.close();
        }
    }

    @Override
    public void flush() {
        synchronized (this) {
            target.flush();
        }
    }

    /**
     * Disposal is forwarded whatever ignoreClose says, so disposing the wrapper still reaches the
     * target when close is ignored.
     */
    @Override
    public void disposeInternal(boolean disposing) {
        synchronized (this) {
            target.disposeInternal(disposing);
        }
    }


    @Override
    public void write(char value) {
        synchronized (this) {
            target.write(value);
        }
    }

    @Override
    public void write(char[] buffer) {
        synchronized (this) {
            target.write(buffer);
        }
    }

    @Override
    public void write(BigDecimal value) {
        synchronized (this) {
            target.write(value);
        }
    }

    @Override
    public void write(int value) {
        synchronized (this) {
            target.write(value);
        }
    }

    @Override
    public void write(long value) {
        synchronized (this) {
            target.write(value);
        }
    }

    @Override
    public void write(Object value) {
        synchronized (this) {
            target.write(value);
        }
    }

    @Override
    public void write(float value) {
        synchronized (this) {
            target.write(value);
        }
    }

    @Override
    public void write(String value) {
        synchronized (this) {
            target.write(value);
        }
    }

    /**
     * Formatting happens inside the target's call while the lock is held, so the formatted text of
     * one call cannot interleave with another call made through this wrapper's overridden methods.
     */
    @Override
    public void write(String format, Object arg0) {
        synchronized (this) {
            target.write(format, arg0);
        }
    }

    @Override
    public void write(String format, Object[] arg) {
        synchronized (this) {
            target.write(format, arg);
        }
    }

    @Override
    public void write(char[] buffer, int index, int count) {
        synchronized (this) {
            target.write(buffer, index, count);
        }
    }

    @Override
    public void write(String format, Object arg0, Object arg1) {
        synchronized (this) {
            target.write(format, arg0, arg1);
        }
    }

    @Override
    public void write(String format, Object arg0, Object arg1, Object arg2) {
        synchronized (this) {
            target.write(format, arg0, arg1, arg2);
        }
    }

    /**
     * Each writeLine overload is forwarded as a single call under the lock, so a value and its
     * line terminator stay together relative to other callers of this wrapper.
     */
    @Override
    public void writeLine() {
        synchronized (this) {
            target.writeLine();
        }
    }

    @Override
    public void writeBoolean(boolean value) {
        synchronized (this) {
            target.writeBoolean(value);
        }
    }

    @Override
    public void writeLine(char value) {
        synchronized (this) {
            target.writeLine(value);
        }
    }

    @Override
    public void writeLine(char[] buffer) {
        synchronized (this) {
            target.writeLine(buffer);
        }
    }

    @Override
    public void writeLine(BigDecimal value) {
        synchronized (this) {
            target.writeLine(value);
        }
    }

    @Override
    public void write(double value)
    {
        synchronized (this) {
            target.write(value);
        }
    }

    @Override
    public void writeLine(int value) {
        synchronized (this) {
            target.writeLine(value);
        }
    }

    @Override
    public void writeLine(Object value) {
        synchronized (this) {
            target.writeLine(value);
        }
    }

    @Override
    public void writeLine(float value) {
        synchronized (this) {
            target.writeLine(value);
        }
    }

    @Override
    public void writeLine(String value) {
        synchronized (this) {
            target.writeLine(value);
        }
    }

    @Override
    public void writeLine(long value) {
        synchronized (this) {
            target.writeLine(value);
        }
    }

    @Override
    public void writeLine(String format, Object arg0) {
        synchronized (this) {
            target.writeLine(format, arg0);
        }
    }

    @Override
    public void writeLine(String format, Object[] arg) {
        synchronized (this) {
            target.writeLine(format, arg);
        }
    }

    @Override
    public void writeLine(char[] buffer, int index, int count) {
        synchronized (this) {
            target.writeLine(buffer, index, count);
        }
    }

    @Override
    public void writeLine(String format, Object arg0, Object arg1) {
        synchronized (this) {
            target.writeLine(format, arg0, arg1);
        }
    }

    @Override
    public void writeLine(String format, Object arg0, Object arg1, Object arg2) {
        synchronized (this) {
            target.writeLine(format, arg0, arg1, arg2);
        }
    }

    /**
     * Even the getters take the lock, so they wait for any forwarded write in progress and read
     * the target's value between calls.
     */
    @Override
    public Encoding getEncoding() {
        synchronized (this) {
            return target.getEncoding();
        }
    }

    @Override
    public FormatProvider getFormatProvider() {
        synchronized (this) {
            return target.getFormatProvider();
        }
    }

    @Override
    public String getNewLine() {
        synchronized (this) {
            return target.getNewLine();
        }
    }

    /**
     * Locked like every other overridden entry point, keeping all forwarded calls on the same
     * monitor.
     */
    @Override
    public void writeString(String s) {
        synchronized (this) {
            target.writeString(s);
        }
    }
}
