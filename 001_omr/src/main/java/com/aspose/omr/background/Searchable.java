/*
 * Runtime-retained annotation for methods, types and constructors that holds a single boolean,
 * false unless set, readable by reflection.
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
public @interface Searchable {
    boolean value() default false;
}
