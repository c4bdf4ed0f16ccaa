package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang.annotation.Annotation_;

/**
 * Marker interface for annotations.
 */
public interface AnnotationMarker extends Annotation_ {
}
