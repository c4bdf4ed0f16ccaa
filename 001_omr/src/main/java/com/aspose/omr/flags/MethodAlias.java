/*
 * Runtime-retained method annotation holding an alias string, empty when not given.
 */
package com.aspose.omr.flags;

@java.lang.annotation.Retention(value=java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(value={java.lang.annotation.ElementType.METHOD})
public @interface MethodAlias {
	String alias() default "";
}
