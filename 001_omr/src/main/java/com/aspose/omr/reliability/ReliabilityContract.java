/*
 * Annotation holding two int values, a Consistency and a CorruptionGuarantee constant; runtime
 * retention lets reflection read them from annotated members.
 */
package com.aspose.omr.reliability;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(value = { java.lang.annotation.ElementType.ANNOTATION_TYPE,
		java.lang.annotation.ElementType.CONSTRUCTOR, java.lang.annotation.ElementType.METHOD,
		java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.PACKAGE })
public @interface ReliabilityContract {
	public int consistency();

	public int guarantee();
}
