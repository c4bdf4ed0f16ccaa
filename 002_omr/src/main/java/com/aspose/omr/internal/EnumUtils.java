/*
 * Converts between enum values held as longs and their text, using EnumInfo descriptors kept in
 * one static registry keyed by enum class. Descriptors arrive through register. When an entry is
 * missing, lookup forces the class to load so that code run at class initialization can register
 * it, then throws IllegalStateException if the entry is still absent. parse accepts either one
 * plain number or comma-separated names whose values are added. ValueInfo and FlagsInfo differ
 * only in how a value is turned back into text.
 */
package com.aspose.omr.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class EnumUtils extends Producer
{
    public final static char[] SEPARATORS = {','};

    /**
     * One map for every enum type; registering the same type again replaces its earlier
     * descriptor.
     */
    private static transient volatile Registry registry = new Registry();

    public EnumUtils self()
    {
        return this;
    }

    public Object produce()
    {
        return self();
    }

    public static void register(EnumInfo e)
    {
        registry.put(e.getType(), e);
    }

    private static EnumInfo lookup(Class<?> eType)
    {
        if (!registry.containsKey(eType))
        {
            try
            {
                // Loading the class by name runs its static initializers the first time; any
                // failure is swallowed, and the second containsKey check decides the outcome.
                Class.forName(eType.getName());
            }
            catch (Exception ex)
            { /* ignore */
            }

            if (!registry.containsKey(eType))
            {
                throw new IllegalStateException();
            }
        }

        return registry.get(eType);
    }

    public static String format(Class<?> eType, long eValue)
    {
        return lookup(eType).format(eValue);
    }

    public static long parse(Class<?> eType, String s, Boolean ignoreCase)
    {
        // A single component may be a number: tryParseLong is called with style 7 and no provider.
        // A result outside the int range throws OverflowException even though a long is returned.
        // For example, "5" returns 5 without consulting the registry, while "3000000000" throws.
        String[] components = StringUtils.split(s, SEPARATORS);

        // is s a valid representation of a number?
        if (components.length == 1)
        {
            long i64Result[] = new long[1];
            if (NumberParser.tryParseLong(s, 7, null, i64Result))
            {
                // it is - but it has to fit into an int
                if (i64Result[0] <= Integer.MAX_VALUE && i64Result[0] >= Integer.MIN_VALUE)
                {
                    return i64Result[0];
                }
                else
                {
                    throw new OverflowException();
                }
            }
        }

        // Reached for several components or for a single component that is not numeric, so an
        // unregistered type fails here only in those cases.
        EnumInfo enm = lookup(eType);
        long out = 0;

        for (String component : components)
        {
            // Each trimmed name's value is added, not OR-ed. "A, B" with values 1 and 2 gives 3,
            // but naming A twice counts 1 twice, giving 2.
            out += enm.parse(component.trim(), ignoreCase.booleanValue());
        }

        return out;
    }

    public static long parse(TypeDescriptor2 eType, String s, Boolean ignoreCase)
    {
        return parse(eType.getClassType(), s, ignoreCase);
    }

    public static Class<? extends Number> getUnderlyingType(Class<?> eType)
    {
        return lookup(eType).getUnderlyingType();
    }

    public static TypeDescriptor2 toTypeInfo(TypeDescriptor2 type)
    {
        return TypeWrappers.getTypeInfo(getUnderlyingType(type.getClassType()));
    }

    public static abstract class EnumInfo
    {
        private final Class<?> type;

        private final Class<? extends Number> underlying;

        protected final NameMap names;

        /**
         * Sorted by value, so parse and FlagsInfo.format both visit names in ascending numeric
         * order.
         */
        protected static class NameMap extends TreeMap<Long, String>
        {
        }

        protected EnumInfo(Class<?> t, Class<? extends Number> u)
        {
            type = t;
            underlying = u;
            names = new NameMap();
        }

        protected final void addName(String name, long value)
        {
            // Keyed by value, so a second name for the same value replaces the first.
            names.put(value, name);
        }

        public final Class<?> getType()
        {
            return type;
        }

        public final Class<? extends Number> getUnderlyingType()
        {
            return underlying;
        }

        protected abstract String format(long value);

        /**
         * Scans names in ascending value order and returns the value of the first one equal to
         * value under StringUtils.compare, ignoring case when ci is true. A name with no match
         * throws ArgumentException.
         */
        public final long parse(String value, boolean ci)
        {
            for (Map.Entry<Long, String> t : names.entrySet())
            {
                if (StringUtils.compare(t.getValue(), value, ci) == 0)
                {
                    return t.getKey();
                }
            }

            // Parse failed
            throw new ArgumentException("Requested value '{0}' was not found.", value);
        }
    }

    protected static class Registry extends HashMap<Class<?>, EnumInfo>
    {
    }

    public static abstract class ValueInfo extends EnumInfo
    {
        protected ValueInfo(Class<?> t, Class<? extends Number> u)
        {
            super(t, u);
        }

        protected String format(long value)
        {
            // Only values with an exact name get text; any other value, including combinations,
            // prints as its decimal number.
            return names.containsKey(value) ? names.get(value) : Long.toString(value);
        }
    }

    public static abstract class FlagsInfo extends EnumInfo
    {
        protected FlagsInfo(Class<?> t, Class<? extends Number> u)
        {
            super(t, u);
        }

        /**
         * With names {1:A, 2:B, 4:C}, 7 has no exact name, so the loop takes A (leaving 6), B
         * (leaving 4) and C (leaving 0), giving "A, B, C". The value 9 takes A and leaves 8,
         * giving "A, 8".
         */
        protected String format(long value)
        {
            if (value == 0) // zero uses its explicit mapping, if it's present
            {
                if (names.containsKey(value))
                {
                    return names.get(value);
                }

                return Long.toString(value);
            }

            if (names.containsKey(value))
            {
                return names.get(value);
            }

            Set<String> out = new LinkedHashSet<String>();

            for (Map.Entry<Long, String> e : names.entrySet())
            {
                long flag = e.getKey();
                String name = e.getValue();

                // A zero flag would match every value, because value & 0 always equals 0, so it is
                // skipped.
                if (flag == 0)
                {
                    continue;
                }

                if ((value & flag) == flag)
                {
                    out.add(name);
                    // Clearing the matched bits means a composite name that sorts after its parts
                    // is not used once the parts have matched; any bits left over are printed as a
                    // number at the end.
                    value ^= flag;
                }
            }

            if (value != 0)
            {
                out.add(Long.toString(value));
            }

            StringBuffer sb = new StringBuffer();

            for (Iterator<String> i = out.iterator(); i.hasNext();)
            {
                String s = i.next();

                sb.append(s);

                if (i.hasNext())
                {
                    sb.append(", ");
                }
            }
            return sb.toString();
        }
    }
}
