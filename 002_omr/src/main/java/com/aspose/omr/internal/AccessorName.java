/*
 * Annotation interface built on the Retrotranslator runtime's base type; getName gives the
 * property name.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang.annotation.Annotation_;

/**
 * Annotation type naming the property that an accessor method stands for.
 */
public interface AccessorName extends Annotation_ {
    String getName();
}
