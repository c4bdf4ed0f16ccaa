/*
 * Builds a transform from a class name through CryptoConfig.createFromName and returns it typed,
 * or null.
 */
package com.aspose.omr.xmldsig;

import com.aspose.omr.crypto.CryptoConfig;

/**
 * Creates transforms by the name of their class.
 */
final class TransformRegistry {
    private TransformRegistry() {
    }

    /**
     * Creates the named class when it is of the given type; null for an unknown name or another
     * type.
     */
    static <T> T createTransform(Class<T> type, String name) {
        if (name == null) {
            return null;
        }
        Object created = CryptoConfig.createFromName(name);
        // isInstance is false for a null result as well, so an unknown name and a mismatched type
        // both end in null.
        return type.isInstance(created) ? type.cast(created) : null;
    }
}
