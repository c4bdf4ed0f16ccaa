/*
 * Runtime-retained annotation for methods, types and constructors that carries one integer, zero
 * by default, readable through reflection at run time.
 */
package com.aspose.omr.background;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.METHOD,
        ElementType.TYPE,
        ElementType.CONSTRUCTOR
})
public @interface Order {
    int value() default 0;
}
