/*
 * Type annotation kept at runtime with four int elements, size, pack, charSet and layout; with no
 * defaults, each use must set all four.
 */
package com.aspose.omr.interop;

import com.aspose.omr.System.Marked;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Marked(code = 12, strict = false)
public @interface NativeLayout {

    int size();

    int pack();

    int charSet();

    int layout();
}
