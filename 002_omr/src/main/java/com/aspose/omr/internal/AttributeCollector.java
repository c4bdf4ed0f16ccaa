/*
 * Collects the annotations on one method or constructor parameter into an array of the requested
 * annotation type, optionally keeping only those whose annotation type matches it.
 * getCustomAttributes builds the filter, reads the annotations and passes them to
 * collectAnnotations, which appends each accepted one; hasCustomAttributes only checks that the
 * result is non-empty.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang.annotation.Annotation_;
import net.sf.retrotranslator.runtime.java.lang.reflect._Constructor;
import net.sf.retrotranslator.runtime.java.lang.reflect._Method;

import java.lang.reflect.Array;

class AttributeCollector {
	static Object[] getCustomAttributes(ParameterInfo member,
			final TypeDescriptor2 attributeType) {
		Object[] empty = (Object[])Array.newInstance(attributeType.getClassType(), 0);
		ObjectList<Object> attributes = new ObjectList<Object>();
		Filter<Annotation_> p = null;

		// Asking for Object leaves p null, which accepts every annotation.
		if (attributeType != null
				&& !attributeType.isSameType(TypeWrappers.getTypeInfo(Object.class))) {
			p = new Filter<Annotation_>() {
				public boolean test(Annotation_ u) {
					return ObjectHelper.objectsEqual(u.annotationType(),
							attributeType.getClassType());
				}
			};
		}

		Annotation_[] objs = member.getParameterAnnotations();
		// Annotations read through the underlying method or constructor replace those from the
		// parameter itself; position indexes the per-parameter arrays.
		if	(member.getMember() instanceof MemberInfoBase)
		{
			objs = _Method.getParameterAnnotations(((MemberInfoBase)member.getMember()).getMethod())[member.getPosition()];
		}
		else if	(member.getMember() instanceof ConstructorMember)
		{
			objs = _Constructor.getParameterAnnotations(((ConstructorMember)member.getMember()).getConstructor())[member.getPosition()];
		}
		collectAnnotations(objs, attributes, p);
		return attributes.toArray(empty);
	}

	// True if the parameter carries at least one matching annotation.
	static boolean hasCustomAttributes(ParameterInfo member, TypeDescriptor2 attributeType) {
		return getCustomAttributes(member, attributeType).length > 0;
	}

	static void collectAnnotations(Annotation_[] sa,
			ObjectList<Object> attributes, Filter<Annotation_> p) {
		if (sa == null)
			return;

		for (Annotation_ a : sa) {
			if (p == null || p.test(a)) {
				// An annotation already in the list is not added again.
				if (!attributes.containsValue(a)) {
					attributes.append(a);
				}
			}
		}
	}
}
