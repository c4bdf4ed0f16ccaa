package com.aspose.omr.internal;

public abstract class CodecHelper {
    /**
     * Converts specified element.
     *
     * @param element    The element.
     * @param targetType The target type.
     * @return Returns value indicating the result.
     */

    public static boolean convert(ParameterInfo element, TypeDescriptor2 targetType) {
        // A null element throws ArgumentNullException instead of returning false.
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.hasCustomAttribute(targetType, true);
    }
}
