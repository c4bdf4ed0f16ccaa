/*
 * Binds a NameSet to a SchemaDocument as two public, mutable fields that the constructor sets.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.flags.NameSet;

public class TypeRefPair {
    public NameSet names;
    public SchemaDocument types;
    
    public TypeRefPair(NameSet names, SchemaDocument types) {
        this.names = names;
        this.types = types;
    }
}
