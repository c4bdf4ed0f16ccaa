package com.aspose.omr.internal;

import com.aspose.omr.retro.net.sf.retrotranslator.runtime.java.lang.annotation.Annotation_;

/**
 * Marker interface for annotations.
 */
public interface AnnotationMarker extends Annotation_ {
}
