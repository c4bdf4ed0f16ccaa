/*
 * Neither element has a default, so every use must give both code and strict.
 */
package com.aspose.omr.System;

/**
 * Marks an annotation type with the code of the native attribute it stands for.
 */
public @interface Marked {
    int code();

    boolean strict();
}
