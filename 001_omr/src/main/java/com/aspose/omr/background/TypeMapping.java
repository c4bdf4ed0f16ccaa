/*
 * Runtime-retained annotation for methods, types and constructors that names a mapping and its
 * source and target classes. Each member has an empty or Object.class default.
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
public @interface TypeMapping {
    String name() default "";

    Class sourceType() default Object.class;

    Class targetType() default Object.class;
}
