/*
 * Annotation type built on Annotation_, whose single member returns a name string.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang.annotation.Annotation_;

public interface NamedAnnotation extends Annotation_ {
    String name();
}
