/*
 * Copies count bytes between two wrapped arrays, with offsets and count measured in bytes rather
 * than in elements. After the argument checks it unwraps both arrays and looks up each one's
 * element type and size. Same-typed byte arrays, and same-typed arrays whose offsets and count all
 * align to the element size, go through System.arraycopy; every other case streams the bytes
 * through ByteViewer buffers.
 */
package com.aspose.omr.internal;

import java.nio.ByteBuffer;

/**
 * Copier for managed arrays that uses buffers
 * 
 */
public class BufferCopier {

	/**
	 * Copies data from one ManagedArray to another
	 * @param src src
	 * @param srcOffset src offset
	 * @param dst dst
	 * @param dstOffset dst offset
	 * @param count count
	 */
	public static void copy(ManagedArray src, int srcOffset, ManagedArray dst, int dstOffset, int count) {
		if(src == null)
			throw new ArgumentNullException("src");
	    if(dst == null)
	    	throw new ArgumentNullException("dst");
	    if(srcOffset < 0)
	    	throw new ArgumentOutOfRangeException("srcOffset", "Non-negative number required.");
	    if(dstOffset < 0)
	    	throw new ArgumentOutOfRangeException("dstOffset", "Non-negative number required.");
	    if(count < 0)
	    	throw new ArgumentOutOfRangeException("count", "Non-negative number required.");

	    Object srcArray = ManagedArray.unwrap(src);
	    Object dstArray = ManagedArray.unwrap(dst);
	    ByteViewer.ElementType srcType = ByteViewer.fromComponentClass(ByteViewer.getComponentType2(srcArray));
	    ByteViewer.ElementType dstType = ByteViewer.fromComponentClass(ByteViewer.getComponentType2(dstArray));
	    int srcElementSize = ByteViewer.getElementSize(srcType);
	    int dstElementSize = ByteViewer.getElementSize(dstType);

	    if(srcType.equals(dstType)) {
		    if(srcType.equals(ByteViewer.ElementType.BYTE_OBJECT) ||
		       srcType.equals(ByteViewer.ElementType.BYTE_PRIMITIVE)) {
		    	/* it's a raw memory */
		    	copyRaw(srcArray, srcOffset, dstArray, dstOffset, count, srcElementSize);
		    	return;
		    }
		    
		    // All three byte values must fall on element boundaries. For example, with an element
		    // size of 4, srcOffset 8, dstOffset 0 and count 12 copy 3 elements from element 2 to
		    // element 0, while count 10 falls through to the byte path.
		    if(srcOffset % srcElementSize == 0 && dstOffset % dstElementSize == 0 && count % srcElementSize == 0) {
		    	copyRaw(srcArray, srcOffset, dstArray, dstOffset, count, srcElementSize);
		    	return;
		    }
	    }

	    /* different types or unaligned offsets or count: copy byte by byte */
	    ByteViewer srcViewer = ByteViewer.create(srcArray, srcOffset, count, srcType, srcElementSize);
	    ByteViewer dstViewer = ByteViewer.create(dstArray, dstOffset, count, dstType, dstElementSize);

	    ByteBuffer srcBuffer = srcViewer.getBuffer();
	    ByteBuffer dstBuffer = dstViewer.getBuffer();

	    // Each viewer's buffer begins at that viewer's own byte offset, so the requested offset is
	    // made relative to it before any byte is read or written.
	    dstBuffer.position(dstOffset - dstViewer.getByteOffset());
	    srcBuffer.position(srcOffset - srcViewer.getByteOffset());

	    for(int i=0; i<count; i++) {
	    	dstBuffer.put(srcBuffer.get());
	    }
	    
	    // Runs once, after all count bytes have been put into the destination buffer.
	    dstViewer.readFromBuffer();
	}

	private static void copyRaw(Object srcArray, int srcOffset, Object dstArray, int dstOffset, int count, int elementSize) {
		/* additional safety */
		ByteViewer.checkBounds(srcArray, srcOffset, count, elementSize);
		ByteViewer.checkBounds(dstArray, dstOffset, count, elementSize);
		
		// The byte offsets and count are divided by the element size to give element positions and
		// an element length.
		System.arraycopy(srcArray, srcOffset / elementSize, dstArray, dstOffset / elementSize, count / elementSize);
	}
	
}
