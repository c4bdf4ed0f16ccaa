/*
 * Contract for turning classes, methods, constructors, fields and generic types into signature
 * strings, implemented by DefaultTypeFormatter and its markup subclasses.
 */
package com.aspose.omr.markup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public interface TypeFormatter {
    String formatClass(Class clazz);
    String formatMethod(Method method);
    String formatConstructor(Constructor constr);
    String formatField(Field field);
    String formatTypes(Type[] type);
    String formatType(Type type);
}
