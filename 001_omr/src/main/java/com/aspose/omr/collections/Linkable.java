/*
 * An interface combining self-typing and enumeration of T with operations that insert relative to
 * another Linkable and report attachment.
 */
package com.aspose.omr.collections;

import com.aspose.omr.System.ISelfTyped;
import com.aspose.omr.collections5.IEnumerable;

interface Linkable<T> extends ISelfTyped<Linkable<T>>, IEnumerable<T> { 
	
	Linkable<T> insertBefore(Linkable<T> another);
	
	Linkable<T> insertAfter(Linkable<T> another);
	
	boolean isAttached();
}
