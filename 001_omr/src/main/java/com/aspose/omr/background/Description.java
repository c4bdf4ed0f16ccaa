/*
 * Runtime-retained annotation for methods, types and constructors that carries one descriptive
 * string, empty by default, readable by reflection at run time.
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
public @interface Description {
    String value() default "";
}
