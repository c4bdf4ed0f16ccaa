/*
 * Emulates raw native memory on top of Java arrays: a NativePointer holds a CacheKey whose data
 * array acts as the memory block, and the pointer's offset marks where access begins. The public
 * copy, read and write methods each check the pointer, pick a byte width for the element type and
 * hand off to copyToNativeCore or copyFromNativeCore. Those cores validate the range and then
 * copy. When the block is a byte[] and the Java side is an int[], they convert little-endian
 * through a ByteBuffer; otherwise they copy raw bytes through MemoryUtil. The class keeps no state
 * of its own.
 */
package com.aspose.omr.interop;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.InaccessibleMemoryException;
import com.aspose.omr.System.MemoryUtil;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.runtime.Platform;
import com.aspose.omr.cache3.ArrayKey;
import com.aspose.omr.cache3.CacheKey;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * All members are static. Every overload that takes a plain Object in place of a NativePointer
 * throws FixedSizeException without touching its arguments.
 */
public class NativeMemory {
	
	/**
	 * Reports the byte size of a pointer's referenced block, or of a CacheKey passed directly. Any
	 * other object, including null, ends in NotSupportedException.
	 */
	public static long lengthOf(Object cb) {
		if (cb instanceof NativePointer)
			return ((NativePointer) cb).getReference().byteSize();
		else if (cb instanceof CacheKey)
			return ((CacheKey)cb).byteSize();
		else
			throw new NotSupportedException("");
	}
	
	/**
	 * Each copyToNative overload passes its element width in bytes (1, 2, 4 or 8) and the
	 * pointer's own offset as the starting position, so writing always begins where the pointer
	 * points. The null checks here run before the core repeats its own checks.
	 */
	public static void copyToNative(byte[] source, int startIndex, NativePointer destination, int count) {
		if (destination ==  null || destination.getReference() == null )
            throw new ArgumentNullException();
		copyToNativeCore(source, 1, startIndex, destination,destination.getReference().getOffset(), count);
	}

	public static void copyToNative(short[] source, int startIndex, NativePointer destination, int count) {
		if (destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		copyToNativeCore(source, 2, startIndex, destination,destination.getReference().getOffset(), count);
	}

	public static void copyToNative(int[] source, int startIndex, NativePointer destination, int count) {
		if (destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		copyToNativeCore(source, 4, startIndex, destination,destination.getReference().getOffset(), count);
	}

	public static void copyToNative(long[] source, int startIndex, NativePointer destination, int count) {
		if (destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		copyToNativeCore(source, 8, startIndex, destination,destination.getReference().getOffset(), count);
	}

	public static void copyToNative(float[] source, int startIndex, NativePointer destination, int count) {
		if (destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		copyToNativeCore(source, 4, startIndex, destination,destination.getReference().getOffset(), count);
	}

	/**
	 * A char is copied as a 2-byte UTF-16 unit, the same width as short.
	 */
	public static void copyToNative(char[] source, int startIndex, NativePointer destination, int count) {
		if (destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		copyToNativeCore(source, 2, startIndex, destination,destination.getReference().getOffset(), count);
	}

	/**
	 * Each copyFromNative overload mirrors copyToNative: it reads from the pointer's offset into
	 * destination, starting at element startIndex, using the element width given here.
	 */
	public static void copyFromNative(NativePointer source, char[] destination, int startIndex, int count) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		copyFromNativeCore(source, source.getReference().getOffset(), destination, 2, startIndex, count);
	}

	public static void copyToNative(double[] source, int startIndex, NativePointer destination, int count) {
		if (destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		copyToNativeCore(source, 8, startIndex, destination, destination.getReference().getOffset(), count);
	}

	public static void copyFromNative(NativePointer source, double[] destination, int startIndex, int count) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		copyFromNativeCore(source, source.getReference().getOffset(), destination, 8, startIndex, count);
	}

	public static void copyFromNative(NativePointer source, float[] destination, int startIndex, int count) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		copyFromNativeCore(source, source.getReference().getOffset(), destination, 4, startIndex, count);
	}

	public static void copyFromNative(NativePointer source, byte[] destination, int startIndex, int count) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		copyFromNativeCore(source,source.getReference().getOffset(), destination, 1, startIndex, count);
	}

	public static void copyFromNative(NativePointer source, short[] destination, int startIndex, int count) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		copyFromNativeCore(source, source.getReference().getOffset(), destination, 2, startIndex, count);
	}

	public static void copyFromNative(NativePointer source, int[] destination, int startIndex, int count) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		copyFromNativeCore(source, source.getReference().getOffset(), destination, 4, startIndex, count);
	}

	public static void copyFromNative(NativePointer source, long[] destination, int startIndex, int count) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		copyFromNativeCore(source, source.getReference().getOffset(), destination, 8, startIndex, count);
	}

	/**
	 * Every allocation is backed by a fresh zero-filled byte[] of exactly cb bytes. Zero and
	 * negative sizes both throw, so no pointer ever has an empty block.
	 */
	public static NativePointer allocate(int cb) {
		if (cb <= 0)
            throw new ArgumentOutOfRangeException("cb", "Non-negative number required.");
		return new NativePointer(CacheKey.of(new byte[cb]));
	}

	/**
	 * Allocates a new byte block of the same byte size as the source's backing array; contents are
	 * not copied. For example, a source backed by int[3] gives allocate(3 * 4), a 12-byte block.
	 * Only byte, short, int and long arrays are recognised.
	 */
	public static NativePointer allocateFor(NativePointer source) {
		if (source ==  null || source.getReference() == null || source.getReference().getData() == null)
            throw new ArgumentNullException("cb cannot be null");
        if(source.getReference().getData() instanceof byte[])
            return allocate(((byte[])source.getReference().getData()).length);
        if(source.getReference().getData() instanceof short[])
            return allocate(((short[])source.getReference().getData()).length * sizeOf(short.class));
        if(source.getReference().getData() instanceof int[])
            return allocate(((int[])source.getReference().getData()).length * sizeOf(int.class));
        if(source.getReference().getData() instanceof long[])
            return allocate(((long[])source.getReference().getData()).length * sizeOf(long.class));
        // char, float, double and any other backing types fall through to here.
        throw new FixedSizeException();
	}

	/**
	 * Releasing goes through the pointer's CacheKey; a null pointer or reference is not checked
	 * here.
	 */
	public static void free(NativePointer destination) {
		destination.getReference().release();
	}

	public static byte readByte(NativePointer source) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		// Single-value reads copy one element into a one-slot array through the same core path as
		// bulk copies, so they get the same range checks and the same byte order.
		byte[] array = new byte[1];
		copyFromNativeCore(source, source.getReference().getOffset(), array, 1, 0, 1);
		return array[0];
	}

	public static byte readByte(NativePointer source, int offset) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		byte[] array = new byte[1];
		// The extra offset is added to the pointer's offset and used as a byte position in the
		// block. For example, with a byte block holding 01 00 00 00 at bytes 4 to 7, readInt(p, 4)
		// returns 1.
		copyFromNativeCore(source, source.getReference().getOffset() + offset, array, 1, 0, 1);
		return array[0];
	}

	public static byte readByte(Object source, int offset) {
		throw new FixedSizeException("Only IntPtr supported");
	}

	public static void writeByte(NativePointer destination, byte value) {
		if(destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		// Single-value writes wrap the value in a one-element array and reuse the bulk copy path
		// with count 1.
		copyToNativeCore(new byte[]{value}, sizeOf(byte.class), 0, destination, destination.getReference().getOffset(), 1);
	}

	public static void writeByte(NativePointer destination, int offset, byte value) {
		if(destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		copyToNativeCore(new byte[]{value}, sizeOf(byte.class), 0, destination, destination.getReference().getOffset() + offset, 1);
	}

	public static void writeByte(Object destination, int offset, byte value) {
		throw new FixedSizeException("Only IntPtr supported");
	}

	public static short readShort(NativePointer source) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		short[] array = new short[1];
		copyFromNativeCore(source, source.getReference().getOffset(), array, 2, 0, 1);
		return array[0];
	}

	public static short readShort(NativePointer source, int offset) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		short[] array = new short[1];
		copyFromNativeCore(source, source.getReference().getOffset() + offset, array, 2, 0, 1);
		return array[0];
	}

	public static short readShort(Object source, int s) {
		throw new FixedSizeException("Only IntPtr supported");
	}

	public static void writeShort(NativePointer destination, short value) {
		if (destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		copyToNativeCore(new short[]{value}, 2, 0, destination, destination.getReference().getOffset(), 1);
	}

	public static void writeShort(NativePointer source, int offset, short value) {
		if(source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		copyToNativeCore(new short[]{value}, 2, 0, source, source.getReference().getOffset() + offset, 1);
	}

	public static void writeByteAt(Object source, int offset, byte Value) {
		throw new FixedSizeException("Only IntPtr supported");
	}

	public static int readInt(NativePointer source) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		int[] array = new int[1];
		// On a byte[] block this takes the little-endian int branch of copyFromNativeCore; on
		// other block types it takes the raw-byte branch.
		copyFromNativeCore(source, source.getReference().getOffset(), array, 4, 0, 1);
		return array[0];
	}

	public static int readInt(NativePointer source, int offset) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		int[] array = new int[1];
		copyFromNativeCore(source, source.getReference().getOffset() + offset, array, 4, 0, 1);
		return array[0];
	}

	public static int readInt(Object source, int offset) {
		throw new FixedSizeException("Only IntPtr supported");
	}

	public static void writeInt(NativePointer destination, int value) {
		if (destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		copyToNativeCore(new int[]{value}, 4, 0, destination, destination.getReference().getOffset(), 1);
	}

	public static void writeInt(NativePointer destination, int offset, int value) {
		if (destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		copyToNativeCore(new int[]{value}, 4, 0, destination, destination.getReference().getOffset() + offset, 1);
	}

	public static void writeInt(Object destination, int offset, int value) {
		throw new FixedSizeException("Only IntPtr supported");
	}

	public static long readLong(NativePointer source) {
		if(source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		long[] array = new long[1];
		copyFromNativeCore(source, source.getReference().getOffset(), array, 8, 0, 1);
		return array[0];
	}

	public static long readLong(NativePointer source, int offset) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		long[] array = new long[1];
		copyFromNativeCore(source, source.getReference().getOffset() + offset, array, 8, 0, 1);
		return array[0];
	}

	public static int readNativeInt(Object source, int offset) {
		throw new FixedSizeException("Only IntPtr supported");
	}

	public static void writeLong(NativePointer destination, long value) {
		if (destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		copyToNativeCore(new long[]{value}, 8, 0, destination, destination.getReference().getOffset(), 1);
	}

	public static void writeLong(NativePointer destination, int offset, long value) {
		if (destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		copyToNativeCore(new long[]{value}, 8, 0, destination, destination.getReference().getOffset() + offset, 1);
	}

	public static void writeLong(Object destination, int offset, long value) {
		throw new FixedSizeException("Only IntPtr supported");
	}

	public static NativePointer readPointer(NativePointer source) {
		if(source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		// A pointer is stored as an 8-byte long, which is turned back into a NativePointer by
		// address.
		return new NativePointer(readLong(source));
	}

	public static NativePointer readPointer(NativePointer source, int offset) {
		if (source ==  null || source.getReference() == null)
            throw new ArgumentNullException();
		return new NativePointer(readLong(source, offset));
	}

	public static int readIntAt(Object source, int offset) {
		throw new FixedSizeException("Only IntPtr supported");
	}

	public static void writePointer(NativePointer destination, NativePointer value) {
		if (destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		// The stored form is the 8-byte address value, so readPointer at the same position reads
		// back that address.
		writeLong(destination, value.getAddress());
	}

	public static void writePointer(NativePointer destination, int offset, NativePointer value) {
		if (destination ==  null || destination.getReference() == null)
            throw new ArgumentNullException();
		writeLong(destination, offset, value.getAddress());
	}
	
	/**
	 * Sizes in bytes for primitive and boxed types. NativePointer counts as 8 bytes, matching the
	 * long used by readPointer and writePointer.
	 */
	public static int sizeOf(Class<?> type) {
		if(type == NativePointer.class || type == long.class || type == Long.class)
			return 8;
		else if(type == int.class || type == Integer.class)
			return 4;
		else if(type == short.class || type == Short.class)
			return 2;
		else if(type == byte.class || type == Byte.class)
			return 1;
		else if(type == char.class || type == Character.class)
			return 2;
		else if(type == boolean.class || type == Boolean.class)
			return 1;
		else if(type == float.class || type == Float.class)
			return 4;
		else if(type == double.class || type == Double.class)
			return 8;
		else {
			// Any other type, including String or an array class, is rejected.
			throw new FixedSizeException(type + " type is not supported");
		}
	}
	
	/**
	 * Writes count elements of source, starting at element startIndex, into destination's block at
	 * byte position destinationOffset. Only ArrayKey references are accepted, since the validation
	 * needs their element size.
	 */
	private static void copyToNativeCore(Object source, int sizeOfType, int startIndex, NativePointer destination, int destinationOffset, int count) {
        if (destination == null || destination.isNull())
            throw new ArgumentNullException("Destination cannot be null");

        if(source == null)
            throw new ArgumentNullException("Source cannot be null");

        CacheKey cacheKey = destination.getReference();
        if(!(cacheKey instanceof ArrayKey))
            throw new ArgumentException("invalid type of destination","destination");
        
        ArrayKey arrayKey = (ArrayKey) cacheKey;
        
        // int values into a byte buffer are written little-endian
        if (arrayKey.getData() instanceof byte[] && source instanceof int[]) {
        	int[] inputs = (int[])source;
        	byte[] output = (byte[])arrayKey.getData();
            validateCopyToNative(startIndex, destinationOffset, count, cacheKey, arrayKey, inputs.length, output.length);
            // The wrapped view starts at destinationOffset and spans count * sizeOfType bytes;
            // asIntBuffer starts at that position. For example, int[]{1, 2} with count 2 writes 01
            // 00 00 00 02 00 00 00. ByteBuffer.wrap throws IndexOutOfBoundsException if that span
            // exceeds the byte array.
            ByteBuffer.wrap(output, destinationOffset, count * sizeOfType)
            	.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().put(inputs, startIndex, count);
        } else {
            // Every other pairing of source type and block type is copied as raw bytes between the
            // arrays' underlying storage.
            ArrayBase src = ArrayBase.getUnderlyingValue(source);
            ArrayBase dest = ArrayBase.getUnderlyingValue(cacheKey.getData());

            validateCopyToNative(startIndex, destinationOffset, count, cacheKey, arrayKey, src.getLength(), dest.getLength());
            try {
                // The source position is scaled from elements to bytes, while destinationOffset is
                // passed as is. For a short[] source with startIndex 1 and count 2, this copies 4
                // bytes starting at source byte 2.
                MemoryUtil.copyMemory(src, startIndex * sizeOfType, dest, destinationOffset, count * sizeOfType);
            } catch (ArgumentException e) {
                // A rejected copy is reported as inaccessible memory rather than a bad argument.
                throw new InaccessibleMemoryException("Cannot write. Address inaccessible");
            }
        }
    }
	
	/**
	 * Checks counts before any byte is moved, so a failed check leaves the destination unchanged.
	 * The comparisons are written as subtractions from the lengths.
	 */
	private static void validateCopyToNative(int startIndex, int destinationOffset, int count, CacheKey cacheKey, ArrayKey arrayKey, int inputLength, int outputLength) {
        if(count < 0)
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");

        if(startIndex < 0)
            throw new ArgumentOutOfRangeException("sourceStartIndex","Non-negative number required.");

        // For example, with inputLength 10 and count 4, a startIndex of 7 throws because 7 > 6.
        if(startIndex > inputLength - count)
            throw new ArgumentOutOfRangeException("Source array was not long enough");


        // This case throws InaccessibleMemoryException, unlike the other checks, so callers see
        // two exception types for range failures.
        if(destinationOffset > outputLength - count)
            throw new InaccessibleMemoryException("Source array was not long enough");

        // The pointer's own offset is compared against the room left, scaled by the block's
        // element size. With outputLength 8, count 2 and element size 1, an offset above 6 throws.
        if(cacheKey.getOffset() > (outputLength - count) * arrayKey.elementSize())
            throw new ArgumentOutOfRangeException("Destination array was not long enough");
    }
	
	/**
	 * Reads count elements from source's block, starting at byte position sourceOffset, into
	 * destination starting at element destinationIndex. This is the inverse of copyToNativeCore.
	 */
	private static void copyFromNativeCore(NativePointer source, int sourceOffset, Object destination, int sizeOfType, int destinationIndex, int count) 	
	{
        if (source == null || source.isNull())
            throw new ArgumentNullException("Destination cannot be null");

        if(destination == null)
            throw new ArgumentNullException("Source cannot be null");
        
        CacheKey cacheKey = source.getReference();
        
        if(!(cacheKey instanceof ArrayKey))
            throw new ArgumentException("invalid type of source","source");
        
        ArrayKey arrayKey = (ArrayKey) cacheKey;

        // int values from a byte buffer are read little-endian
        if (cacheKey.getData() instanceof byte[] && destination instanceof int[]) {
        	byte[] input = (byte[])cacheKey.getData();
        	int[] output = (int[])destination;
            validateCopyFromNative(sourceOffset, destinationIndex, count, cacheKey,arrayKey, input.length, output.length);
            // Here the span is fixed at 4 bytes per element. Bytes 01 00 00 00 read back as the
            // int 1.
            ByteBuffer.wrap(input, sourceOffset, count * 4)
            	.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(output, destinationIndex, count);
        } else {
        	ArrayBase src = ArrayBase.getUnderlyingValue(cacheKey.getData());
            ArrayBase dest = ArrayBase.getUnderlyingValue(destination);

            validateCopyFromNative(sourceOffset, destinationIndex, count, cacheKey,arrayKey, src.getLength(), dest.getLength());
            try {
                // The scaling is reversed from the write path: the block position is taken as
                // given, while the destination index is converted to a byte offset.
                MemoryUtil.copyMemory(src, sourceOffset, dest, destinationIndex * sizeOfType, count * sizeOfType);
            } catch (ArgumentException e) {
                // Rejected reads map to InaccessibleMemoryException, like rejected writes.
                throw new InaccessibleMemoryException("Cannot read. Address inaccessible");
            }
        }
    }
	
	/**
	 * Uses the same rules as validateCopyToNative, with the roles of source and destination
	 * swapped. The pointer's offset is checked against the source block here.
	 */
	private static void validateCopyFromNative(int sourceIndex, int destinationIndex, int count, CacheKey cacheKey, ArrayKey arrayKey, int inputLength, int outputLength) {
        if(count < 0)
        	throw new ArgumentOutOfRangeException("length", "Non-negative number required.");

        // For example, a source of length 8 with count 3 allows a sourceIndex of at most 5.
        if(sourceIndex > inputLength - count)
        	throw new ArgumentOutOfRangeException("Source array was not long enough");

        if(destinationIndex < 0)
            throw new ArgumentOutOfRangeException("destinationStartIndex","Non-negative number required.");

        if(destinationIndex > outputLength - count)
        	throw new ArgumentOutOfRangeException("Destination array was not long enough");

        // With inputLength 8, count 4 and element size 2, a pointer offset above 8 throws.
        if(cacheKey.getOffset() > (inputLength - count) * arrayKey.elementSize())
            throw new ArgumentOutOfRangeException("Source array was not long enough");
    }
	
	/**
	 * Returns the platform's pointer size as reported by Platform. sizeOf(NativePointer.class)
	 * returns a fixed 8 instead.
	 */
	public static int nativeSize() {
		return Platform.getPointerSize();
	}

}
