package com.aspose.omr.reflection;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.annotations.ResolvedStub;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime type info registry for existing classes/interfaces.
 */
@ResolvedStub
public final class TypeCache {

    private static final Map<Integer, NetType> typeCache = new HashMap<>();

    private TypeCache() {
    }

    /**
     * Get runtime metadata information for specified class or interface.
     *
     * @param aClass java class.
     * @return runtime type metadata information.
     */
    public static NetType getRuntimeType(Class<?> aClass) {
        if (aClass == null) {
            throw new ArgumentNullException("aClass", "Class should be not null");
        }

        // Entries are keyed by the class's hashCode rather than by the Class object itself.
        int clazzCode = aClass.hashCode();
        // The lookup and insert run under one lock, so each key gets exactly one
        // AttributedElement, even with concurrent callers.
        synchronized (typeCache) {
            NetType type = typeCache.get(clazzCode);
            if (type == null) {
                type = new AttributedElement(aClass);
                typeCache.put(clazzCode, type);
            }
            return type;
        }
    }
}
