/*
 * Defines the XPath data model type codes as int constants running without gaps from 0 to 54; the
 * class is never instantiated. The static block registers each code under a display name through
 * EnumBuilder, so EnumBase can map between codes and names. The order follows the type hierarchy:
 * node kinds first, then atomic types, with each derived type after its base.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.EnumBase;

/**
 * The type codes of the XPath data model: the node kinds, then the built-in atomic types of XML
 * Schema. SchemaValueType.getItemTypeCode returns one of them.
 */
public final class XsdDataType extends EnumBase {
    /**
     * Codes 0 to 9 cover none, any item, any node and the seven node kinds.
     */
    public static final int NONE = 0;
    public static final int ITEM = 1;
    public static final int NODE = 2;
    public static final int DOCUMENT = 3;
    public static final int ELEMENT = 4;
    public static final int ATTRIBUTE = 5;
    public static final int NAMESPACE = 6;
    public static final int PROCESSING_INSTRUCTION = 7;
    public static final int COMMENT = 8;
    public static final int TEXT = 9;
    /**
     * Codes 10 and 11 are the abstract atomic type and the type of untyped atomic values.
     */
    public static final int ANY_ATOMIC_TYPE = 10;
    public static final int UNTYPED_ATOMIC = 11;
    /**
     * Codes 12 to 30 are the primitive types of XML Schema, from string through NOTATION.
     */
    public static final int STRING = 12;
    public static final int BOOLEAN = 13;
    public static final int DECIMAL = 14;
    public static final int FLOAT = 15;
    public static final int DOUBLE = 16;
    public static final int DURATION = 17;
    public static final int DATE_TIME = 18;
    public static final int TIME = 19;
    public static final int DATE = 20;
    public static final int G_YEAR_MONTH = 21;
    public static final int G_YEAR = 22;
    public static final int G_MONTH_DAY = 23;
    public static final int G_DAY = 24;
    public static final int G_MONTH = 25;
    public static final int HEX_BINARY = 26;
    public static final int BASE64_BINARY = 27;
    public static final int ANY_URI = 28;
    public static final int QNAME = 29;
    public static final int NOTATION = 30;
    /**
     * Codes 31 to 39 derive from string: normalizedString, then token, the types built on token,
     * and ID, IDREF and ENTITY, which derive from NCName.
     */
    public static final int NORMALIZED_STRING = 31;
    public static final int TOKEN = 32;
    public static final int LANGUAGE = 33;
    public static final int NMTOKEN = 34;
    public static final int NAME = 35;
    public static final int NCNAME = 36;
    public static final int ID = 37;
    public static final int IDREF = 38;
    public static final int ENTITY = 39;
    /**
     * Codes 40 to 52 derive from decimal through integer: the signed types down to byte, then
     * non-negative integer with its unsigned and positive types.
     */
    public static final int INTEGER = 40;
    public static final int NON_POSITIVE_INTEGER = 41;
    public static final int NEGATIVE_INTEGER = 42;
    public static final int LONG = 43;
    public static final int INT = 44;
    public static final int SHORT = 45;
    public static final int BYTE = 46;
    public static final int NON_NEGATIVE_INTEGER = 47;
    public static final int UNSIGNED_LONG = 48;
    public static final int UNSIGNED_INT = 49;
    public static final int UNSIGNED_SHORT = 50;
    public static final int UNSIGNED_BYTE = 51;
    public static final int POSITIVE_INTEGER = 52;
    /**
     * Codes 53 and 54 restrict duration to its year-month and day-time parts.
     */
    public static final int YEAR_MONTH_DURATION = 53;
    public static final int DAY_TIME_DURATION = 54;

    /**
     * Private, so the class only groups constants and has no instances.
     */
    private XsdDataType() {
    }

    static {
        // Each add pairs a display name with a code. Names are in Pascal case, such as AnyUri and
        // NmToken, not in the XML Schema spelling.
        register(new EnumBuilder(XsdDataType.class, Integer.class) {
            {
                add("None", NONE);
                add("Item", ITEM);
                add("Node", NODE);
                add("Document", DOCUMENT);
                add("Element", ELEMENT);
                add("Attribute", ATTRIBUTE);
                add("Namespace", NAMESPACE);
                add("ProcessingInstruction", PROCESSING_INSTRUCTION);
                add("Comment", COMMENT);
                add("Text", TEXT);
                add("AnyAtomicType", ANY_ATOMIC_TYPE);
                add("UntypedAtomic", UNTYPED_ATOMIC);
                add("String", STRING);
                add("Boolean", BOOLEAN);
                add("Decimal", DECIMAL);
                add("Float", FLOAT);
                add("Double", DOUBLE);
                add("Duration", DURATION);
                add("DateTime", DATE_TIME);
                add("Time", TIME);
                add("Date", DATE);
                add("GYearMonth", G_YEAR_MONTH);
                add("GYear", G_YEAR);
                add("GMonthDay", G_MONTH_DAY);
                add("GDay", G_DAY);
                add("GMonth", G_MONTH);
                add("HexBinary", HEX_BINARY);
                add("Base64Binary", BASE64_BINARY);
                add("AnyUri", ANY_URI);
                add("QName", QNAME);
                add("Notation", NOTATION);
                add("NormalizedString", NORMALIZED_STRING);
                add("Token", TOKEN);
                add("Language", LANGUAGE);
                add("NmToken", NMTOKEN);
                add("Name", NAME);
                add("NCName", NCNAME);
                add("Id", ID);
                add("Idref", IDREF);
                add("Entity", ENTITY);
                add("Integer", INTEGER);
                add("NonPositiveInteger", NON_POSITIVE_INTEGER);
                add("NegativeInteger", NEGATIVE_INTEGER);
                add("Long", LONG);
                add("Int", INT);
                add("Short", SHORT);
                add("Byte", BYTE);
                add("NonNegativeInteger", NON_NEGATIVE_INTEGER);
                add("UnsignedLong", UNSIGNED_LONG);
                add("UnsignedInt", UNSIGNED_INT);
                add("UnsignedShort", UNSIGNED_SHORT);
                add("UnsignedByte", UNSIGNED_BYTE);
                add("PositiveInteger", POSITIVE_INTEGER);
                add("YearMonthDuration", YEAR_MONTH_DURATION);
                add("DayTimeDuration", DAY_TIME_DURATION);
            }
        });
    }
}
