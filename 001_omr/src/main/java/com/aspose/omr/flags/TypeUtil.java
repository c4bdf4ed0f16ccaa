/*
 * Routes dozens of aliases into a few core methods: isInstance, cast and as for Class-based
 * checks, plus typeOf, newInstance and toText, and the private integral and real, which every
 * numeric conversion calls. Changing a core method therefore changes all of its aliases at once.
 * Primitive classes are widened to their wrappers through wrapperByPrimitive before any check,
 * because values reach these methods as Objects and so are already boxed. The one piece of mutable
 * shared state is the providers registry, which register fills and newInstance reads under the
 * same lock.
 */
package com.aspose.omr.flags;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.Decimal;
import com.aspose.omr.System.NetType;
import com.aspose.omr.reflection.TypeCache;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

/**
 * Type checks, casts, boxing and the numeric conversions of translated .NET code.
 * <p>
 * A numeric conversion takes the value and the .NET TypeCode of its source type (4 Char,
 * 5 SByte, 6 Byte, 7 Int16, 8 UInt16, 9 Int32, 10 UInt32, 11 Int64, 12 UInt64, 13 Single,
 * 14 Double, 15 Decimal) and does what a C# unchecked cast does: an unsigned source is read
 * without its sign, a floating-point source is truncated toward zero, and the result keeps the
 * low bits that fit the target type.
 */
public final class TypeUtil
{
    /**
     * Maps each primitive class to its wrapper, including void to Void. It is filled once in the
     * static block and only read afterwards, so toWrapper, toPrimitive and getUnderlyingType
     * always see the same nine pairs.
     */
    private static final Map<Class<?>, Class<?>> wrapperByPrimitive = new HashMap<Class<?>, Class<?>>();
    /**
     * Holds instance factories per class. register writes this map and newInstance reads it, both
     * while holding the map's own monitor, because HashMap is not thread-safe.
     */
    private static final Map<Class<?>, ValueProvider<?>> providers = new HashMap<Class<?>, ValueProvider<?>>();

    static
    {
        wrapperByPrimitive.put(boolean.class, Boolean.class);
        wrapperByPrimitive.put(byte.class, Byte.class);
        wrapperByPrimitive.put(char.class, Character.class);
        wrapperByPrimitive.put(short.class, Short.class);
        wrapperByPrimitive.put(int.class, Integer.class);
        wrapperByPrimitive.put(long.class, Long.class);
        wrapperByPrimitive.put(float.class, Float.class);
        wrapperByPrimitive.put(double.class, Double.class);
        wrapperByPrimitive.put(void.class, Void.class);
    }

    private TypeUtil()
    {
    }

    // ---- type tests and casts

    public static boolean isInstance(Object value, Class<?> type)
    {
        // A primitive class is checked against its wrapper, because a value passed as an Object is
        // boxed. So isInstance(5, int.class) is true, and null gives false for every type.
        return value != null && toWrapper(type).isInstance(value);
    }

    /**
     * This method and the six after it delegate to isInstance and give the same answer for every
     * input.
     */
    public static boolean isInstanceOf(Object value, Class<?> type)
    {
        return isInstance(value, type);
    }

    public static boolean is(Object value, Class<?> type)
    {
        return isInstance(value, type);
    }

    public static boolean isOfType(Object value, Class<?> type)
    {
        return isInstance(value, type);
    }

    public static boolean isType(Object value, Class<?> type)
    {
        return isInstance(value, type);
    }

    public static boolean implementsType(Object value, Class<?> type)
    {
        return isInstance(value, type);
    }

    public static boolean canCast(Object value, Class<?> type)
    {
        return isInstance(value, type);
    }

    public static boolean hasOption(Object value, Class<?> type)
    {
        return isInstance(value, type);
    }

    /**
     * A cast that throws ClassCastException when value is not of the type; null passes. An
     * ArrayBase cast to an array type gives the Java array it wraps (as ArrayBase.deepClone
     * returns a wrapper).
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value, Class<T> type)
    {
        // Null passes before any check, so even a primitive target type returns null here instead
        // of throwing.
        if (value == null)
        {
            return null;
        }
        // Only this path unwraps an ArrayBase; as() does not. An ArrayBase requested as an array
        // type therefore gives null there but its Java array here.
        if (value instanceof ArrayBase && type.isArray())
        {
            value = ArrayBase.getUnderlyingArray((ArrayBase) value);
        }
        // No numeric widening happens: an Integer cast to long.class throws ClassCastException,
        // because Long is what gets checked. Numeric changes go through the typeCode methods
        // further down.
        return (T) toWrapper(type).cast(value);
    }

    /**
     * castTo, convert, unbox, unboxTo and, further down, attach are plain aliases of cast.
     */
    public static <T> T castTo(Object value, Class<T> type)
    {
        return cast(value, type);
    }

    public static <T> T convert(Object value, Class<T> type)
    {
        return cast(value, type);
    }

    public static <T> T unbox(Object value, Class<T> type)
    {
        return cast(value, type);
    }

    public static <T> T unboxTo(Object value, Class<T> type)
    {
        return cast(value, type);
    }

    /** The C# "as" operator: the value when it is of the type, else null. */
    @SuppressWarnings("unchecked")
    public static <T> T as(Object value, Class<T> type)
    {
        // Unlike cast, both null and a mismatched value give null and nothing throws. The same
        // holds for the ten aliases that follow.
        return isInstance(value, type) ? (T) value : null;
    }

    public static <T> T tryCast(Object value, Class<T> type)
    {
        return as(value, type);
    }

    public static <T> T asType(Object value, Class<T> type)
    {
        return as(value, type);
    }

    public static <T> T castAs(Object value, Class<T> type)
    {
        return as(value, type);
    }

    public static <T> T safeCast(Object value, Class<T> type)
    {
        return as(value, type);
    }

    public static <T> T asInstance(Object value, Class<T> type)
    {
        return as(value, type);
    }

    public static <T> T instanceOf(Object value, Class<T> type)
    {
        return as(value, type);
    }

    public static <T> T findType(Object value, Class<T> type)
    {
        return as(value, type);
    }

    public static <T> T findOfType(Object value, Class<T> type)
    {
        return as(value, type);
    }

    public static <T> T findOption(Object value, Class<T> type)
    {
        return as(value, type);
    }

    public static <T> T findAttribute(Object value, Class<T> type)
    {
        return as(value, type);
    }

    /**
     * Although it sits among the as aliases, attach calls cast, so it throws on a mismatch instead
     * of returning null.
     */
    public static <T> T attach(Object value, Class<T> type)
    {
        return cast(value, type);
    }

    // ---- classes

    /** The runtime type object of a class, as typeof(T) gives it; one object per class. */
    public static NetType typeOf(Class<?> type)
    {
        // getType, toNetType, fromClass and toType below all return this same object.
        return TypeCache.getRuntimeType(type);
    }

    public static NetType getType(Class<?> type)
    {
        return typeOf(type);
    }

    public static NetType toNetType(Class<?> type)
    {
        return typeOf(type);
    }

    public static NetType fromClass(Class<?> type)
    {
        return typeOf(type);
    }

    public static NetType toType(Class<?> type)
    {
        return typeOf(type);
    }

    /** The wrapper class of a primitive class; any other class unchanged. */
    public static Class<?> toWrapper(Class<?> type)
    {
        // Non-primitive classes come back unchanged, including arrays of primitives, so
        // int[].class stays int[].class.
        Class<?> wrapper = wrapperByPrimitive.get(type);
        return wrapper != null ? wrapper : type;
    }

    /** The primitive class of a wrapper class, or null when type is no wrapper. */
    public static Class<?> toPrimitive(Class<?> type)
    {
        // A linear scan of the nine pairs, comparing by identity. Integer.class gives int.class
        // and Void.class gives void.class, while int.class, which is not a wrapper, gives null.
        for (Map.Entry<Class<?>, Class<?>> entry : wrapperByPrimitive.entrySet())
        {
            if (entry.getValue() == type)
            {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The primitive class behind a wrapper class, else the class itself. */
    public static Class<?> getUnderlyingType(Class<?> type)
    {
        Class<?> primitive = toPrimitive(type);
        // void is excluded, so Void.class comes back as Void.class rather than void.class.
        return primitive != null && primitive != void.class ? primitive : type;
    }

    /**
     * toEnumType and valuesOf return their argument unchanged.
     */
    public static Class<?> toEnumType(Class<?> type)
    {
        return type;
    }

    public static Class<?> valuesOf(Class<?> type)
    {
        return type;
    }

    /** The value of a field of the type left unset: zero, false, or null. */
    public static Object defaultValue(Class<?> type)
    {
        // Java zero-fills a fresh one-element primitive array, so reading its element yields the
        // boxed default, such as Integer 0, Character 0 or Boolean false. void is excluded because
        // Array.newInstance rejects it, and wrapper classes give null.
        return type != null && type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }

    public static Object[] createArray(Class<?> elementType, int length)
    {
        // The element type is widened to its wrapper so the result really is an Object[]. For
        // example, createArray(int.class, 3) gives an Integer[3] of nulls, not a zeroed int[].
        return (Object[]) Array.newInstance(toWrapper(elementType), length);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] newArray(Class<T> elementType, int length)
    {
        // Uses the same widening as createArray, so newArray(int.class, n) is an Integer[] whose
        // elements start as null.
        return (T[]) Array.newInstance(toWrapper(elementType), length);
    }

    /** A new instance from the provider registered for the type, else from its no-argument constructor. */
    @SuppressWarnings("unchecked")
    public static <T> T newInstance(Class<T> type)
    {
        ValueProvider<?> provider;
        // Only the lookup runs under the lock. The provider is called after the lock is released,
        // so a slow provider does not hold up other threads.
        synchronized (providers)
        {
            provider = providers.get(type);
        }
        if (provider != null)
        {
            return (T) provider.get();
        }
        try
        {
            // getDeclaredConstructor plus setAccessible allows a private no-argument constructor
            // to be used. A missing constructor, or one that throws (which reflection wraps as
            // InvocationTargetException), ends in an IllegalStateException naming the class.
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot create an instance of " + type.getName(), e);
        }
    }

    /** Registers how new instances of a type are made (see newInstance). */
    public static void register(Class<?> type, ValueProvider<?> provider)
    {
        synchronized (providers)
        {
            // A later registration for the same class replaces the earlier provider.
            // registerFactory and registerProvider are aliases of this method.
            providers.put(type, provider);
        }
    }

    public static void registerFactory(Class<?> type, ValueProvider<?> provider)
    {
        register(type, provider);
    }

    public static void registerProvider(Class<?> type, ValueProvider<?> provider)
    {
        register(type, provider);
    }

    /** Size in bytes of the value type with the given TypeCode. */
    public static int sizeOf(int typeCode)
    {
        // Type code 3, which is Boolean in .NET's TypeCode numbering, counts as one byte. Codes
        // without a fixed size, such as 0 or 18, throw. For example, sizeOf(13) is 4 and
        // sizeOf(15) is 16.
        switch (typeCode)
        {
            case 3:
            case 5:
            case 6:
                return 1;
            case 4:
            case 7:
            case 8:
                return 2;
            case 9:
            case 10:
            case 13:
                return 4;
            case 11:
            case 12:
            case 14:
                return 8;
            case 15:
                return 16;
            default:
                throw new IllegalArgumentException("No fixed size for type code " + typeCode);
        }
    }

    /**
     * scaleFactor and scaleOf are aliases of sizeOf.
     */
    public static int scaleFactor(int typeCode)
    {
        return sizeOf(typeCode);
    }

    public static int scaleOf(int typeCode)
    {
        return sizeOf(typeCode);
    }

    // ---- boxing

    public static Object box(Object value)
    {
        // Java boxes primitive arguments at the call site, so this method and the boxing methods
        // down to toRectangle return their argument as is. wrapInt ignores its typeCode.
        return value;
    }

    public static Object boxInt(int value)
    {
        return value;
    }

    public static Object boxLong(long value)
    {
        return value;
    }

    public static Object boxFloat(float value)
    {
        return value;
    }

    public static Object boxChar(char value)
    {
        return value;
    }

    public static Object ofInt(int value)
    {
        return value;
    }

    public static Object fromInt(int value)
    {
        return value;
    }

    public static Object toObject(Object value)
    {
        return value;
    }

    public static Object asObject(Object value)
    {
        return value;
    }

    public static Object wrapInt(Object value, int typeCode)
    {
        return value;
    }

    /** Value-type fields compare by their value; the boxed value itself does. */
    public static Object unwrap(Object value)
    {
        return value;
    }

    public static Object toRectangle(Object value)
    {
        return value;
    }

    // ---- text

    public static String toText(Object value)
    {
        // Null becomes the empty string, not the "null" that String.valueOf would give. The
        // Object-taking text methods below call this.
        return value == null ? "" : value.toString();
    }

    public static String toString(Object value)
    {
        return toText(value);
    }

    public static String asString(Object value)
    {
        return toText(value);
    }

    public static String format(Object value)
    {
        return toText(value);
    }

    public static String formatObject(Object value)
    {
        return toText(value);
    }

    public static String formatInt(Object value)
    {
        return toText(value);
    }

    public static String formatFloat(Object value)
    {
        return toText(value);
    }

    public static String formatTwoDigits(int value)
    {
        // Pads only 0 to 9: 7 gives "07", while 123 gives "123" and -5 gives "-5".
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String describe(Object value)
    {
        return toText(value);
    }

    public static String getName(Object value)
    {
        return toText(value);
    }

    public static String toDisplayValue(Object value)
    {
        return toText(value);
    }

    public static String intToString(int value)
    {
        return String.valueOf(value);
    }

    public static String intToText(int value)
    {
        return String.valueOf(value);
    }

    public static String numberToText(Object value)
    {
        return toText(value);
    }

    public static String toInvariantString(Object value)
    {
        return toText(value);
    }

    public static String doubleToString(double value)
    {
        return com.aspose.omr.System.StringHelper.format("{0}", value);
    }

    /** "True" or "False", as .NET writes a Boolean. */
    public static String boolToString(boolean value)
    {
        return value ? "True" : "False";
    }

    public static String charToString(char c)
    {
        return String.valueOf(c);
    }

    public static String charToText(char c)
    {
        return String.valueOf(c);
    }

    public static String ofChar(char c)
    {
        return String.valueOf(c);
    }

    public static String fromChar(char c)
    {
        return String.valueOf(c);
    }

    public static String valueOf(Object value)
    {
        return toText(value);
    }

    public static String toDisplay(char c)
    {
        return String.valueOf(c);
    }

    public static String describeChar(char c)
    {
        return String.valueOf(c);
    }

    /** The value read from its source type, written in decimal. */
    public static String format(Object value, int typeCode)
    {
        // Reals print through toString, so 1.0 prints as "1.0". Integers print after integral
        // applies the typeCode, so a Byte of -1 prints "255" with code 6 but "-1" with code 5.
        return isReal(value) ? toText(value) : String.valueOf(integral(value, typeCode));
    }

    public static String convertToString(Object value, int typeCode)
    {
        return format(value, typeCode);
    }

    /** The value as the one character of that code (a byte read unsigned). */
    public static String toCharString(Object value, int typeCode)
    {
        // Goes through toChar, so a Byte of -1 gives char 255 with code 6 and char 65535 with code
        // 5.
        return String.valueOf(toChar(value, typeCode));
    }

    // ---- numeric conversions (value, TypeCode of its source type)

    private static boolean isReal(Object value)
    {
        // Double, Float and BigDecimal are the only classes treated as real. Every other Number,
        // and also Character and Boolean, takes the integral route.
        return value instanceof Double || value instanceof Float || value instanceof java.math.BigDecimal;
    }

    /** The integral value of a source of the given TypeCode, truncated toward zero when real. */
    private static long integral(Object value, int typeCode)
    {
        // Character and Boolean are handled before the Number cast, which throws
        // ClassCastException for any other non-Number. Boolean maps to 1 or 0.
        if (value instanceof Character)
        {
            return (Character) value;
        }
        if (value instanceof Boolean)
        {
            return ((Boolean) value) ? 1 : 0;
        }
        Number number = (Number) value;
        if (isReal(number))
        {
            // Real sources ignore typeCode. Java's cast truncates toward zero, turning -2.7 into
            // -2, and turns NaN into 0. Values from 2^63 upward are first shifted down by 2^64, so
            // they land on the signed long with the same 64 bits; for example, 1.0E19 becomes
            // -8446744073709551616.
            double d = number.doubleValue();
            return d >= 9.223372036854775807E18 ? (long) (d - 1.8446744073709552E19) : (long) d;
        }
        // Integral sources keep their signed Java bits and are masked to the unsigned width of the
        // source type. A Short of -1 with code 8 gives 65535, an Integer of -1 with code 10 gives
        // 4294967295, and code 12 keeps all 64 bits as they are.
        long bits = number.longValue();
        switch (typeCode)
        {
            case 6:
                return bits & 0xFFL;
            case 4:
            case 8:
                return bits & 0xFFFFL;
            case 10:
                return bits & 0xFFFFFFFFL;
            default:
                return bits;
        }
    }

    /** The value of a source of the given TypeCode as a double, unsigned sources read unsigned. */
    private static double real(Object value, int typeCode)
    {
        if (value instanceof Number && isReal(value))
        {
            // Real sources return their own double value. A BigDecimal with more digits than a
            // double holds is rounded by doubleValue.
            return ((Number) value).doubleValue();
        }
        long bits = integral(value, typeCode);
        // A UInt64 with its top bit set is negative as a long, and a plain cast to double would
        // keep that sign. Halving with >>> first gives a non-negative value that converts
        // correctly; doubling it and adding back the dropped bit then restores the magnitude, so
        // -1 becomes about 1.8446744073709552E19.
        if (typeCode == 12 && bits < 0)
        {
            return (double) (bits >>> 1) * 2.0 + (bits & 1);
        }
        return bits;
    }

    // to byte

    public static byte toByte(Object value, int typeCode)
    {
        // The byte cast keeps the low eight bits of integral's result. An Integer 300 with code 9
        // gives 44, and a Double -1.9 gives -1.
        return (byte) integral(value, typeCode);
    }

    /**
     * This method and the five after it return toByte's result unchanged.
     */
    public static byte castToByte(Object value, int typeCode)
    {
        return toByte(value, typeCode);
    }

    public static byte roundToByte(Object value, int typeCode)
    {
        return toByte(value, typeCode);
    }

    public static byte convertToByte(Object value, int typeCode)
    {
        return toByte(value, typeCode);
    }

    public static byte roundToBits(Object value, int typeCode)
    {
        return toByte(value, typeCode);
    }

    public static byte getBitFieldByte(Object value, int typeCode)
    {
        return toByte(value, typeCode);
    }

    public static byte castObject(Object value, int typeCode)
    {
        return toByte(value, typeCode);
    }

    // to the unsigned byte value (0..255)

    public static int toUnsignedByte(Object value, int typeCode)
    {
        // Masks to the range 0 to 255, so the result is never negative: an Integer -1 gives 255
        // and 300 gives 44.
        return (int) (integral(value, typeCode) & 0xFF);
    }

    /**
     * This method and the five after it return toUnsignedByte's result unchanged, with no further
     * step.
     */
    public static int getBits(Object value, int typeCode)
    {
        return toUnsignedByte(value, typeCode);
    }

    public static int getBitField(Object value, int typeCode)
    {
        return toUnsignedByte(value, typeCode);
    }

    public static int getBitValue(Object value, int typeCode)
    {
        return toUnsignedByte(value, typeCode);
    }

    public static int extractBits(Object value, int typeCode)
    {
        return toUnsignedByte(value, typeCode);
    }

    public static int shiftRight(Object value, int typeCode)
    {
        return toUnsignedByte(value, typeCode);
    }

    public static int unboxToInt(Object value, int typeCode)
    {
        return toUnsignedByte(value, typeCode);
    }

    // to short

    public static short toShort(Object value, int typeCode)
    {
        // Keeps the low 16 bits as a signed short: 70000 with code 9 gives 4464, and 40000 gives
        // -25536.
        return (short) integral(value, typeCode);
    }

    /**
     * This method and the next three return toShort's result unchanged.
     */
    public static short narrowToShort(Object value, int typeCode)
    {
        return toShort(value, typeCode);
    }

    public static short toScaledShort(Object value, int typeCode)
    {
        return toShort(value, typeCode);
    }

    public static short toRationalFraction(Object value, int typeCode)
    {
        return toShort(value, typeCode);
    }

    public static short toRationalValue(Object value, int typeCode)
    {
        return toShort(value, typeCode);
    }

    // to the unsigned 16-bit value (0..65535)

    public static int toUnsignedShort(Object value, int typeCode)
    {
        // Masks to the range 0 to 65535, so a Short of -1 with code 7 gives 65535. castToUInt16
        // and the three methods after it are aliases.
        return (int) (integral(value, typeCode) & 0xFFFF);
    }

    public static int castToUInt16(Object value, int typeCode)
    {
        return toUnsignedShort(value, typeCode);
    }

    public static int toUInt16(Object value, int typeCode)
    {
        return toUnsignedShort(value, typeCode);
    }

    public static int clampBits(Object value, int typeCode)
    {
        return toUnsignedShort(value, typeCode);
    }

    public static int maskBits(Object value, int typeCode)
    {
        return toUnsignedShort(value, typeCode);
    }

    public static char toChar(Object value, int typeCode)
    {
        // A char keeps the low 16 bits unsigned, but typeCode still matters: a Byte of -1 gives
        // char 255 with code 6 but char 65535 with code 5.
        return (char) integral(value, typeCode);
    }

    // to int

    public static int toInt(Object value, int typeCode)
    {
        // The int cast keeps the low 32 bits. A Long 4294967301 gives 5, and a Double 3.9E9 with
        // code 14 first truncates to 3900000000 and then wraps to -394967296.
        return (int) integral(value, typeCode);
    }

    /**
     * This method and every one down to convertLongToInt, except upperBits, return toInt's result
     * unchanged. Java picks this cast overload when the second argument is an int; it converts the
     * value, while cast(Object, Class) only checks its type.
     */
    public static int cast(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int castToInt(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int castToInt32(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int toInt32(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int convertToInt(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int convertInt(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    /**
     * The same overload split applies here: convert with an int typeCode converts numerically,
     * while convert with a Class only casts.
     */
    public static int convert(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int convertTo(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int castInt(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int castNumber(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int castObjectToInt(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int roundToInt(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int roundToFixed(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int roundTo(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int round(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int toScaledInt(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int toFixedInt(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int toFixedPoint(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int integerPart(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int toCount(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int toBits(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int toBitCount(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int narrowInt(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int toIntValue(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int toIntChecked(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int getIntBits(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int lowBits(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int midBits(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int highBits(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    /**
     * upperBits calls toByte and so returns a byte, unlike the toInt aliases around it.
     */
    public static byte upperBits(Object value, int typeCode)
    {
        return toByte(value, typeCode);
    }

    public static int truncate(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int divideRoundUp(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int toGray(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    public static int convertLongToInt(Object value, int typeCode)
    {
        return toInt(value, typeCode);
    }

    // to long (also the unsigned 32-bit values, which Java holds in a long)

    public static long toLong(Object value, int typeCode)
    {
        // Returns integral's result directly, so unsigned sources of up to 32 bits come back
        // non-negative. An Integer of -1 with code 10 gives 4294967295, while with code 9 it stays
        // -1.
        return integral(value, typeCode);
    }

    /**
     * This method and the aliases after it, down to convertByte, return toLong's result unchanged.
     */
    public static long castLong(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long castToLong(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long castToInt64(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long toLongValue(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long convertToLong(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long widenLong(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long convertValue(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long convertNumeric(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long convertBoxed(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long toLongFromDouble(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long roundToLong(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long roundToScale(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long toScaledLong(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long toRational(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long toFraction(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long estimate(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long convertByte(Object value, int typeCode)
    {
        return toLong(value, typeCode);
    }

    public static long toUInt32(Object value, int typeCode)
    {
        // The 32-bit mask is applied after integral, whatever the source. An Integer -1 with code
        // 9 gives 4294967295, and a Long 4294967303 gives 7.
        return integral(value, typeCode) & 0xFFFFFFFFL;
    }

    /**
     * This method and the six after it are aliases of toUInt32.
     */
    public static long castToUInt32(Object value, int typeCode)
    {
        return toUInt32(value, typeCode);
    }

    public static long toIntUnsigned(Object value, int typeCode)
    {
        return toUInt32(value, typeCode);
    }

    public static long checkRange(Object value, int typeCode)
    {
        return toUInt32(value, typeCode);
    }

    public static long fitBits(Object value, int typeCode)
    {
        return toUInt32(value, typeCode);
    }

    public static long wrap(Object value, int typeCode)
    {
        return toUInt32(value, typeCode);
    }

    public static long reduce(Object value, int typeCode)
    {
        return toUInt32(value, typeCode);
    }

    public static long bucket(Object value, int typeCode)
    {
        return toUInt32(value, typeCode);
    }

    /** BitConverter.GetBytes: the value in the width of its source type, low byte first. */
    public static byte[] toBytes(Object value, int typeCode)
    {
        // Floats and doubles contribute their IEEE bit pattern rather than a numeric value; for
        // example, 1.0f gives 0x3F800000, written as bytes 00 00 80 3F. Every other code goes
        // through integral.
        long bits = typeCode == 13 ? Float.floatToIntBits(((Number) value).floatValue())
                : typeCode == 14 ? Double.doubleToLongBits(((Number) value).doubleValue())
                : integral(value, typeCode);
        // The array width comes from sizeOf, so an unsupported typeCode throws
        // IllegalArgumentException here, after the bits have been computed.
        byte[] bytes = new byte[sizeOf(typeCode)];
        for (int i = 0; i < bytes.length; i++)
        {
            // Java uses only the low six bits of a long shift count, so a shift of 64 would repeat
            // byte 0. Capping the shift at 63 fills bytes 8 to 15 of a 16-byte Decimal with the
            // sign. For example, Integer 258 with code 9 gives 02 01 00 00.
            bytes[i] = (byte) (bits >> Math.min(8 * i, 63));
        }
        return bytes;
    }

    // to decimal

    public static Decimal toDecimal(Object value, int typeCode)
    {
        // Reals pass through a double, and new BigDecimal(double) keeps its exact binary value, so
        // 0.1 becomes 0.1000000000000000055511151231257827021181583404541015625. Integral sources
        // use BigDecimal.valueOf(long).
        return new Decimal(isReal(value) ? new java.math.BigDecimal(real(value, typeCode)) : java.math.BigDecimal.valueOf(integral(value, typeCode)));
    }

    /**
     * createDecimal and changeType are aliases of toDecimal.
     */
    public static Decimal createDecimal(Object value, int typeCode)
    {
        return toDecimal(value, typeCode);
    }

    public static Decimal changeType(Object value, int typeCode)
    {
        return toDecimal(value, typeCode);
    }

    // to float and double

    public static float toFloat(Object value, int typeCode)
    {
        // Unsigned sources are widened before the float cast: an Integer -1 with code 10 gives
        // 4.2949673E9, whereas code 9 gives -1.0.
        return (float) real(value, typeCode);
    }

    /**
     * This method and the next two are aliases of toFloat.
     */
    public static float castToFloat(Object value, int typeCode)
    {
        return toFloat(value, typeCode);
    }

    public static float toFixedFloat(Object value, int typeCode)
    {
        return toFloat(value, typeCode);
    }

    public static float roundDigits(Object value, int typeCode)
    {
        return toFloat(value, typeCode);
    }

    public static double toDouble(Object value, int typeCode)
    {
        // Returns real's result without narrowing, so a Long -1 with code 12 gives about
        // 1.8446744073709552E19. castToDouble is an alias.
        return real(value, typeCode);
    }

    public static double castToDouble(Object value, int typeCode)
    {
        return toDouble(value, typeCode);
    }
}
