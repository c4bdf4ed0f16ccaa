/*
 * Hands out temporary byte streams kept either in memory or in temp files, and records every live
 * one in a shared static list so that per-mode byte totals can be checked against optional limits.
 * allocate and allocateChecked choose memory or disk from the storage mode. Each stream is wrapped
 * in a TrackedStream whose writes and resizes call back into reallocate before growing. With
 * spilling enabled, an in-memory stream that would pass the memory limit is copied to a temp file
 * and continues there, and disposing a stream removes it from the list.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StorageLimitException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Guid;
import com.aspose.omr.allocation.AllocationStrategies;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.Directory;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.PathNotOnDiskException;
import com.aspose.omr.file.PathUtil;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.io2.GlobalFlag;

import java.util.Iterator;

public class TempStreamManager
{
  /**
   * Holds tracked streams of both modes; the totals sum their tracked lengths, not the inner
   * streams' lengths.
   */
  private static final ObjectList<TrackedStream> streams = new ObjectList();
  /**
   * A limit of 0 means no limit, both for memory here and for disk below.
   */
  private static int memoryLimit;
  private static int diskLimit;
  /**
   * 0 tries memory and then falls back to disk, 1 uses disk only, and 2 uses memory only and
   * throws when that fails.
   */
  private static int storageMode;
  private static String tempDirectory = PathUtil.getTempPath();
  /**
   * When false, growth of a tracked stream skips all of reallocate's checks, so limits apply only
   * at allocation.
   */
  private static boolean spillEnabled;

  public static boolean isSpillEnabled()
  {
    return spillEnabled;
  }

  public static void setSpillEnabled(boolean value)
  {
    spillEnabled = value;
  }

  public static String getTempDirectory()
  {
    return tempDirectory;
  }

  public static void setTempDirectory(String value) {
    if (value == null)
      throw new ArgumentNullException("value");
    if (!Directory.exists(value)) {
      throw new PathNotOnDiskException(StringHelper.format("The specified directory '{0}' does not exist.", new Object[] { value }));
    }
    tempDirectory = value;
  }

  public static long getInMemoryBytes()
  {
    long count = 0L;
    Iterator localIterator = streams.iterator(); try { while (localIterator.hasNext())
      {
        TrackedStream stream = (TrackedStream)localIterator.next();
        if (stream.getMode() == 0) {
          count += stream.getLength2();
        }
      }
    }
    finally {
      if (TypeUtil.is(localIterator, IDisposable.class))
        ((IDisposable)localIterator).dispose();
    }
    return count;
  }

  public static long getOnDiskBytes() {
    long count = 0L;
    Iterator localIterator = streams.iterator(); try { while (localIterator.hasNext())
      {
        TrackedStream stream = (TrackedStream)localIterator.next();
        if (stream.getMode() == 1) {
          count += stream.getLength2();
        }
      }
    }
    finally {
      if (TypeUtil.is(localIterator, IDisposable.class))
        ((IDisposable)localIterator).dispose();
    }
    return count;
  }

  public static int getMemoryLimit()
  {
    return memoryLimit;
  }

  public static void setMemoryLimit(int value)
  {
    memoryLimit = value;
  }

  public static int getDiskLimit()
  {
    return diskLimit;
  }

  public static void setDiskLimit(int value)
  {
    diskLimit = value;
  }

  public static int getStorageMode()
  {
    return storageMode;
  }

  public static void setStorageMode(int value)
  {
    storageMode = value;
  }

  public static void reset()
  {
    memoryLimit = 0;
    diskLimit = 0;
    storageMode = 0;
    tempDirectory = PathUtil.getTempPath();
    // Streams already tracked stay in the list and keep counting toward the totals.
    spillEnabled = false;
  }

  public static PositionedStream allocate(long length)
  {
    return allocateWithMode(length, storageMode);
  }

  /**
   * For modes 0 and 2, asks allocation strategy 0 whether length plus extra fits. If it does not,
   * mode 0 goes straight to a temp file and mode 2 throws; any other mode skips the check.
   */
  static PositionedStream allocateChecked(long length, long extra)
  {
    if ((storageMode != 0) && (storageMode != 2)) {
      return allocate(length);
    }

    if (AllocationStrategies.getStrategy(0).canAllocate(TypeUtil.convert(Long.valueOf(length + extra), 11))) {
      return allocate(length);
    }

    if (storageMode == 0) {
      return allocateWithMode(length, 1);
    }

    throw new StorageLimitException(StringHelper.format("Cannot allocate {0} bytes in-memory as upper limit has reached.", new Object[] { Long.valueOf(length) }));
  }

  private static PositionedStream allocateWithMode(long length, int mode) {
    TrackedStream result = null;
    // With memoryLimit 1000, 800 bytes already in memory and length 300, the total of 1100 exceeds
    // the limit. Mode 0 then skips the buffer and uses a temp file, while mode 2 throws.
    if ((mode == 2) || (mode == 0)) {
      if ((memoryLimit != 0) && (getInMemoryBytes() + length > memoryLimit)) {
        if (mode == 2)
          throw new StorageLimitException(StringHelper.format("Cannot allocate {0} bytes in-memory as upper limit has reached.", new Object[] { Long.valueOf(length) }));
      }
      else
        try {
          result = new TrackedStream(new ByteBuffer2(), 0);

          // Sizing through TrackedStream.setLength records the tracked length, and the stream
          // joins the list only after that succeeds.
          result.setLength(length);
          streams.add(result);
        } catch (RuntimeException ex) {
          // A failed buffer is disposed; mode 0 then falls through to a temp file, and mode 2
          // rethrows.
          if (result != null) {
            result.dispose();
            result = null;
          }

          if (mode == 2) {
            throw ex;
          }
        }
    }
    // Fall back to a temporary file when memory was not used.
    if ((result == null) && ((mode == 1) || (mode == 0))) {
      ByteStream stream = createTempFile(length);
      try {
        result = new TrackedStream(stream, 1);

        streams.add(result);
      } catch (RuntimeException ex) {
        if (result != null) {
          result.dispose();
        }
        stream.dispose();

        throw ex;
      }
    }

    return new PositionedStream(result, true);
  }

  private static ByteStream createTempFile(long len) {
    ByteStream result = null;
    if ((diskLimit != 0) && (getOnDiskBytes() + len > diskLimit)) {
      throw new StorageLimitException(StringHelper.format("Cannot allocate {0} bytes on disk as upper limit has reached.", new Object[] { Long.valueOf(len) }));
    }

    try {
      String str = null;
      // Draws new GUID-based names until one is not already taken in tempDirectory.
      do {
        str = PathUtil.combine(tempDirectory, StringHelper.concat(new String[] { Guid.newGuid().toString(), ".tmp" }));
      }
      while (FileHelper.fileExists(str));
      String fileName = str;
      result = FileHelper.createWrite(fileName);
      result.setLength(len);

      return result;
    }
    catch (RuntimeException ex) {
      if (result != null) {
        result.dispose();
      }
      throw ex;
    }
  }

  private static void untrack(TrackedStream stream)
  {
    streams.remove(stream);
  }

  private static void reallocate(TrackedStream stream, long length) {
    // len is the growth over the tracked length: tracked 100 and new length 150 give 50. A zero or
    // negative growth returns at once.
    long len = length - stream.getLength2();
    if ((!spillEnabled) || (len <= 0L)) {
      return;
    }

    if (stream.getMode() == 0) {
      // Move an in-memory stream to disk once the memory limit would be exceeded.
      if ((getMemoryLimit() != 0) && (getInMemoryBytes() + len > getMemoryLimit())) {
        // The temp file is sized to the current inner length, and createTempFile applies the disk
        // limit to it.
        ByteStream temp = createTempFile(stream.getLength());
        try {
          // Both streams are rewound for the copy, and origPos is restored on the new file after
          // the swap.
          long origPos = stream.getPosition();
          stream.seek(0L, 0);
          temp.seek(0L, 0);
          copyStream(stream, temp);

          // With GlobalFlag enabled, the spill fails after the copy and before the swap. The catch
          // then disposes the temp file, and the stream stays in memory.
          if (GlobalFlag.getEnabled()) {
            throw new ComparerException("Simulating rellocation failed situation.");
          }
          // replaceStream disposes the old in-memory stream before switching the mode to on disk.
          stream.replaceStream(temp, 1);
          temp.seek(origPos, 0);
        }
        catch (RuntimeException ex) {
          temp.dispose();

          throw ex;
        }
      }
    }
    else {
      // On-disk streams are only checked, never moved, and an in-memory stream under the limit
      // needs nothing.
      if ((diskLimit != 0) && (getOnDiskBytes() + len > diskLimit))
        throw new StorageLimitException(StringHelper.format("Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.", new Object[] { Long.valueOf(len) }));
    }
  }

  private static void copyStream(ByteStream source, ByteStream target) {
    copyStream(source, target, 4096, source.getLength());
  }

  private static void copyStream(ByteStream source, ByteStream target, int capacity, long len) {
    // The buffer holds at most capacity bytes; with len 10000 and capacity 4096, the reads ask for
    // 4096, 4096 and 1808. A read of 0 or less stops the copy early.
    byte[] buffer = new byte[(int)MathHelper.min(capacity, len)];
    long i = len;
    while (i > 0L) {
      int k = source.read(buffer, 0, (int)MathHelper.min(buffer.length, i));
      if (k <= 0)
        break;
      target.write(buffer, 0, k);
      i -= k;
    }
  }

  private static final class StorageMode extends EnumBase
  {
    public static final int InMemory = 0;
    public static final int OnDisk = 1;

    static
    {
      EnumBase.register(new EnumBase.EnumBuilder(StorageMode.class, Integer.class)
      {
        {
          addConstant("InMemory", 0L);
          addConstant("OnDisk", 1L);
        }
      });
    }
  }

  /**
   * Forwards I/O to an inner stream that can be swapped on spill. Its own length field, updated
   * only after a write or resize succeeds, feeds the manager's totals.
   */
  private static final class TrackedStream extends ByteStream
  {
    private ByteStream stream;
    private int mode;
    private long length;

    public TrackedStream(ByteStream stream, int mode)
    {
      this.stream = stream;
      this.mode = mode;
      this.length = stream.getLength();
    }

    public final int getMode()
    {
      return this.mode;
    }

    public final long getLength2()
    {
      return this.length;
    }

    @Override
    public long getLength()
    {
      return this.stream.getLength();
    }

    @Override
    public boolean canRead()
    {
      return this.stream.canRead();
    }

    @Override
    public boolean canSeek()
    {
      return this.stream.canSeek();
    }

    @Override
    public boolean canWrite()
    {
      return this.stream.canWrite();
    }

    @Override
    public long getPosition()
    {
      return this.stream.getPosition();
    }

    @Override
    public void setPosition(long value)
    {
      this.stream.setPosition(value);
    }

    public final void replaceStream(ByteStream newStream, int mode) {
      disposeInner();
      this.stream = newStream;
      this.mode = mode;
    }

    @Override
    public void write(byte[] buffer, int offset, int count)
    {
      // Invalid arguments count as zero growth and leave the inner write to handle them. At
      // position 90 of 100 bytes, 20 bytes give len 110.
      int l = 0;
      if ((buffer != null) && (offset >= 0) && (count >= 0) && (offset + count <= buffer.length))
        l = count;
      long len = MathHelper.max(getPosition() + l, getLength());

      // reallocate runs before the write, so a spill or limit exception happens before any byte
      // lands; the tracked length is set only after the write.
      TempStreamManager.reallocate(this, len);

      this.stream.write(buffer, offset, count);

      this.length = len;
    }

    @Override
    public void flush()
    {
      this.stream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
      return this.stream.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin)
    {
      return this.stream.seek(offset, origin);
    }

    @Override
    public void setLength(long value)
    {
      // A new length becomes the tracked length after the limit check. A length equal to the
      // inner length changes nothing.
      if (value != this.stream.getLength()) {
        TempStreamManager.reallocate(this, value);

        this.stream.setLength(value);

        this.length = value;
      }
    }

    @Override
    public void writeByte(byte value)
    {
      long len = MathHelper.max(getPosition() + 1L, getLength());

      TempStreamManager.reallocate(this, len);

      this.stream.writeByte(value);

      this.length = len;
    }

    @Override
    protected void disposeAsyncHandle(boolean disposing)
    {
      // The stream leaves the list in finally, so it stops counting toward the totals even if
      // disposing the inner stream throws.
      if (disposing) try {
          disposeInner();
        } finally {
          TempStreamManager.untrack(this);
        }
      super.disposeAsyncHandle(disposing);
    }

    private void disposeInner() {
      this.stream.dispose();
    }
  }
}
