package com.aspose.omr.reflect;

import com.aspose.omr.markup.TypeFormatter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.TreeSet;

/**
 * Collects formatted names of the public members a class declares itself.
 */
public class ReflectionNames {
    /**
     * Returns a list of all public member names in the class.
     * @param c Class to investigate
     * @param formatter The formatter to use for format the members
     * @return A list of all public members in the class
     */
    public static Set<String> getPublicMemberNames(Class c, TypeFormatter formatter) {
        // With case-insensitive ordering, names that differ only in case collapse into one entry.
        // All member kinds are merged into a single alphabetical order.
        TreeSet<String> result = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

        // Use sets to order items by name
        result.addAll(getPublicFieldNames(c, formatter));
        result.addAll(getPublicConstructorNames(c, formatter));
        result.addAll(getPublicMethodNames(c, formatter));
        return result;
    }

    /**
     * @param c Class to investigate
     * @param formatter The formatter to use for format the members
     * @return Returns a list of all public constructors in the class
     * @note Only constructors that take parameters are included
     */
    public static Set<String> getPublicConstructorNames(Class c, TypeFormatter formatter) {
        Constructor[] members = c.getDeclaredConstructors();

        // Use sets to order items by name
        TreeSet<String> result = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

        for (int i = 0; i < members.length; i++) {
            // Ignore parameterless constructors
            if (members[i].getParameterTypes().length != 0) {
                // Add the member if it's public
                if (isPublic(members[i].getModifiers())) {
                    result.add(formatter.formatConstructor(members[i]));
                }
            }
        }

        return result;
    }

    /**
     * Returns a list of all public methods in the class.
     * @param c The class to investigate
     * @param formatter The formatter to use for format the members
     * @return A list of all public methods in the class
     */
    public static Set<String> getPublicMethodNames(Class c, TypeFormatter formatter) {
        // Declared methods exclude inherited ones, so public methods of superclasses never appear;
        // non-public ones are filtered below.
        Method[] members = c.getDeclaredMethods();

        // Use sets to order items by name
        TreeSet<String> result = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

        for (int i = 0; i < members.length; i++) {
            // Add the member if it's public
            if (isPublic(members[i].getModifiers())) {
                result.add(formatter.formatMethod(members[i]));
            }
        }

        return result;
    }

    /**
     * Returns a list of all public fields in the class.
     * @param c Class to investigate
     * @param formatter The formatter to use for format the members
     * @return A list of all public field names
     */
    public static Set<String> getPublicFieldNames(Class c, TypeFormatter formatter) {
        // Only fields declared in c itself are seen; inherited public fields do not appear.
        Field[] members = c.getDeclaredFields();

        // Use sets to order items by name
        TreeSet<String> result = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

        for (int i = 0; i < members.length; i++) {
            // Add the member if it's public
            if (isPublic(members[i].getModifiers())) {
                // The set holds formatted strings, so members the formatter renders alike,
                // ignoring case, appear once.
                result.add(formatter.formatField(members[i]));
            }
        }

        return result;
    }

    // --------------------------------------------------------------------------------------
    // Modifiers
    // --------------------------------------------------------------------------------------

    private static boolean isPublic(int modifiers) {
        return Modifier.isPublic(modifiers);
    }
}
