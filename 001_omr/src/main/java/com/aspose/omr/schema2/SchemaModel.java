/*
 * Keeps schema documents in insertion order without repeats and answers lookups by target
 * namespace, where a missing namespace and the empty one are treated alike; copyTo exports them
 * into a caller's array.
 */
package com.aspose.omr.schema2;

import java.util.ArrayList;
import java.util.List;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;

/**
 * A set of schema documents to validate against, in the order they were added; the same document
 * is held once.
 */
public class SchemaModel {
    /**
     * Order matters: getSchemas returns matches in this order, and SchemaValidator's public
     * constructor consults only the first match for a namespace.
     */
    private final List<SchemaDocument> schemas = new ArrayList<SchemaDocument>();

    /**
     * Adds the document unless it is already held, and returns it.
     */
    public final SchemaDocument add(SchemaDocument schema) {
        if (schema == null) {
            throw new ArgumentNullException("schema");
        }
        // Repeats are found with the list's contains, so by equals; adding a held document again
        // changes nothing and still returns it.
        if (!schemas.contains(schema)) {
            schemas.add(schema);
        }
        return schema;
    }

    /**
     * The documents whose target namespace is ns (null or "" for none).
     */
    public final List<SchemaDocument> getSchemas(String ns) {
        String uri = ns == null ? "" : ns;
        List<SchemaDocument> result = new ArrayList<SchemaDocument>();
        for (SchemaDocument schema : schemas) {
            String target = schema.getTargetNamespace();
            if (uri.equals(target == null ? "" : target)) {
                result.add(schema);
            }
        }
        return result;
    }

    public final int getCount() {
        return schemas.size();
    }

    /**
     * Copies the documents into array from index on.
     */
    public final void copyTo(SchemaDocument[] array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        // The whole list must fit from index on: with an array of length 3 and two documents held,
        // index 1 fills slots 1 and 2, while index 2 throws.
        if (index < 0 || index + schemas.size() > array.length) {
            throw new ArgumentOutOfRangeException("index");
        }
        for (SchemaDocument schema : schemas) {
            array[index++] = schema;
        }
    }
}
