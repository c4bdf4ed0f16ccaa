package com.aspose.omr.System;

/**
 * Specifies the type of an object.
 */
@SerializableAnnotation
public final class TypeCode extends EnumBase {
    /**
     * Default value; this value indicates that no type code object was specified.
     */
    public static final int EMPTY = 0;

    /**
     * A general type representing any reference or value type not explicitly
     * represented by another TypeCode.
     */
    public static final int OBJECT = 1;

    /**
     * A null reference.
     */
    public static final int DB_NULL = 2;

    /**
     * A simple type representing Boolean values of true or false.
     */
    public static final int BOOLEAN = 3;

    /**
     * An integral type representing unsigned 16-bit integers with values between
     * 0 and 65535. The set of possible values for the Char type
     * corresponds to the Unicode character set.
     */
    public static final int CHAR = 4;

    /**
     * An integral type representing signed 8-bit integers with values between
     * -128 and 127.
     */
    public static final int SBYTE = 5;

    /**
     * An integral type representing unsigned 8-bit integers with values between
     * 0 and 255.
     */
    public static final int BYTE = 6;

    /**
     * An integral type representing signed 16-bit integers with values between
     * -32768 and 32767.
     */
    public static final int INT16 = 7;

    /**
     * An integral type representing unsigned 16-bit integers with values between
     * 0 and 65535.
     */
    public static final int UINT16 = 8;

    /**
     * An integral type representing signed 32-bit integers with values between
     * -2147483648 and 2147483647.
     */
    public static final int INT32 = 9;

    /**
     * An integral type representing unsigned 32-bit integers with values between
     * 0 and 4294967295.
     */
    public static final int UINT32 = 10;

    /**
     * An integral type representing signed 64-bit integers with values between
     * -9223372036854775808 and 9223372036854775807.
     */
    public static final int INT64 = 11;

    /**
     * An integral type representing unsigned 64-bit integers with values between
     * 0 and 18446744073709551615.
     */
    public static final int UINT64 = 12;

    /**
     * A floating point type representing values ranging from approximately
     * 1.5 x 10 -45 to 3.4 x 10 38 with a precision of 7 digits.
     */
    public static final int SINGLE = 13;

    /**
     * A floating point type representing values ranging from approximately
     * 5.0 x 10 -324 to 1.7 x 10 308 with a precision of 15-16 digits.
     */
    public static final int DOUBLE = 14;

    /**
     * A simple type representing values ranging from 1.0 x 10 -28 to approximately
     * 7.9 x 10 28 with 28-29 significant digits.
     */
    public static final int DECIMAL = 15;

    /**
     * A type representing a date and time value.
     */
    public static final int DATE_TIME = 16;

    // 17 is skipped!
    /**
     * A sealed class type representing Unicode character strings.
     */
    public static final int STRING = 18;

    static {
        // The anonymous EnumBuilder subclass registers the names below when TypeCode itself is
        // initialised. Other classes reading these int fields get compile-time constants inlined,
        // and that alone does not initialise TypeCode.
        EnumBase.register(new EnumBuilder(TypeCode.class, Integer.class) {
            {
                // Registered names differ from the field names, such as "DBNull" for DB_NULL and
                // "DateTime" for DATE_TIME.
                addConstant("Empty", EMPTY);
                addConstant("Object", OBJECT);
                addConstant("DBNull", DB_NULL);
                addConstant("Boolean", BOOLEAN);
                addConstant("Char", CHAR);
                addConstant("SByte", SBYTE);
                addConstant("Byte", BYTE);
                addConstant("Int16", INT16);
                addConstant("UInt16", UINT16);
                addConstant("Int32", INT32);
                addConstant("UInt32", UINT32);
                addConstant("Int64", INT64);
                addConstant("UInt64", UINT64);
                addConstant("Single", SINGLE);
                addConstant("Double", DOUBLE);
                addConstant("Decimal", DECIMAL);
                addConstant("DateTime", DATE_TIME);
                // Value 17 has neither a constant nor a registered name.
                addConstant("String", STRING);
            }
        });
    }

    /**
     * The class holds only int constants, so there is nothing to instantiate.
     */
    private TypeCode() { // do not allow to instantiate
    }
}
