package com.aspose.omr.lang;

/**
 * A {@link com.aspose.omr.System.ValueType} whose copies are typed as Object.
 */
public abstract class ValueType extends com.aspose.omr.System.ValueType<Object>
{
}
