/*
 * Maps Java types to XML Schema type names and schema names back to types, producing TypeMapping
 * objects. The static block fills three tables in a fixed order. typeMappings is keyed by type.
 * xsdMappings is keyed by schema name and is built from typeMappings plus schema-only names.
 * nullableMappings holds a nullable copy of each xsdMappings entry. getMappingFor checks these
 * tables first, then per-key tables kept in CacheStore, and otherwise derives a name from the type
 * and caches the new mapping. The other helpers resolve schema names, build "ArrayOf" names and
 * split WSDL array type strings.
 */
package com.aspose.omr.schema;

import com.aspose.omr.System.Xml.XmlConvert;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.Decimal;
import com.aspose.omr.System.Guid;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.Nullable;
import com.aspose.omr.System.CacheStore;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.collections2.TypeTable;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.Lock;
import com.aspose.omr.lang.Types;
import com.aspose.omr.schema2.PatternFacet;

class TypeTranslator {
    static TypeTable typeMappings = new TypeTable();
    /**
     * Keyed by schema type name, such as "int" or "gYear".
     */
    static TypeTable xsdMappings;
    /**
     * Keyed by the dataType string passed to getMappingFor; it holds the "ArrayOf" mappings built
     * there.
     */
    static TypeTable nameMappings = TypeTable.synchronizedTable(new TypeTable());
    /**
     * Keyed by schema name; getMappingFor adds entries for names it misses.
     */
    static TypeTable nullableMappings;
    /**
     * Guards only the creation of the CacheStore tables in getCache.
     */
    static Object cacheLock = new Object();

    static {
        // The table is wrapped before the puts, so every entry lands in the synchronized table
        // that later callers share.
        typeMappings = TypeTable.synchronizedTable(typeMappings);

        typeMappings.put(Types.getType(Boolean.class), new TypeMapping(Types.getType(Boolean.class), "boolean", true));
        typeMappings.put(Types.getType(Short.class), new TypeMapping(Types.getType(Short.class), "short", true));
        typeMappings.put(Types.getType(Integer.class), new TypeMapping(Types.getType(Integer.class), "int", true));
        typeMappings.put(Types.getType(Long.class), new TypeMapping(Types.getType(Long.class), "long", true));
        typeMappings.put(Types.getType(Float.class), new TypeMapping(Types.getType(Float.class), "float", true));
        typeMappings.put(Types.getType(Double.class), new TypeMapping(Types.getType(Double.class), "double", true));
        typeMappings.put(Types.getType(DateTimeTicks.class), new TypeMapping(Types.getType(DateTimeTicks.class), "dateTime", true));
        typeMappings.put(Types.getType(Decimal.class), new TypeMapping(Types.getType(Decimal.class), "decimal", true));
        typeMappings.put(Types.getType(QName.class), new TypeMapping(Types.getType(QName.class), "QName", true));
        typeMappings.put(Types.getType(String.class), new TypeMapping(Types.getType(String.class), "string", true));

        PatternFacet guidPattern = new PatternFacet();
        guidPattern.setPattern("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");
        // The string entry must already be in the table, because its mapping becomes the base of
        // the guid mapping, restricted by the pattern facet.
        typeMappings.put(Types.getType(Guid.class), new TypeMapping(Types.getType(Guid.class), "guid", true, (TypeMapping) typeMappings.get(Types.getType(String.class)), guidPattern));

        typeMappings.put(Types.getType(Byte.class), new TypeMapping(Types.getType(Byte.class), "byte", true));
        // The base is whatever is stored under the object type of int, so that entry has to be put
        // before this line runs.
        typeMappings.put(Types.getType(Character.class), new TypeMapping(Types.getType(Character.class), "char", true, (TypeMapping) typeMappings.get(Types.getType(int.class).getObjectType()), null));
        typeMappings.put(Types.getType(Object.class), new TypeMapping(Types.getType(Object.class), "anyType", false));
        typeMappings.put(Types.getType(byte[].class), new TypeMapping(Types.getType(byte[].class), "base64Binary", true));

        typeMappings.put(Types.getType(XmlNode.class), new TypeMapping(Types.getType(XmlNode.class), "XmlNode", false));
        typeMappings.put(Types.getType(XmlElement.class), new TypeMapping(Types.getType(XmlElement.class), "XmlElement", false));

        xsdMappings = new TypeTable();
        // Reindexes every type mapping by its schema name, so "dateTime" leads back to the
        // DateTimeTicks mapping.
        for (TypeMapping mapping : (ICollection<TypeMapping>) typeMappings.values()) {
            xsdMappings.put(mapping.getName(), mapping);
        }
        // These schema-only names never enter typeMappings, so looking up DateTimeTicks by type
        // still gives "dateTime", not "date" or "time".
        xsdMappings.put("date", new TypeMapping(Types.getType(DateTimeTicks.class), "date", true));
        xsdMappings.put("time", new TypeMapping(Types.getType(DateTimeTicks.class), "time", true));
        xsdMappings.put("timePeriod", new TypeMapping(Types.getType(DateTimeTicks.class), "timePeriod", true));
        xsdMappings.put("gDay", new TypeMapping(Types.getType(String.class), "gDay", true));
        xsdMappings.put("gMonthDay", new TypeMapping(Types.getType(String.class), "gMonthDay", true));
        xsdMappings.put("gYear", new TypeMapping(Types.getType(String.class), "gYear", true));
        xsdMappings.put("gYearMonth", new TypeMapping(Types.getType(String.class), "gYearMonth", true));
        xsdMappings.put("month", new TypeMapping(Types.getType(DateTimeTicks.class), "month", true));
        xsdMappings.put("NMTOKEN", new TypeMapping(Types.getType(String.class), "NMTOKEN", true));
        xsdMappings.put("NMTOKENS", new TypeMapping(Types.getType(String.class), "NMTOKENS", true));
        xsdMappings.put("Name", new TypeMapping(Types.getType(String.class), "Name", true));
        xsdMappings.put("NCName", new TypeMapping(Types.getType(String.class), "NCName", true));
        xsdMappings.put("language", new TypeMapping(Types.getType(String.class), "language", true));
        xsdMappings.put("integer", new TypeMapping(Types.getType(String.class), "integer", true));
        xsdMappings.put("positiveInteger", new TypeMapping(Types.getType(String.class), "positiveInteger", true));
        xsdMappings.put("nonPositiveInteger", new TypeMapping(Types.getType(String.class), "nonPositiveInteger", true));
        xsdMappings.put("negativeInteger", new TypeMapping(Types.getType(String.class), "negativeInteger", true));
        xsdMappings.put("nonNegativeInteger", new TypeMapping(Types.getType(String.class), "nonNegativeInteger", true));
        xsdMappings.put("ENTITIES", new TypeMapping(Types.getType(String.class), "ENTITIES", true));
        xsdMappings.put("ENTITY", new TypeMapping(Types.getType(String.class), "ENTITY", true));
        xsdMappings.put("hexBinary", new TypeMapping(Types.getType(byte[].class), "hexBinary", true));
        xsdMappings.put("ID", new TypeMapping(Types.getType(String.class), "ID", true));
        xsdMappings.put("IDREF", new TypeMapping(Types.getType(String.class), "IDREF", true));
        xsdMappings.put("IDREFS", new TypeMapping(Types.getType(String.class), "IDREFS", true));
        xsdMappings.put("NOTATION", new TypeMapping(Types.getType(String.class), "NOTATION", true));
        xsdMappings.put("token", new TypeMapping(Types.getType(String.class), "token", true));
        xsdMappings.put("normalizedString", new TypeMapping(Types.getType(String.class), "normalizedString", true));
        xsdMappings.put("anyURI", new TypeMapping(Types.getType(String.class), "anyURI", true));
        xsdMappings.put("base64", new TypeMapping(Types.getType(byte[].class), "base64", true));
        xsdMappings.put("duration", new TypeMapping(Types.getType(String.class), "duration", true));

        nullableMappings = TypeTable.synchronizedTable(new TypeTable());
        // Each entry gets a fresh TypeMapping with the same type and name and the nullable flag
        // set; the xsdMappings objects are left as they were.
        for (Lock entry : (Iterable<Lock>) xsdMappings) {
            TypeMapping mapping = (TypeMapping) entry.getValue();
            TypeMapping nullable = new TypeMapping(mapping.getType(), mapping.getName(), true);
            nullable.setNullable(true);
            nullableMappings.put(entry.getKey(), nullable);
        }
    }

    /**
     * Keys under which getCache stores its tables in CacheStore.current().
     */
    private static final String NAME_CACHE_KEY = "System.Xml.Serialization.TypeTranslator.nameCache";
    private static final String NULLABLE_TYPES_KEY = "System.Xml.Serialization.TypeTranslator.nullableTypes";

    /**
     * Holds names that getMappingFor derives, keyed by type.
     */
    static TypeTable getNameCache() {
        return getCache(NAME_CACHE_KEY);
    }

    /**
     * Holds nullable mappings that getMappingFor creates, keyed by schema name.
     */
    static TypeTable getNullableTypes() {
        return getCache(NULLABLE_TYPES_KEY);
    }

    // Creates the shared table under the given key on first use, with a double-checked lock.
    static TypeTable getCache(String key) {
        TypeTable nameCache = (TypeTable) CacheStore.current().get(key);
        if (nameCache == null) {
            synchronized (cacheLock) {
                // The table is read again under the lock, so two threads that both missed above
                // still create and store one table.
                nameCache = (TypeTable) CacheStore.current().get(key);
                if (nameCache == null) {
                    nameCache = TypeTable.synchronizedTable(new TypeTable());
                    CacheStore.current().set(key, nameCache);
                }
            }
        }
        return nameCache;
    }

    /**
     * Same as getMappingFor with no schema data type.
     */
    public static TypeMapping getMapping(NetType type) {
        return getMappingFor(type, null);
    }

    public static TypeMapping getMappingFor(NetType type, String dataType) {
        TypeMapping mapping;

        // utype is the key for typeMappings and nameCache, while names and new mappings use
        // underlyingNetType; the two differ only after a Nullable argument is unwrapped.
        NetType utype = type.getObjectType();
        NetType underlyingNetType = utype;
        boolean isNullable = false;
        // A Nullable generic is replaced by its first generic argument, and the result is marked
        // nullable.
        if (underlyingNetType.isPointerType() &&
                underlyingNetType.getGenericTypeDefinition() == Types.getType(Nullable.class)) {
            isNullable = true;
            underlyingNetType = underlyingNetType.getGenericArguments()[0];
        }
        // A non-empty dataType fixes the schema name, and getXsdMapping throws if that name is
        // unknown; a null or empty one falls through to lookup by type.
        if (dataType != null && dataType.length() != 0) {
            TypeMapping xsdMapping = getXsdMapping(dataType);
            // Non-primitive types, or a type equal to the schema mapping's type, get the schema
            // mapping itself or its nullable variant, which is created and stored on a miss.
            if (!underlyingNetType.isPrimitive() || underlyingNetType == xsdMapping.getType()) {
                if (isNullable) {
                    mapping = (TypeMapping) nullableMappings.get(xsdMapping.getName());
                    if (mapping == null) {
                        mapping = new TypeMapping(underlyingNetType, xsdMapping.getName(), false);
                        mapping.setNullable(true);
                        nullableMappings.set(xsdMapping.getName(), mapping);
                    }
                    return mapping;
                } else {
                    return xsdMapping;
                }
            }
            // Otherwise the schema type must be the element type, which gives an "ArrayOf"
            // mapping: for dataType "int" the name is "ArrayOfInt". This cache is keyed by
            // dataType alone, and any other pairing throws.
            if ((mapping = (TypeMapping) nameMappings.get(dataType)) == null) {
                if (xsdMapping.getType() == underlyingNetType.getElementType()) {
                    mapping = new TypeMapping(underlyingNetType, arrayTypeName(xsdMapping.getName()), false);
                    nameMappings.set(dataType, mapping);
                } else {
                    throw new InvalidOperationException(
                            StringHelper.concat(new Object[]{"Cannot convert values of type '", underlyingNetType.getElementType(), "' to '", dataType, "'"}));
                }
            }
            return mapping;
        }
        // For a Nullable type the name comes from the unwrapped type's mapping; the nullable
        // variant is looked up in nullableMappings, then in the CacheStore table, and is otherwise
        // created and stored in the latter.
        if (isNullable) {
            mapping = getMapping(underlyingNetType);
            if (mapping != null) {
                TypeMapping nullableMapping = (TypeMapping) nullableMappings.get(mapping.getName());
                if (nullableMapping == null) {
                    nullableMapping = (TypeMapping) getNullableTypes().get(mapping.getName());
                }
                if (nullableMapping == null) {
                    nullableMapping = new TypeMapping(underlyingNetType, mapping.getName(), false);
                    nullableMapping.setNullable(true);
                    getNullableTypes().set(mapping.getName(), nullableMapping);
                }
                return nullableMapping;
            }
        }

        // Fixed mappings from the static block are checked before the derived-name cache; both
        // lookups use utype.
        Object known = typeMappings.get(utype);
        TypeMapping mapping2 = known instanceof TypeMapping ? (TypeMapping) known : null;
        if (mapping2 != null) {
            return mapping2;
        }
        TypeTable nameCache = getNameCache();
        Object cached = nameCache.get(utype);
        TypeMapping mapping3 = cached instanceof TypeMapping ? (TypeMapping) cached : null;
        if (mapping3 != null) {
            return mapping3;
        }
        String typeName;
        // When isPrimitive() reports true, the name is "ArrayOf" followed by the element type's
        // mapping name with its first letter raised.
        if (underlyingNetType.isPrimitive()) {
            typeName = arrayTypeName(getMapping(underlyingNetType.getElementType()).getName());
        } else if (underlyingNetType.isPointerType() && !underlyingNetType.isByRef()) {
            String fullName = underlyingNetType.getFullName();
            typeName = StringHelper.concat(new String[]{XmlConvert.encodeName(StringHelper.substring(fullName, 0, StringHelper.indexOf(fullName, '`'))), "Of"});
            for (NetType arg : underlyingNetType.getGenericArguments()) {
                typeName = StringHelper.concat(typeName, (arg.isPrimitive() || arg.isPointerType()) ?
                        getMapping(arg).getName() :
                        XsdNames.toXsdName(XmlConvert.encodeName(arg.getFullName())));
            }
        } else {
            // Any other type is named by its encoded full name.
            typeName = XmlConvert.encodeName(underlyingNetType.getFullName());
        }

        TypeMapping mapping4 = new TypeMapping(underlyingNetType, typeName, false);
        if (isNullable) {
            mapping4.setNullable(true);
        }

        // The mapping is stored under utype, so the next call for this type returns at the
        // nameCache check.
        nameCache.set(utype, mapping4);
        return mapping4;
    }

    public static boolean isSingleDimension(NetType type) {
        TypeMapping mapping = getMapping(type);
        // True when the type's mapping has rank 1.
        return mapping.getRank() == 1;
    }

    public static TypeMapping getXsdMapping(String dataType) {
        // Throws for unknown names; lookupXsdMapping returns null for them instead.
        return findXsdMapping(dataType, false);
    }

    public static TypeMapping findXsdMapping(String dataType, boolean isNullable) {
        TypeMapping mapping = (TypeMapping) xsdMappings.get(dataType);
        // Mappings for non-value types are returned even when isNullable is set. Only value
        // types consult nullableMappings.
        if (mapping != null && !mapping.getType().isValueType()) {
            return mapping;
        }
        // Unknown names throw here. nullableMappings is null only until the static block assigns
        // it.
        mapping = (TypeMapping) (isNullable && nullableMappings != null ? nullableMappings : xsdMappings).get(dataType);
        if (mapping == null) {
            throw new InvalidOperationException(StringHelper.concat(new String[]{"Data type '", dataType, "' not supported"}));
        }
        return mapping;
    }

    public static TypeMapping lookupXsdMapping(String dataType) {
        // Returns null for unknown names instead of throwing.
        return (TypeMapping) xsdMappings.get(dataType);
    }

    public static TypeMapping resolveMapping(TypeMapping mapping) {
        // A rank-1 mapping is swapped for the mapping getMappingFor gives its type when that is a
        // different object; any other mapping is returned as it is.
        if (mapping.getRank() == 1) {
            TypeMapping arrayMapping = getMappingFor(mapping.getType(), null);
            if (arrayMapping != mapping) {
                return arrayMapping;
            }
        }
        return mapping;
    }

    public static boolean isCanonical(TypeMapping mapping) {
        // The comparison is by identity, so an equal but separate rank-1 mapping does not count as
        // canonical.
        return resolveMapping(mapping) == mapping;
    }

    public static TypeMapping createMapping(String typeName, String ns, String dataType, int rank, TypeMapping elementMapping) {
        return new TypeMapping(typeName, ns, dataType, rank, elementMapping);
    }

    public static String arrayTypeName(String name) {
        // For "int" the result is "ArrayOfInt"; an empty name fails at charAt(0).
        return StringHelper.concat(new Object[]{"ArrayOf", CharHelper.toUpper(name.charAt(0), CallingConventionFlags.getInvariantCulture()), StringHelper.substring(name, 1)});
    }

    public static String nestedArrayTypeName(String name, int rank) {
        String typeName = arrayTypeName(name);
        // For name "int" and rank 3, the loop gives "ArrayOfArrayOfInt" and then
        // "ArrayOfArrayOfArrayOfInt" before rank reaches 1.
        while (rank > 1) {
            typeName = StringHelper.concat(new String[]{"ArrayOf", typeName});
            rank--;
        }
        return typeName;
    }

    /**
     * The three one-element arrays act as out parameters for the namespace, the type part and the
     * dimension suffix.
     */
    public static void parseWsdlArrayType(String wsdlArrayType, String[] arrayType, String[] ns, String[] dims) {
        int i = StringHelper.indexOf(wsdlArrayType, ":");
        // With no ':', the namespace is empty, and i = -1 makes the search and the type part start
        // at index 0.
        if (i == -1) {
            ns[0] = "";
        } else {
            ns[0] = StringHelper.substring(wsdlArrayType, 0, i);
        }
        int j = StringHelper.indexOf(wsdlArrayType, "[", i + 1);
        if (j == -1) {
            throw new InvalidOperationException(StringHelper.concat(new String[]{"Cannot parse WSDL array type: ", wsdlArrayType}));
        }
        // For "xsd:int[3]", i is 3 and j is 7, so ns is "xsd", the type part is the 3 characters
        // "int" after the colon, and dims is "[3]".
        arrayType[0] = StringHelper.substring(wsdlArrayType, i + 1, j - i - 1);
        dims[0] = StringHelper.substring(wsdlArrayType, j);
    }
}
