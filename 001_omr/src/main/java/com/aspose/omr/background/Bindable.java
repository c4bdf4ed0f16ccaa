/*
 * Runtime-retained annotation for methods, types and constructors that holds one boolean flag,
 * which is false when omitted.
 */
package com.aspose.omr.background;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface Bindable {
    boolean value() default false;
}
