/*
 * Runtime-retained annotation for types, methods, fields, parameters and constructors that carries
 * an enabled flag plus one slot per primitive type, string and class. Each slot defaults to zero,
 * false, an empty string or Object.class when the element leaves it unset.
 */
package com.aspose.omr.background;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
        ElementType.TYPE,
        ElementType.METHOD,
        ElementType.FIELD,
        ElementType.PARAMETER,
        ElementType.CONSTRUCTOR
})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypedOption {
    boolean enabled() default false;

    byte byteValue() default 0;

    char charValue() default 0;

    double doubleValue() default 0.0;

    short shortValue() default 0;

    int intValue() default 0;

    long longValue() default 0;

    float floatValue() default 0.0f;

    String stringValue() default "";

    Class classValue() default Object.class;
}
