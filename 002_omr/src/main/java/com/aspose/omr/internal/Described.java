package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang.annotation.Annotation_;

/**
 * Annotation interface for object describing.
 * 
 */
public 
interface Described extends Annotation_ {
	/**
	 * Label text carried by the annotation.
	 */
	String getLabel();
}
