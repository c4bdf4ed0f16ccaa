/*
 * Marker base for serializable value wrappers; adds no members to ValueType.
 */
package com.aspose.omr.flags;

import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.ValueType;

@SerializableAnnotation
public abstract class AbstractWrapper<T> extends ValueType<T> {

}
