/*
 * Creates temporary streams backed by a memory buffer or a temp file and enforces optional memory
 * and disk quotas. All state is static. Every TempStream sits in one registry, and usage is the
 * sum of the registered streams' stored lengths for each kind. createStream picks the storage from
 * the mode and the limits. Each later write or setLength goes through reserveSpace, which may move
 * a memory stream to disk or refuse to grow a disk stream. Disposing a stream deletes its file and
 * unregisters it.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.Guid;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.MemoryLimitException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.Directory;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.file.PathNotOnDiskException;
import com.aspose.omr.file.PathUtil;

import java.io.File;

public class StreamManager 
{
	/**
	 * Entries are added by createStream and removed only when a stream is disposed.
	 */
	private static final ObjectList<TempStream> tempStreams = new ObjectList<TempStream>();

	// 0: memory with disk fallback, 1: disk only, 2: memory only
	private static int storageMode;
	/**
	 * Byte quota for in-memory streams; 0 means no limit, and the same holds for diskLimit.
	 */
	private static int memoryLimit;
	private static int diskLimit;
	private static String tempDirectory = PathUtil.getTempPath();

	/**
	 * When false, reserveSpace does nothing, so limits are checked only at creation and a stream
	 * may later grow past them.
	 */
	private static boolean growable;

	public static boolean isGrowable() {
		return growable;
	}

	public static void setGrowable(boolean growable) {
		StreamManager.growable = growable;
	}

	public static String getTempDirectory()
	{
		return tempDirectory;
	}

	/**
	 * Only disk streams created after this call use the new directory.
	 */
	public static void setTempDirectory(String value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		else if (!Directory.exists(value))
		{
			throw new PathNotOnDiskException(StringHelper.format("The specified directory '{0}' does not exist.", new Object[]{value}));
		}

		tempDirectory = value;
	}

	public static long getMemoryUsage()
	{
		long totalUsage = 0;
		for (TempStream tempStream : tempStreams)
		{
			if (tempStream.getKind() == StorageMode.IN_MEMORY) {
				totalUsage += tempStream.getStoredLength();
			}
		}

		return totalUsage;
	}

	public static long getDiskUsage()
	{
		long totalUsage = 0;
		for (TempStream tempStream : tempStreams)
		{
			if (tempStream.getKind() == StorageMode.ON_DISK) {
				totalUsage += tempStream.getStoredLength();
			}
		}

		return totalUsage;
	}

	public static int getMemoryLimit() {
		return memoryLimit;
	}

	public static void setMemoryLimit(int memoryLimit) {
		StreamManager.memoryLimit = memoryLimit;
	}

	public static int getDiskLimit() {
		return diskLimit;
	}

	public static void setDiskLimit(int diskLimit) {
		StreamManager.diskLimit = diskLimit;
	}

	public static int getStorageMode() {
		return storageMode;
	}

	public static void setStorageMode(int mode) {
		StreamManager.storageMode = mode;
	}

	/**
	 * Restores defaults but keeps the registry, so existing streams still count toward usage.
	 */
	public static void reset2() {
		memoryLimit = 0;
		diskLimit = 0;
		storageMode = 0;
		tempDirectory = PathUtil.getTempPath();

		growable = false;
	}

	/**
	 * With a limit of 1000, 800 in use and 300 requested, 1100 exceeds 1000. Mode 0 then falls
	 * back to disk, and mode 2 throws. Mode 0 also falls back when building the buffer throws.
	 */
	public static OffsetStream createStream(long length) {
		ByteStream final_stream = null;
		TempStream tmp_stream = null;
		if (storageMode == 2 || storageMode == 0)
		{
			try 
			{
				if (memoryLimit != 0 && getMemoryUsage() + length > memoryLimit)
				{
					if (storageMode == 2) 
						throw new MemoryLimitException(StringHelper.format(
								"Cannot allocate {0} bytes in-memory as upper limit has reached.", new Object[]{Long.valueOf(length)}));
				}
				else
				{
					// The stream is registered only after sizing, so a failure leaves no registry
					// entry.
					tmp_stream = new TempStream(new ByteBuffer2(), StorageMode.IN_MEMORY);
					tmp_stream.setLength(length);
					tempStreams.add(tmp_stream);
				}
			} 
			catch (RuntimeException e) 
			{
				// The half-built stream is dropped, and in mode 0 control continues to the disk
				// branch because tmp_stream is null again.
				if(tmp_stream != null)
				{
					tmp_stream.dispose();
					tmp_stream=null;
				}
				
				if (storageMode == 2)
				{
					throw e;
				} 
				
			}
		}

		if (tmp_stream == null && (storageMode == 1 || storageMode == 0))
		{
			ByteStream disk_stream = createDiskStream(length);
			try
			{
				tmp_stream = new TempStream(disk_stream, StorageMode.ON_DISK);
				tempStreams.add(tmp_stream);
			}
			catch (RuntimeException e) 
			{
				if(tmp_stream != null)
				{
					tmp_stream.dispose();
				}
				
				disk_stream.dispose();
				deleteDiskFile(disk_stream);
				throw e;
			}
		}
		
		final_stream = tmp_stream;
		return new OffsetStream(final_stream, true);
	}


	/**
	 * Retries GUID-named .tmp paths until one is free, then presizes the file. On failure the file
	 * is disposed and deleted before rethrowing.
	 */
	private static ByteStream createDiskStream (long requiredSize)  
	{
		if (diskLimit != 0 && getDiskUsage() + requiredSize > diskLimit)
		{
			throw new MemoryLimitException(StringHelper.format(
					"Cannot allocate {0} bytes on disk as upper limit has reached.",
					new Object[]{Long.valueOf(requiredSize)}));
		}
		
		ByteStream result = null;
		ByteStream final_result = null;
		try
		{
			String sPath;
			do
			{

				sPath = PathUtil.combine(tempDirectory, StringHelper.concat(new String[]{
						Guid.newGuid().toString(), ".tmp"}));

			} while (FileHelper.fileExists(sPath));

			result = FileHelper.createWrite(sPath);
			result.setLength(requiredSize);
			final_result = result;
		}
		catch (RuntimeException e)
		{
			if (result != null)
			{
				result.dispose();
				deleteDiskFile(result);
			}

			throw e;
		}
		return final_result;
	}

	private static void deleteDiskFile(ByteStream stream) {
		if (stream instanceof FileStream) {
			new File(((FileStream) stream).getPath()).delete();
		}
	}

	private static void removeStream(TempStream tempStream) {
		tempStreams.remove(tempStream);
	}

	/**
	 * Only growth beyond the stored length is checked. A memory stream that would pass the memory
	 * quota is moved into a new temp file rather than failing. For example, with a limit of 1000,
	 * 900 in use and 200 of growth, the stream moves.
	 */
	private static void reserveSpace(TempStream tempStream, long newSize) {
		long delta = newSize - tempStream.getStoredLength();
		if (growable && delta > 0)
		{
			if (tempStream.getKind() == StorageMode.IN_MEMORY) 
			{
				if (getMemoryLimit() != 0 && getMemoryUsage()  + delta > getMemoryLimit())
				{
					ByteStream newStream = createDiskStream(tempStream.getLength());
					try 
					{
						// preserve position
						long position = tempStream.getPosition();
						// The seek must come first, since copyStream reads getLength() bytes
						// onward from the current position.
						tempStream.seek(0, 0);

						copyStream(tempStream, newStream);
						newStream.setPosition(0);

						// replaceBacking disposes the memory buffer, so from here the data lives
						// only in the file; the pending write then extends it.
						tempStream.replaceBacking(newStream, StorageMode.ON_DISK);

						newStream.setPosition(position);
					} 
					catch (RuntimeException e) 
					{
						newStream.dispose();
						deleteDiskFile(newStream);
						throw e;
					}
				}
			}
			else
			{
				if (diskLimit != 0 && getDiskUsage() + delta > diskLimit)
				{
					throw new MemoryLimitException(StringHelper.format(
							"Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.",
							new Object[]{Long.valueOf(delta)}));
				}
			}
		}
	}

	private static void copyStream(ByteStream src_stream, ByteStream dst_stream) {
		int buffer_size = 4096;
		long lengthRemaining = (src_stream.getLength());
		copyStreamData(src_stream, dst_stream,buffer_size, lengthRemaining);
	}

	/**
	 * Copies through a buffer of min(bufferSize, count) bytes and stops early if read returns 0 or
	 * less; 10000 bytes move as 4096, 4096 and 1808.
	 */
	private static void copyStreamData(ByteStream stm, ByteStream dest, int bufferSize, long count) {
		// Create a buffer and write the data to the destination in chunks.
		byte[] buffer = new byte[(int) Math.min(bufferSize, count)];
		int bytes_read = 0;
		while (count > 0 && (bytes_read = stm.read(buffer, 0, (int) MathHelper.min(buffer.length, count))) > 0)
		{
			dest.write(buffer, 0, bytes_read);
			count -= bytes_read;
		}
	}


	private static final class StorageMode extends EnumBase
	{
		public static final int IN_MEMORY = 0;
		public static final int ON_DISK = 1;

		static 		{
			EnumBase.register(new EnumBuilder(StorageMode.class, Integer.class)
					{
				{
					addValue("InMemory", IN_MEMORY);
					addValue("OnDisk", ON_DISK);
				}
					});
		}


	}

	/**
	 * The stored length, which the usage totals read, changes only after a write or resize on the
	 * backing returns.
	 */
	private static final  class TempStream extends ByteStream
	{
		private ByteStream _backing;
		private int _kind;
		private long _storedLength;

		public TempStream(ByteStream stream, int kind)
		{
			_backing = stream;
			_kind = kind;
			_storedLength = _backing.getLength();
		}

		public int getKind()
		{
			return _kind;
		}

		public long getStoredLength()
		{
			return _storedLength;
		}

		@Override
		public long getLength()
		{
			return _backing.getLength();
		}

		@Override
		public boolean canRead()
		{
			return _backing.canRead();
		}

		@Override
		public boolean canSeek()
		{
			return _backing.canSeek();
		}

		@Override
		public boolean canWrite()
		{
			return _backing.canWrite();
		}

		@Override
		public long getPosition()
		{
			return _backing.getPosition();
		}

		@Override
		public void setPosition(long value)
		{
			_backing.setPosition(value);
		}

		public void replaceBacking(ByteStream newBacking, int newKind)
		{
			disposeBacking();
			_backing = newBacking;
			_kind = newKind;
		}

		@Override
		public void write(byte[] buffer, int offset, int count)
		{
			int newBytes = 0;
			// An out-of-range slice adds no growth, but the call still goes to the backing.
			if (buffer != null && offset >= 0 && count >= 0 && offset + count <= buffer.length) {
				newBytes = count;
			}

			// At position 90 and length 100, writing 20 bytes gives 110, while a write inside the
			// stream keeps 100.
			long newSize = MathHelper.max((getPosition() + newBytes), getLength());
			reserveSpace(this, newSize);
			_backing.write(buffer, offset, count);
			_storedLength = newSize;
		}

		@Override
		public void writeByte(byte value)
		{
			long newSize = MathHelper.max((getPosition() + 1), getLength());
			reserveSpace(this, newSize);
			_backing.writeByte(value);
			_storedLength = newSize;
		}

		@Override
		public void flush()
		{
			_backing.flush();
		}

		@Override
		public int read(byte[] buffer, int offset, int count)
		{
			return _backing.read(buffer, offset, count);
		}

		@Override
		public long seek(long offset, int origin)
		{
			return _backing.seek(offset, origin);
		}

		@Override
		public void setLength(long value)
		{
			if (value == _backing.getLength()) {
				return;
			}

			// Shrinking passes reserveSpace unchecked and lowers the stored length, which frees
			// quota.
			reserveSpace(this, value);
			_backing.setLength(value);
			_storedLength = value;
		}

		@Override
		protected void disposeAsyncHandle(boolean DisposeManaged)
		{
			if (DisposeManaged)
			{
				try
				{
					// The finally block unregisters the stream even if disposing the backing
					// throws.
					disposeBacking();
				}
				finally
				{
					removeStream(this);
				}
			}
			super.disposeAsyncHandle(DisposeManaged);
		}

		private void disposeBacking()
		{
			_backing.dispose();
			deleteDiskFile(_backing);
		}
	}
}
