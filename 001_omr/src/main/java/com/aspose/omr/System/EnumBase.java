/*
 * Maps between the names and numeric values of the constant classes that stand for enums. Each
 * constant class fills an EnumBuilder in its static block and hands it to register, which files it
 * in a shared registry keyed by the class. The static queries resolve the class through lookup,
 * which forces the class to initialize if it has not registered yet, and then call the builder's
 * nameOf or parse. Flag enums name a value by the bits it combines. Every enum parses
 * comma-separated lists by OR-ing the parts. All values are handled as long, whatever value type
 * the builder records.
 */
package com.aspose.omr.System;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the constant classes that stand for .NET enums. Each such class registers the names
 * and values of its constants in a static block, through an {@link EnumBuilder}; the static
 * methods here then map between names and values the way System.Enum does.
 */
public class EnumBase
{
    /**
     * Shared by all threads and keyed by the enum class, and every read and write holds its
     * monitor. A second registration of the same class replaces the earlier builder.
     */
    private static final Map<Class<?>, EnumBuilder> registry = new LinkedHashMap<Class<?>, EnumBuilder>();

    protected EnumBase()
    {
    }

    /** Registers the constants gathered by the builder for its enum class. */
    public static void register(EnumBuilder builder)
    {
        synchronized (registry)
        {
            registry.put(builder.enumType, builder);
        }
    }

    /**
     * Resolves a Class or a runtime type object to its builder, initializing the class on a first
     * miss.
     */
    private static EnumBuilder lookup(Object type)
    {
        Class<?> cls = classOf(type);
        EnumBuilder builder;
        synchronized (registry)
        {
            builder = registry.get(cls);
        }
        // A miss may only mean that the class has not been initialized, so its static block, which
        // calls register, has not run yet.
        if (builder == null)
        {
            // Initialization runs outside the lock because the static block takes the same lock
            // through register.
            try
            {
                // The constants register in the class's static block, which a class literal does not run.
                Class.forName(cls.getName(), true, cls.getClassLoader());
            }
            catch (ClassNotFoundException e)
            {
                throw new ArgumentException("Type provided must be an Enum.");
            }
            // Read again, since the class's own register call should now have filed it.
            synchronized (registry)
            {
                builder = registry.get(cls);
            }
        }
        // Still missing means the class loads but registers no builder, so it is not treated as an
        // enum.
        if (builder == null)
        {
            throw new ArgumentException("Type provided must be an Enum.");
        }
        return builder;
    }

    /** The Java class of a type given as a Class or as a runtime type object (getNativeClass). */
    private static Class<?> classOf(Object type)
    {
        if (type instanceof Class)
        {
            return (Class<?>) type;
        }
        if (type == null)
        {
            throw new ArgumentNullException("enumType");
        }
        // Any other object must have a public no-argument getNativeClass. An object without one,
        // or whose call fails, is reported as not an enum.
        try
        {
            return (Class<?>) type.getClass().getMethod("getNativeClass").invoke(type);
        }
        catch (ReflectiveOperationException e)
        {
            throw new ArgumentException("Type provided must be an Enum.");
        }
    }

    /**
     * A Character counts as its code unit, so 'A' gives 65. Anything else must be a Number, and
     * longValue cuts off any fraction.
     */
    private static long toLong(Object value)
    {
        if (value instanceof Character)
        {
            return (Character) value;
        }
        return ((Number) value).longValue();
    }

    /** The name of the constant with the value; for flags, the names of its bits joined by ", "; else the number. */
    public static String getName(Class<?> enumType, long value)
    {
        return lookup(enumType).nameOf(value);
    }

    /**
     * Like the Class overload, but it takes a runtime type object and a boxed number or Character.
     */
    public static String getName(Object enumType, Object value)
    {
        return lookup(enumType).nameOf(toLong(value));
    }

    /** Whether the value (a number or a constant name) is one of the enum's constants. */
    public static boolean isDefined(Object enumType, Object value)
    {
        EnumBuilder builder = lookup(enumType);
        // A string is matched exactly, case included, against the constant names. Anything else is
        // compared by value, so 0 is defined only if some constant has value 0.
        if (value instanceof String)
        {
            return builder.values.containsKey(value);
        }
        return builder.values.containsValue(toLong(value));
    }

    public static long parse(Object enumType, String text)
    {
        return parse(enumType, text, false);
    }

    /**
     * A null ignoreCase counts as false.
     */
    public static long parse(Object enumType, String text, Boolean ignoreCase)
    {
        return lookup(enumType).parse(text, ignoreCase != null && ignoreCase);
    }

    public static long getValue(Object enumType, String name)
    {
        return parse(enumType, name, false);
    }

    /**
     * Names come out in registration order, because the builder's map keeps insertion order.
     */
    public static String[] getNames(Class<?> enumType)
    {
        return lookup(enumType).values.keySet().toArray(new String[0]);
    }

    /**
     * Gathers the names and values of an enum class's constants; registered with
     * {@link EnumBase#register}. The add methods differ only in name.
     */
    public static class EnumBuilder
    {
        final Class<?> enumType;
        final Class<?> valueType;
        /**
         * Set for FlagsBuilder and its subclasses, or when the enum class carries
         * MarkerAnnotation. It turns on the splitting of values into bits in nameOf.
         */
        final boolean flags;
        /**
         * Maps each name to its value in insertion order. Names are unique but values may repeat.
         * Adding a name again keeps its first position and takes the last value.
         */
        final Map<String, Long> values = new LinkedHashMap<String, Long>();

        public EnumBuilder(Class<?> enumType, Class<?> valueType)
        {
            this(enumType, valueType, false);
        }

        protected EnumBuilder(Class<?> enumType, Class<?> valueType, boolean flags)
        {
            this.enumType = enumType;
            this.valueType = valueType;
            this.flags = flags || enumType.isAnnotationPresent(MarkerAnnotation.class);
        }

        /**
         * Every add alias below ends here.
         */
        public void add(String name, long value)
        {
            this.values.put(name, value);
        }

        public void addConstant(String name, long value)
        {
            add(name, value);
        }

        public void addValue(String name, long value)
        {
            add(name, value);
        }

        public void addEntry(String name, long value)
        {
            add(name, value);
        }

        public void addMember(String name, long value)
        {
            add(name, value);
        }

        public void put(String name, long value)
        {
            add(name, value);
        }

        public void constant(String name, long value)
        {
            add(name, value);
        }

        public void value(String name, long value)
        {
            add(name, value);
        }

        public void define(String name, long value)
        {
            add(name, value);
        }

        String nameOf(long value)
        {
            // An exact match is tried first, and among constants that share a value the earliest
            // registered one is named.
            for (Map.Entry<String, Long> entry : this.values.entrySet())
            {
                if (entry.getValue() == value)
                {
                    return entry.getKey();
                }
            }
            // Zero is never split. For a flag enum, each constant whose bits are all still present
            // is named, in registration order, and its bits are cleared. With A=1, B=2 and C=4, 3
            // gives "A, B", while 9 leaves bit 8 unnamed.
            if (this.flags && value != 0)
            {
                StringBuilder sb = new StringBuilder();
                long rest = value;
                for (Map.Entry<String, Long> entry : this.values.entrySet())
                {
                    long bits = entry.getValue();
                    // Zero-valued constants are skipped, since every value contains them.
                    if (bits != 0 && (rest & bits) == bits)
                    {
                        sb.append(sb.length() == 0 ? "" : ", ").append(entry.getKey());
                        rest &= ~bits;
                    }
                }
                // A single bit that no constant covers makes the whole value fall back to its
                // number, so 9 above gives "9".
                if (rest == 0)
                {
                    return sb.toString();
                }
            }
            return String.valueOf(value);
        }

        long parse(String text, boolean ignoreCase)
        {
            if (text == null)
            {
                throw new ArgumentNullException("value");
            }
            long result = 0;
            // Any enum, not only a flag one, takes a comma-separated list and ORs the parts
            // together. With A=1 and B=2, "A, B" gives 3 and "A, 4" gives 5. An empty part, as in
            // "A,,B" or an empty text, is an error. split drops trailing empty parts, so "A,"
            // reads as "A".
            for (String part : text.split(","))
            {
                String name = part.trim();
                if (name.length() == 0)
                {
                    throw new ArgumentException("Must specify valid information for parsing in the string.");
                }
                Long value = null;
                // With ignoreCase, the first name in registration order that matches without
                // regard to case wins.
                for (Map.Entry<String, Long> entry : this.values.entrySet())
                {
                    if (ignoreCase ? entry.getKey().equalsIgnoreCase(name) : entry.getKey().equals(name))
                    {
                        value = entry.getValue();
                        break;
                    }
                }
                // A part that names no constant may be a decimal number. It is taken as given even
                // when no constant has that value.
                if (value == null)
                {
                    try
                    {
                        value = Long.parseLong(name);
                    }
                    catch (NumberFormatException e)
                    {
                        throw new ArgumentException(StringHelper.concat("Requested value '", name, "' was not found."));
                    }
                }
                result |= value;
            }
            return result;
        }
    }

    /** An EnumBuilder for a [Flags] enum, whose values combine bits. */
    public static class FlagsBuilder extends EnumBuilder
    {
        public FlagsBuilder(Class<?> enumType, Class<?> valueType)
        {
            super(enumType, valueType, true);
        }
    }

    public static class FlagsEnumBuilder extends FlagsBuilder
    {
        public FlagsEnumBuilder(Class<?> enumType, Class<?> valueType)
        {
            super(enumType, valueType);
        }
    }

    /**
     * Like the builder classes after it, this is a plain EnumBuilder whose only difference is the
     * name that constant classes use.
     */
    public static class EnumBuilderEx extends EnumBuilder
    {
        public EnumBuilderEx(Class<?> enumType, Class<?> valueType)
        {
            super(enumType, valueType);
        }
    }

    public static class EnumDescriptor extends EnumBuilder
    {
        public EnumDescriptor(Class<?> enumType, Class<?> valueType)
        {
            super(enumType, valueType);
        }
    }

    public static class Values extends EnumBuilder
    {
        public Values(Class<?> enumType, Class<?> valueType)
        {
            super(enumType, valueType);
        }
    }

    public static class ValueDefinitions extends EnumBuilder
    {
        public ValueDefinitions(Class<?> enumType, Class<?> valueType)
        {
            super(enumType, valueType);
        }
    }

    public static class SimpleEnum extends EnumBuilder
    {
        public SimpleEnum(Class<?> enumType, Class<?> valueType)
        {
            super(enumType, valueType);
        }
    }

    public static class Registration extends EnumBuilder
    {
        public Registration(Class<?> enumType, Class<?> valueType)
        {
            super(enumType, valueType);
        }
    }

    public static class ValueMap extends EnumBuilder
    {
        public ValueMap(Class<?> enumType, Class<?> valueType)
        {
            super(enumType, valueType);
        }
    }

    public static class Enum extends EnumBuilder
    {
        public Enum(Class<?> enumType, Class<?> valueType)
        {
            super(enumType, valueType);
        }
    }
}
