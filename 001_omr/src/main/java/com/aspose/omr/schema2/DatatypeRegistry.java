/*
 * Builds, in a static block, a table of the built-in XML Schema types as Builtin objects linked by
 * base. The table is looked up by type name and by attribute type code, and SimpleType wrappers
 * and derived types are built from it. An atomic Builtin parses in three stages: whitespace
 * normalization by its mode, a parser chosen by its kind, and the name scope check in parseValue.
 * List types parse each token through their item, and union types try each member. Derivation
 * clones a Builtin and layers facets onto the copy. The value converter changes a value's class by
 * reparsing its text.
 */
package com.aspose.omr.schema2;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

import com.aspose.omr.System.Decimal;
import com.aspose.omr.System.InvalidCastException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.Xml.IXmlNodeReader;
import com.aspose.omr.System.Xml.NameTable;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.XmlConvert;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.flags.TypeUtil;

/**
 * The built-in value types of XML Schema, and the types derived from them by restriction, list
 * and union. Values are parsed to String, Boolean, Decimal, Long, Double, Float, QName, byte[],
 * XMLGregorianCalendar and Duration, and lists to Object[].
 */
public final class DatatypeRegistry {

    static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /**
     * Whitespace modes, kept per type and applied by normalize before any lexical check.
     */
    private static final int PRESERVE = 0;
    private static final int REPLACE = 1;
    private static final int COLLAPSE = 2;

    /**
     * Value kinds. Each one selects a branch of parseUnchecked and a value class in valueClass.
     */
    private static final int K_STRING = 0;
    private static final int K_BOOLEAN = 1;
    private static final int K_DECIMAL = 2;
    private static final int K_INTEGER = 3;
    private static final int K_FLOAT = 4;
    private static final int K_DOUBLE = 5;
    private static final int K_DURATION = 6;
    private static final int K_CALENDAR = 7;
    private static final int K_HEX = 8;
    private static final int K_BASE64 = 9;
    private static final int K_QNAME = 10;

    /**
     * Character classes shared by the NAME and NMTOKEN patterns and by toJavaRegex's expansion of
     * the name escapes.
     */
    private static final String NAME_START = "[\\p{L}_:]";
    private static final String NAME_CHAR = "[\\p{L}\\p{N}\\p{Mn}\\p{Mc}._:\\-\\u00B7]";
    private static final Pattern NAME = Pattern.compile(NAME_START + NAME_CHAR + "*");
    /**
     * Like NAME but without the colon, so it also checks each side of QName text.
     */
    private static final Pattern NCNAME = Pattern.compile("[\\p{L}_][\\p{L}\\p{N}\\p{Mn}\\p{Mc}._\\-\\u00B7]*");
    private static final Pattern NMTOKEN = Pattern.compile(NAME_CHAR + "+");
    private static final Pattern LANGUAGE = Pattern.compile("[a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*");
    /**
     * Digits with an optional fraction, or a fraction alone: "1.", ".5" and "+3" match, but "."
     * alone does not.
     */
    private static final Pattern DECIMAL = Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");
    private static final Pattern INTEGER = Pattern.compile("[+-]?\\d+");
    /**
     * INF, -INF and NaN are matched whole and take no exponent.
     */
    private static final Pattern FLOAT = Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][+-]?\\d+)?|INF|-INF|NaN");

    /**
     * Name to type, for getSimpleType, getTypeByName and getListType; the enumeration type is
     * never entered here.
     */
    private static final Map<String, Builtin> byName = new HashMap<String, Builtin>();
    /**
     * Attribute type code to type; register decides which type keeps each code.
     */
    private static final Map<Integer, Builtin> byTokenizedType = new HashMap<Integer, Builtin>();
    /**
     * Caches one SimpleType per built-in name.
     */
    private static final Map<String, SimpleType> simpleTypes = new HashMap<String, SimpleType>();
    /**
     * Created lazily by getFactory.
     */
    private static DatatypeFactory factory;

    static {
        // anySimpleType is defined first because every other built-in names it as base, and
        // because listOf and createUnionType fetch it from byName. It also takes code 12, so later
        // types that carry code 12 leave that entry alone.
        Builtin any = define("anySimpleType", XsdDataType.ANY_ATOMIC_TYPE, 12, K_STRING, PRESERVE, null, null);
        Builtin string = define("string", XsdDataType.STRING, 0, K_STRING, PRESERVE, any, null);
        Builtin normalized = define("normalizedString", XsdDataType.NORMALIZED_STRING, 0, K_STRING, REPLACE, string, null);
        Builtin token = define("token", XsdDataType.TOKEN, 0, K_STRING, COLLAPSE, normalized, null);
        define("language", XsdDataType.LANGUAGE, 0, K_STRING, COLLAPSE, token, LANGUAGE);
        Builtin nmtoken = define("NMTOKEN", XsdDataType.NMTOKEN, 6, K_STRING, COLLAPSE, token, NMTOKEN);
        Builtin name = define("Name", XsdDataType.NAME, 12, K_STRING, COLLAPSE, token, NAME);
        Builtin ncname = define("NCName", XsdDataType.NCNAME, 11, K_STRING, COLLAPSE, name, NCNAME);
        define("ID", XsdDataType.ID, 1, K_STRING, COLLAPSE, ncname, NCNAME);
        Builtin idref = define("IDREF", XsdDataType.IDREF, 2, K_STRING, COLLAPSE, ncname, NCNAME);
        Builtin entity = define("ENTITY", XsdDataType.ENTITY, 4, K_STRING, COLLAPSE, ncname, NCNAME);
        // List types are registered only under their plural names. Each holds its item type, and
        // the item's parse runs on every token.
        register("NMTOKENS", nmtoken.listOf(7));
        register("IDREFS", idref.listOf(3));
        register("ENTITIES", entity.listOf(5));
        // Built directly rather than through define, so only code 9 and getTypeByName reach it.
        Builtin enumeration = new Builtin("ENUMERATION", XsdDataType.NMTOKEN, 9, K_STRING, COLLAPSE, nmtoken, NMTOKEN);
        byTokenizedType.put(9, enumeration);
        define("boolean", XsdDataType.BOOLEAN, 12, K_BOOLEAN, COLLAPSE, any, null);
        Builtin decimal = define("decimal", XsdDataType.DECIMAL, 12, K_DECIMAL, COLLAPSE, any, null);
        define("float", XsdDataType.FLOAT, 12, K_FLOAT, COLLAPSE, any, null);
        define("double", XsdDataType.DOUBLE, 12, K_DOUBLE, COLLAPSE, any, null);
        define("duration", XsdDataType.DURATION, 12, K_DURATION, COLLAPSE, any, null);
        define("dateTime", XsdDataType.DATE_TIME, 12, K_CALENDAR, COLLAPSE, any, null);
        define("time", XsdDataType.TIME, 12, K_CALENDAR, COLLAPSE, any, null);
        define("date", XsdDataType.DATE, 12, K_CALENDAR, COLLAPSE, any, null);
        define("gYearMonth", XsdDataType.G_YEAR_MONTH, 12, K_CALENDAR, COLLAPSE, any, null);
        define("gYear", XsdDataType.G_YEAR, 12, K_CALENDAR, COLLAPSE, any, null);
        define("gMonthDay", XsdDataType.G_MONTH_DAY, 12, K_CALENDAR, COLLAPSE, any, null);
        define("gDay", XsdDataType.G_DAY, 12, K_CALENDAR, COLLAPSE, any, null);
        define("gMonth", XsdDataType.G_MONTH, 12, K_CALENDAR, COLLAPSE, any, null);
        define("hexBinary", XsdDataType.HEX_BINARY, 12, K_HEX, COLLAPSE, any, null);
        define("base64Binary", XsdDataType.BASE64_BINARY, 12, K_BASE64, COLLAPSE, any, null);
        define("anyURI", XsdDataType.ANY_URI, 12, K_STRING, COLLAPSE, any, null);
        define("QName", XsdDataType.QNAME, 10, K_QNAME, COLLAPSE, any, null);
        define("NOTATION", XsdDataType.NOTATION, 8, K_QNAME, COLLAPSE, any, null);
        // integer and its subtypes share one parser and differ only in their bounds and in asLong.
        // A null bound means no limit on that side.
        Builtin integer = integer("integer", XsdDataType.INTEGER, decimal, null, null, false);
        Builtin nonPositive = integer("nonPositiveInteger", XsdDataType.NON_POSITIVE_INTEGER, integer, null, 0L, false);
        integer("negativeInteger", XsdDataType.NEGATIVE_INTEGER, nonPositive, null, -1L, false);
        // The asLong types all have bounds inside the long range, so their values become Long. The
        // others stay Decimal.
        Builtin lng = integer("long", XsdDataType.LONG, integer, Long.MIN_VALUE, Long.MAX_VALUE, true);
        Builtin integ = integer("int", XsdDataType.INT, lng, (long) Integer.MIN_VALUE, (long) Integer.MAX_VALUE, true);
        Builtin shrt = integer("short", XsdDataType.SHORT, integ, (long) Short.MIN_VALUE, (long) Short.MAX_VALUE, true);
        integer("byte", XsdDataType.BYTE, shrt, (long) Byte.MIN_VALUE, (long) Byte.MAX_VALUE, true);
        Builtin nonNegative = integer("nonNegativeInteger", XsdDataType.NON_NEGATIVE_INTEGER, integer, 0L, null, false);
        Builtin ulong = integer("unsignedLong", XsdDataType.UNSIGNED_LONG, nonNegative, 0L, null, false);
        // A Long argument cannot hold 2^64 - 1, so this bound is set after creation; unsignedLong
        // values stay Decimal.
        ulong.max = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);
        Builtin uint = integer("unsignedInt", XsdDataType.UNSIGNED_INT, ulong, 0L, 0xFFFFFFFFL, true);
        Builtin ushort = integer("unsignedShort", XsdDataType.UNSIGNED_SHORT, uint, 0L, 0xFFFFL, true);
        integer("unsignedByte", XsdDataType.UNSIGNED_BYTE, ushort, 0L, 0xFFL, true);
        integer("positiveInteger", XsdDataType.POSITIVE_INTEGER, nonNegative, 1L, null, false);
    }

    private DatatypeRegistry() {
    }

    /**
     * Creates the type and registers it under name; the caller keeps the result to pass as a later
     * type's base.
     */
    private static Builtin define(String name, int typeCode, int tokenized, int kind, int whitespace, Builtin base, Pattern lexical) {
        Builtin type = new Builtin(name, typeCode, tokenized, kind, whitespace, base, lexical);
        register(name, type);
        return type;
    }

    /**
     * Every code keeps the first type registered for it, except that "string" always claims code
     * 0. For example, code 12 stays with anySimpleType although boolean, decimal and the integer
     * types also carry it.
     */
    private static void register(String name, Builtin type) {
        byName.put(name, type);
        if (!byTokenizedType.containsKey(type.tokenized) || type.tokenized == 0 && "string".equals(name)) {
            byTokenizedType.put(type.tokenized, type);
        }
    }

    private static Builtin integer(String name, int typeCode, Builtin base, Long min, Long max, boolean asLong) {
        // Every integer type carries code 12, so none of them replaces anySimpleType in
        // byTokenizedType.
        Builtin type = define(name, typeCode, 12, K_INTEGER, COLLAPSE, base, null);
        type.min = min == null ? null : BigInteger.valueOf(min);
        type.max = max == null ? null : BigInteger.valueOf(max);
        type.asLong = asLong;
        return type;
    }

    /**
     * Synchronized so that concurrent first parses create a single factory; a configuration
     * failure surfaces as IllegalStateException.
     */
    private static synchronized DatatypeFactory getFactory() {
        if (factory == null) {
            try {
                factory = DatatypeFactory.newInstance();
            } catch (DatatypeConfigurationException e) {
                throw new IllegalStateException(e);
            }
        }
        return factory;
    }

    /**
     * The value type of an attribute type code: 0 CDATA, 1 ID, 2 IDREF, 3 IDREFS, 4 ENTITY, 5
     * ENTITIES, 6 NMTOKEN, 7 NMTOKENS, 8 NOTATION, 9 enumeration, 10 QName, 11 NCName, 12 none
     * (anySimpleType).
     */
    public static SchemaValueType getBuiltinType(int tokenizedType) {
        // Gives null for codes with no entry.
        return byTokenizedType.get(tokenizedType);
    }

    /**
     * The list of the value type of an attribute type code; the list types themselves for IDREF,
     * ENTITY and NMTOKEN.
     */
    public static SchemaValueType getListType(int tokenizedType) {
        // An item code and its list code give the same list; for example, 2 and 3 both give
        // IDREFS. Other codes build a new list of their item type on every call (0 gives a list of
        // string), and unknown codes give null.
        switch (tokenizedType) {
            case 2:
            case 3:
                return byName.get("IDREFS");
            case 4:
            case 5:
                return byName.get("ENTITIES");
            case 6:
            case 7:
                return byName.get("NMTOKENS");
            default:
                Builtin item = byTokenizedType.get(tokenizedType);
                return item == null ? null : item.listOf(12);
        }
    }

    /**
     * The value type of an XDR data type name such as "i4" or "dateTime.tz"; null when unknown.
     */
    public static SchemaValueType getTypeByName(String name) {
        // A linear scan of this fixed table, and several XDR names share one type: "i4" and "int"
        // both give int, while "number", "r8" and "float" all give double.
        String[][] names = { { "string", "string" }, { "id", "ID" }, { "idref", "IDREF" }, { "idrefs", "IDREFS" },
                { "entity", "ENTITY" }, { "entities", "ENTITIES" }, { "nmtoken", "NMTOKEN" }, { "nmtokens", "NMTOKENS" },
                { "notation", "NOTATION" }, { "number", "double" }, { "int", "int" }, { "fixed.14.4", "decimal" },
                { "boolean", "boolean" }, { "dateTime", "dateTime" }, { "dateTime.tz", "dateTime" }, { "date", "date" },
                { "time", "time" }, { "time.tz", "time" }, { "i1", "byte" }, { "i2", "short" }, { "i4", "int" },
                { "i8", "long" }, { "ui1", "unsignedByte" }, { "ui2", "unsignedShort" }, { "ui4", "unsignedInt" },
                { "ui8", "unsignedLong" }, { "r4", "float" }, { "r8", "double" }, { "float", "double" }, { "char", "string" },
                { "uuid", "string" }, { "bin.hex", "hexBinary" }, { "bin.base64", "base64Binary" }, { "uri", "anyURI" } };
        // Checked first because the enumeration type has no byName entry.
        if ("enumeration".equals(name)) {
            return byTokenizedType.get(9);
        }
        for (String[] pair : names) {
            if (pair[0].equals(name)) {
                return byName.get(pair[1]);
            }
        }
        return null;
    }

    /**
     * The union of the member types' value types; a value is taken by the first member that
     * accepts it.
     */
    public static SchemaValueType createUnionType(SimpleType[] memberTypes, SchemaType unionType) {
        // Each member's datatype must be a Builtin; any other implementation fails the cast with
        // ClassCastException.
        Builtin[] members = new Builtin[memberTypes.length];
        for (int i = 0; i < memberTypes.length; i++) {
            members[i] = (Builtin) memberTypes[i].getDatatype();
        }
        // The union's own kind and whitespace mode play no part in parsing, because variety 2
        // sends parseUnchecked straight to the members.
        Builtin union = new Builtin("union", XsdDataType.ANY_ATOMIC_TYPE, 12, K_STRING, PRESERVE, byName.get("anySimpleType"), null);
        union.variety = 2;
        union.members = members;
        return union;
    }

    /**
     * The built-in simple type of an XML Schema type name; null for other names.
     */
    public static synchronized SimpleType getSimpleType(QName name) {
        // Only names in byName qualify, so NMTOKENS does but the enumeration type does not.
        if (!XSD.equals(name.getNamespace()) || !byName.containsKey(name.getName())) {
            return null;
        }
        // Synchronized together with the cache, so two callers never get different instances for
        // one name.
        SimpleType type = simpleTypes.get(name.getName());
        if (type == null) {
            type = new SimpleType();
            type.setName(name.getName());
            type.setQualifiedName(name);
            type.setDatatype(byName.get(name.getName()));
            simpleTypes.put(name.getName(), type);
        }
        return type;
    }

    /**
     * A built-in value type, or one derived from it.
     */
    static final class Builtin extends SchemaValueType implements Cloneable {
        /**
         * Used in error messages and, for calendar kinds, matched against the parsed value's
         * schema type. Copies made by deriveType and listOf keep it.
         */
        final String name;
        final int typeCode;
        final int tokenized;
        final int kind;
        /**
         * Not final, because a whiteSpace facet in deriveType changes it on the derived copy.
         */
        int whitespace;
        /**
         * The parent that isSubtypeOf walks; it is null only for anySimpleType.
         */
        Builtin base;
        final Pattern lexical;
        /**
         * Inclusive bounds checked by the integer parser; null means no limit.
         */
        BigInteger min;
        BigInteger max;
        boolean asLong;
        /**
         * 0 atomic, 1 list (item is set), 2 union (members is set).
         */
        int variety;
        Builtin item;
        Builtin[] members;
        /**
         * Set by deriveType or setRestriction; null on the built-ins.
         */
        RestrictionFacets facets;

        Builtin(String name, int typeCode, int tokenized, int kind, int whitespace, Builtin base, Pattern lexical) {
            this.name = name;
            this.typeCode = typeCode;
            this.tokenized = tokenized;
            this.kind = kind;
            this.whitespace = whitespace;
            this.base = base;
            this.lexical = lexical;
        }

        /**
         * The list always collapses whitespace and has anySimpleType as its base, so isSubtypeOf
         * never reaches the item type from a list.
         */
        Builtin listOf(int listTokenized) {
            Builtin list = new Builtin(name, typeCode, listTokenized, kind, COLLAPSE, byName.get("anySimpleType"), null);
            list.variety = 1;
            list.item = this;
            return list;
        }

        /**
         * A shallow clone: the copy shares item, members, the lexical pattern, the bounds and the
         * facets object until deriveType gives it a new one.
         */
        private Builtin copy() {
            try {
                return (Builtin) clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public int getTokenizedType() {
            return tokenized;
        }

        @Override
        public boolean isTokenized() {
            // Decided by the whitespace mode alone, so every collapsing type counts as tokenized,
            // lists and integers included.
            return whitespace == COLLAPSE;
        }

        @Override
        public boolean isNumeric() {
            // Lists and unions never count as numeric, even when their items are numeric.
            return variety == 0 && (kind == K_DECIMAL || kind == K_INTEGER || kind == K_FLOAT || kind == K_DOUBLE);
        }

        @Override
        public int getVariety() {
            return variety;
        }

        @Override
        public int getItemTypeCode() {
            // A list reports its item's code, and a union the generic atomic code.
            if (variety == 1) {
                return item.getItemTypeCode();
            }
            return variety == 2 ? XsdDataType.ANY_ATOMIC_TYPE : typeCode;
        }

        @Override
        public NetType getClrType() {
            return TypeUtil.toType(valueClass());
        }

        /**
         * Mirrors parseUnchecked kind by kind, so the converter can choose a parser by the class
         * it produces.
         */
        private Class<?> valueClass() {
            if (variety == 1) {
                return Object[].class;
            }
            if (variety == 2) {
                return Object.class;
            }
            switch (kind) {
                case K_BOOLEAN:
                    return Boolean.class;
                case K_DECIMAL:
                    return Decimal.class;
                case K_INTEGER:
                    return asLong ? Long.class : Decimal.class;
                case K_FLOAT:
                    return Float.class;
                case K_DOUBLE:
                    return Double.class;
                case K_DURATION:
                    return Duration.class;
                case K_CALENDAR:
                    return XMLGregorianCalendar.class;
                case K_HEX:
                case K_BASE64:
                    return byte[].class;
                case K_QNAME:
                    return QName.class;
                default:
                    return String.class;
            }
        }

        @Override
        public Object parseValue(String s, NameTable nameTable, IXmlNodeReader resolver) {
            // toException returns an error rather than throwing it; throwing here makes parse
            // failures and check failures reach the caller the same way.
            Object value = parseUnchecked(s, resolver);
            RuntimeException error = getNameScope().toException(value, this);
            if (error != null) {
                throw error;
            }
            return value;
        }

        private Object parseUnchecked(String s, IXmlNodeReader resolver) {
            // Collapsing first leaves single spaces as the only separators: "a", two tabs, "b"
            // becomes "a b" and gives two tokens. Empty or all-blank text gives an empty array,
            // not one empty token.
            if (variety == 1) {
                String text = normalize(s, COLLAPSE);
                String[] tokens = text.length() == 0 ? new String[0] : text.split(" ");
                Object[] values = new Object[tokens.length];
                for (int i = 0; i < tokens.length; i++) {
                    // Each token goes through the item's full parseValue, so the item's name scope
                    // check runs on every token.
                    values[i] = item.parseValue(tokens[i], null, resolver);
                }
                return values;
            }
            if (variety == 2) {
                // Members are tried in declared order and the first success wins. With integer
                // before string, the text 12 becomes a number; with string first, it stays text.
                for (Builtin member : members) {
                    try {
                        return member.parseValue(s, null, resolver);
                    } catch (RuntimeException e) {
                        // the next member may take it
                    }
                }
                // Reached only when every member threw; the members' errors are dropped.
                throw invalid(s);
            }
            // Atomic text is normalized by this type's own mode, so a restriction with a
            // whiteSpace facet parses with that facet's mode.
            String t = normalize(s, whitespace);
            try {
                switch (kind) {
                    case K_BOOLEAN:
                        // Only these four forms are accepted, and case matters, so "TRUE" is
                        // rejected.
                        if ("true".equals(t) || "1".equals(t)) {
                            return Boolean.TRUE;
                        }
                        if ("false".equals(t) || "0".equals(t)) {
                            return Boolean.FALSE;
                        }
                        throw invalid(s);
                    case K_DECIMAL:
                        if (!DECIMAL.matcher(t).matches()) {
                            throw invalid(s);
                        }
                        // The regex has already rejected exponents and empty text before
                        // XmlConvert sees the value.
                        return XmlConvert.parseDecimal(t);
                    case K_INTEGER:
                        if (!INTEGER.matcher(t).matches()) {
                            throw invalid(s);
                        }
                        // The bounds are compared as BigInteger before any narrowing, so longValue
                        // below never overflows. For byte, 128 exceeds the max of 127 and is
                        // rejected rather than wrapping.
                        BigInteger n = new BigInteger(t.startsWith("+") ? t.substring(1) : t);
                        if ((min != null && n.compareTo(min) < 0) || (max != null && n.compareTo(max) > 0)) {
                            throw invalid(s);
                        }
                        return asLong ? (Object) Long.valueOf(n.longValue()) : new Decimal(new BigDecimal(n));
                    case K_FLOAT:
                    case K_DOUBLE:
                        if (!FLOAT.matcher(t).matches()) {
                            throw invalid(s);
                        }
                        // INF and -INF need mapping because Double.parseDouble expects "Infinity";
                        // it reads "NaN" directly. Float values are parsed as double and then
                        // narrowed.
                        double d = "INF".equals(t) ? Double.POSITIVE_INFINITY
                                : "-INF".equals(t) ? Double.NEGATIVE_INFINITY : Double.parseDouble(t);
                        return kind == K_FLOAT ? (Object) Float.valueOf((float) d) : Double.valueOf(d);
                    case K_DURATION:
                        // A malformed duration makes the factory throw IllegalArgumentException,
                        // which the catch below turns into the datatype error.
                        return getFactory().newDuration(t);
                    case K_CALENDAR:
                        XMLGregorianCalendar calendar = getFactory().newXMLGregorianCalendar(t);
                        // The factory accepts every date and time form, so this check rejects text
                        // of the wrong form, such as a date-only value given to dateTime. Derived
                        // copies keep their base's name, so restrictions of date still match
                        // "date".
                        if (!calendar.getXMLSchemaType().getLocalPart().equals(name)) {
                            throw invalid(s);
                        }
                        return calendar;
                    case K_HEX:
                        // An odd length or a non-hex character throws IllegalArgumentException,
                        // which is caught below.
                        return HexFormat.of().parseHex(t);
                    case K_BASE64:
                        // Collapsing can leave single spaces between base64 groups, which the
                        // decoder would reject, so they are removed first.
                        return Base64.getDecoder().decode(t.replace(" ", ""));
                    case K_QNAME:
                        int colon = t.indexOf(':');
                        // Without a colon, colon is -1, so the prefix is empty and substring(0)
                        // keeps the whole text as the local part.
                        String prefix = colon < 0 ? "" : t.substring(0, colon);
                        String local = t.substring(colon + 1);
                        if (!NCNAME.matcher(local).matches() || (colon >= 0 && !NCNAME.matcher(prefix).matches())) {
                            throw invalid(s);
                        }
                        // A null namespace for an empty prefix yields a QName with no namespace;
                        // only a non-empty prefix that does not resolve is an error.
                        String ns = resolver == null ? null : resolver.getNamespaceResolved(prefix);
                        if (ns == null && prefix.length() != 0) {
                            throw new BaseSchemaException("'{0}' is an undeclared prefix.", prefix);
                        }
                        return new QName(local, ns);
                    default:
                        // Only types with a lexical pattern check it here, so string, token and
                        // anyURI accept any text once it is normalized.
                        if (lexical != null && !lexical.matcher(t).matches()) {
                            throw invalid(s);
                        }
                        return t;
                }
            } catch (IllegalArgumentException | IllegalStateException e) {
                // The JDK's parsers reject malformed numbers, dates and binary text this way.
                throw invalid(s);
            }
        }

        private BaseSchemaException invalid(String s) {
            return new SchemaException("The value '{0}' is invalid according to its datatype '{1}'.",
                    new String[] { s, name });
        }

        /**
         * For example, space, a, tab, newline, b, space keeps its six characters under REPLACE,
         * with each control character turned into a space, and becomes "a b" under COLLAPSE.
         */
        private static String normalize(String s, int mode) {
            if (mode == PRESERVE) {
                return s;
            }
            String replaced = s.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
            return mode == REPLACE ? replaced : replaced.trim().replaceAll(" +", " ");
        }

        @Override
        public ValueConverter getValueConverter() {
            // Values already of the target class pass through unchanged. Otherwise the value is
            // turned into text and reparsed by the built-in whose value class is the target: a
            // Long 5 converted to Double gives the text 5, then 5.0.
            return new ValueConverter() {
                @Override
                public Object changeType(Object value, NetType targetType) {
                    return changeTypeWithResolver(value, targetType, null);
                }

                @Override
                public Object changeTypeWithResolver(Object value, NetType targetType, IXmlNodeReader resolver) {
                    Class<?> target = targetType.getNativeClass();
                    if (target.isInstance(value)) {
                        return value;
                    }
                    // Calendars use their XML lexical form so that they reparse as the same text.
                    String text = value instanceof XMLGregorianCalendar ? ((XMLGregorianCalendar) value).toXMLFormat()
                            : toDisplayString(value);
                    if (target == String.class) {
                        return text;
                    }
                    // Only these six classes can be produced by reparsing. Durations, calendars
                    // and byte arrays asked for as another class end in InvalidCastException.
                    for (String typeName : new String[] { "boolean", "decimal", "long", "double", "float", "QName" }) {
                        Builtin type = byName.get(typeName);
                        if (target == type.valueClass()) {
                            // Uses parseUnchecked, so no name scope check runs; text that the
                            // target's parser rejects throws that parser's datatype error.
                            return type.parseUnchecked(text, resolver);
                        }
                    }
                    throw new InvalidCastException("Cannot convert a value of type '" + name + "' to " + target.getName() + ".");
                }
            };
        }

        @Override
        public RestrictionFacets getRestriction() {
            return facets;
        }

        @Override
        public void setRestriction(RestrictionFacets value) {
            facets = value;
        }

        @Override
        public boolean isDerivedFrom(SchemaValueType other) {
            return isSubtypeOf(other);
        }

        @Override
        public boolean isSubtypeOf(SchemaValueType other) {
            // Compares by identity along base links, counting the type itself: int reaches long,
            // integer, decimal and anySimpleType.
            for (Builtin t = this; t != null; t = t.base) {
                if (t == other) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int compareValues(Object value1, Object value2) {
            // The checks run in this order and the first match decides. For doubles, calendars,
            // durations, arrays and lists only value1's class is tested, so a value2 of another
            // class throws ClassCastException, which areEqual maps to false.
            if (value1 instanceof Decimal && value2 instanceof Decimal) {
                return ((Decimal) value1).compareTo((Decimal) value2);
            }
            // Float and Double are both compared as doubles, so 0.5f and 0.5 compare equal.
            if (value1 instanceof Double || value1 instanceof Float) {
                return Double.compare(((Number) value1).doubleValue(), ((Number) value2).doubleValue());
            }
            if (value1 instanceof Number && value2 instanceof Number) {
                return Long.compare(((Number) value1).longValue(), ((Number) value2).longValue());
            }
            if (value1 instanceof XMLGregorianCalendar) {
                // These compare methods return INDETERMINATE for pairs that are only partially
                // ordered. That value is non-zero, so areEqual counts such pairs as unequal.
                return ((XMLGregorianCalendar) value1).compare((XMLGregorianCalendar) value2);
            }
            if (value1 instanceof Duration) {
                return ((Duration) value1).compare((Duration) value2);
            }
            if (value1 instanceof byte[]) {
                // Bytes compare lexicographically as signed values, and a shorter prefix comes
                // first.
                return Arrays.compare((byte[]) value1, (byte[]) value2);
            }
            if (value1 instanceof Object[]) {
                // Lists only tell equal from unequal: any difference gives 1, never -1.
                return Arrays.deepEquals((Object[]) value1, (Object[]) value2) ? 0 : 1;
            }
            if (value1 instanceof String && value2 instanceof String) {
                return ((String) value1).compareTo((String) value2);
            }
            if (value1 instanceof Boolean && value2 instanceof Boolean) {
                return ((Boolean) value1).compareTo((Boolean) value2);
            }
            // Any other class, QName values included, is only tested for equality.
            return value1.equals(value2) ? 0 : 1;
        }

        @Override
        public Object parseValueAs(String s, NetType returnType, NameTable nameTable, IXmlNodeReader resolver) {
            // Parses with the full check, then converts the result to returnType through the
            // converter.
            return getValueConverter().changeTypeWithResolver(parseValue(s, nameTable, resolver), returnType, resolver);
        }

        @Override
        public Object parseValueChecked(String s, NameTable nameTable, IXmlNodeReader resolver, boolean createAtomicValue) {
            return parseValue(s, nameTable, resolver);
        }

        /**
         * Parses s into result[0]; returns the error instead of throwing it, null when none.
         */
        @Override
        public RuntimeException createError(String s, NameTable nameTable, IXmlNodeReader resolver, Object[] result) {
            // On failure, result[0] is left unchanged.
            try {
                result[0] = parseValue(s, nameTable, resolver);
                return null;
            } catch (RuntimeException e) {
                return e;
            }
        }

        @Override
        public RuntimeException createErrorForValue(Object value, NameTable nameTable, IXmlNodeReader resolver, Object[] result) {
            // Stores the value without parsing it and runs only the name scope check.
            result[0] = value;
            return getNameScope().toException(value, this);
        }

        @Override
        public NameScope getNameScope() {
            // Atomic QName and NOTATION types get a LengthFacetValidator and every other type a
            // NameScope; a new object is made on each call.
            return kind == K_QNAME && variety == 0 ? new LengthFacetValidator() : new NameScope();
        }

        @Override
        public int getTypeIndex() {
            return typeCode;
        }

        /**
         * The restriction of this type by the facets in list; its facets add to and narrow this
         * type's.
         */
        @Override
        public SchemaValueType deriveType(ComponentList list, NameTable nameTable, SchemaType schemaType) {
            // The copy keeps kind, bounds, item and members from this type, and its base becomes
            // this type, so isSubtypeOf links it back.
            Builtin derived = copy();
            derived.base = this;
            // Facets are copied field by field into a new object, so the base's facets are never
            // changed. Facets given again in list overwrite the inherited ones.
            RestrictionFacets f = new RestrictionFacets();
            if (facets != null) {
                f.presentFacets = facets.presentFacets;
                f.length = facets.length;
                f.minLength = facets.minLength;
                f.maxLength = facets.maxLength;
                f.pattern = facets.pattern;
                f.enumerationSet = facets.enumerationSet;
                f.whiteSpace = facets.whiteSpace;
                f.maxInclusive = facets.maxInclusive;
                f.maxExclusive = facets.maxExclusive;
                f.minInclusive = facets.minInclusive;
                f.minExclusive = facets.minExclusive;
                f.totalDigits = facets.totalDigits;
                f.fractionDigits = facets.fractionDigits;
            }
            derived.facets = f;
            StringBuilder patterns = null;
            PageLayoutList enumeration = null;
            for (int i = 0; i < list.size(); i++) {
                FacetBase facet = (FacetBase) list.get(i);
                String value = facet.getValue();
                int bit = 0;
                switch (facet.getFacetKind()) {
                    case 1:
                        // Length and digit facets must be plain integers; any other text makes
                        // Integer.parseInt throw NumberFormatException out of this method.
                        f.length = Integer.parseInt(value.trim());
                        bit = FacetKind2.LENGTH;
                        break;
                    case 2:
                        f.minLength = Integer.parseInt(value.trim());
                        bit = FacetKind2.MIN_LENGTH;
                        break;
                    case 3:
                        f.maxLength = Integer.parseInt(value.trim());
                        bit = FacetKind2.MAX_LENGTH;
                        break;
                    case 4:
                        // Patterns of one restriction step are alternatives.
                        patterns = (patterns == null ? new StringBuilder() : patterns.append('|'))
                                .append("(?:").append(toJavaRegex(value)).append(')');
                        break;
                    case 5:
                        // Any value other than preserve or replace counts as collapse.
                        derived.whitespace = "preserve".equals(value) ? PRESERVE : "replace".equals(value) ? REPLACE : COLLAPSE;
                        f.whiteSpace = derived.whitespace;
                        bit = FacetKind2.WHITE_SPACE;
                        break;
                    case 6:
                        if (enumeration == null) {
                            enumeration = new PageLayoutList();
                        }
                        // Enumeration and bound values are parsed by this base type with no
                        // resolver and no name scope check. For int, the values 1 and 10 become
                        // Long 1 and Long 10.
                        enumeration.add(parseUnchecked(value, null));
                        break;
                    case 7:
                        f.minExclusive = parseUnchecked(value, null);
                        bit = FacetKind2.MIN_EXCLUSIVE;
                        break;
                    case 8:
                        f.minInclusive = parseUnchecked(value, null);
                        bit = FacetKind2.MIN_INCLUSIVE;
                        break;
                    case 9:
                        f.maxExclusive = parseUnchecked(value, null);
                        bit = FacetKind2.MAX_EXCLUSIVE;
                        break;
                    case 10:
                        f.maxInclusive = parseUnchecked(value, null);
                        bit = FacetKind2.MAX_INCLUSIVE;
                        break;
                    case 11:
                        f.totalDigits = Integer.parseInt(value.trim());
                        bit = FacetKind2.TOTAL_DIGITS;
                        break;
                    case 12:
                        f.fractionDigits = Integer.parseInt(value.trim());
                        bit = FacetKind2.FRACTION_DIGITS;
                        break;
                    default:
                        break;
                }
                // Pattern and enumeration leave the bit at 0 here and set their bits after the
                // loop; unknown facet kinds add nothing.
                f.presentFacets |= bit;
            }
            if (patterns != null) {
                // Inherited patterns stay as separate entries, and this step's alternation is
                // added after them. For example, the facets [a-z]+ and [0-9]+ given in one step
                // become the single entry (?:[a-z]+)|(?:[0-9]+).
                PageLayoutList all = new PageLayoutList();
                if (f.pattern != null) {
                    for (int i = 0; i < f.pattern.size(); i++) {
                        all.add(f.pattern.get(i));
                    }
                }
                all.add(Pattern.compile(patterns.toString()));
                f.pattern = all;
                f.presentFacets |= FacetKind2.PATTERN;
            }
            if (enumeration != null) {
                // This step's enumeration values replace any inherited set rather than joining it.
                f.enumerationSet = enumeration;
                f.presentFacets |= FacetKind2.ENUMERATION;
            }
            return derived;
        }

        /**
         * XML Schema's multi-character escapes for names, which Java regular expressions lack.
         */
        private static String toJavaRegex(String pattern) {
            // Plain text replacement done before compiling; the uppercase forms are the same
            // classes negated.
            return pattern.replace("\\i", NAME_START).replace("\\I", "[^\\p{L}_:]")
                    .replace("\\c", NAME_CHAR).replace("\\C", "[^\\p{L}\\p{N}\\p{Mn}\\p{Mc}._:\\-\\u00B7]");
        }

        /**
         * The list of this type.
         */
        @Override
        public SchemaValueType deriveFromType(SchemaType schemaType) {
            // Always a list with code 12, whatever schemaType is.
            return listOf(12);
        }

        /**
         * A NOTATION type's enumeration values must name notations declared in the table.
         */
        @Override
        public void validateNode(NamedComponentMap notations, SchemaComponent2 caller) {
            // Only NOTATION types (code 8) that have an enumeration are checked. Derived copies
            // keep code 8, so restrictions of NOTATION are checked too.
            if (tokenized == 8 && facets != null && (facets.presentFacets & FacetKind2.ENUMERATION) != 0) {
                for (int i = 0; i < facets.enumerationSet.size(); i++) {
                    QName notation = (QName) facets.enumerationSet.get(i);
                    // Each value is cast to QName, the class that parsing a NOTATION value
                    // produces, and looked up by that QName in the notation table.
                    if (!notations.containsKey(notation)) {
                        throw new SchemaException("NOTATION '{0}' is not declared.", notation.toString(),
                                caller.getSourceUri(), caller.getLineNumber(), caller.getLinePosition());
                    }
                }
            }
        }

        @Override
        public boolean areEqual(Object value1, Object value2) {
            // Values of classes that cannot be compared count as unequal instead of failing.
            try {
                return compareValues(value1, value2) == 0;
            } catch (ClassCastException e) {
                return false;
            }
        }
    }
}
