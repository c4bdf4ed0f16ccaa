/*
 * Runtime-visible annotation carrying one boolean flag, false unless set.
 */
package com.aspose.omr.flags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface BoolOption {
	boolean enabled() default false;
}
