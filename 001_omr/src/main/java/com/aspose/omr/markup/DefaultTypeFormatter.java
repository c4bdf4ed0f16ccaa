/*
 * Turns reflection objects into readable signature text: a class with its type parameters, a
 * method's return type, name and parameters, a constructor's parameters, or a field's type and
 * name. All output passes through four hooks, decorateName, rawText, decorateMember and
 * plainSymbol. Here these hooks return their input unchanged, so subclasses can add markup.
 * formatType is the recursive core that every format method reaches, either directly or through
 * formatTypes.
 */
package com.aspose.omr.markup;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;

public class DefaultTypeFormatter implements TypeFormatter
{
    public boolean isSimpleNames()
    {
        return simpleNames;
    }

    public void setSimpleNames(boolean value)
    {
        simpleNames = value;
    }

    private boolean simpleNames = false;

    @Override
    public String formatClass(Class clazz)
    {
        StringBuilder sb = new StringBuilder();
        // getName returns the binary name, so a nested class appears with a dollar sign, as in
        // java.util.Map$Entry.
        sb.append(decorateName(clazz.getName()));

        sb.append(formatTypeParameters(clazz.getTypeParameters()));

        return sb.toString();
    }

    private String formatTypeParameters(TypeVariable[] typeParams)
    {
        StringBuilder sb = new StringBuilder();

        List<String> typeInfo = new ArrayList<String>();
        for (TypeVariable tv : typeParams)
        {
            typeInfo.add(formatType(tv));
        }

        // A class without type parameters gets no angle brackets; for Map the result is
        // java.util.Map<K, V>.
        if (typeInfo.size() > 0)
        {
            sb.append("<");
            String[] str = new String[typeInfo.size()];
            typeInfo.toArray(str);
            sb.append(StringHelper.join(plainSymbol(",") + " ", str));
            sb.append(">");
        }

        return sb.toString();
    }

    @Override
    public String formatMethod(Method method)
    {
        StringBuilder sb = new StringBuilder();

        // The return type is wrapped in an array so formatTypes can be reused; for toString the
        // result is java.lang.String toString().
        sb.append(formatTypes(new Type[] {method.getGenericReturnType()}));

        sb.append(" ");
        sb.append(decorateMember(method.getName(), MemberKind.Method));

        sb.append(plainSymbol("("));
        sb.append(formatTypes(method.getGenericParameterTypes()));
        sb.append(plainSymbol(")"));

        return sb.toString();
    }

    @Override
    public String formatConstructor(Constructor constr)
    {
        StringBuilder sb = new StringBuilder();

        // A constructor is labelled with the literal ctor rather than the class name, as in
        // ctor(int, java.lang.String).
        sb.append(decorateMember("ctor", MemberKind.Ctor));

        sb.append(plainSymbol("("));
        sb.append(formatTypes(constr.getGenericParameterTypes()));
        sb.append(plainSymbol(")"));

        return sb.toString();
    }

    @Override
    public String formatField(Field field)
    {
        StringBuilder sb = new StringBuilder();

        sb.append(formatTypes(new Type[] {field.getGenericType()}));
        sb.append(" ");
        sb.append(decorateMember(field.getName(), MemberKind.Field));


        return sb.toString();
    }


    @Override
    public String formatTypes(Type[] type)
    {
        StringBuilder sb = new StringBuilder();

        List<String> typeInfo = new ArrayList<String>();
        for (Type t: type)
        {
            typeInfo.add(formatType(t));
        }

        // An empty array gives an empty string, so a method with no arguments prints empty
        // parentheses.
        String[] str = new String[typeInfo.size()];
        typeInfo.toArray(str);
        sb.append(StringHelper.join(plainSymbol(",") + " ", str));

        return sb.toString();
    }

    @Override
    public String formatType(Type type)
    {
        if (type instanceof ParameterizedType)
        {
            StringBuilder sb = new StringBuilder();
            List<String> typeInfo = new ArrayList<String>();
            ParameterizedType pt = (ParameterizedType)type;
            // The raw type and each argument are formatted recursively, so List<Map<String,
            // Integer>> nests fully. The angle brackets are appended directly rather than through
            // plainSymbol.
            sb.append(rawText(formatType(pt.getRawType())));
            for (Type t : pt.getActualTypeArguments())
            {
                typeInfo.add(formatType(t));
            }
            sb.append("<");
            String[] str = new String[typeInfo.size()];
            typeInfo.toArray(str);
            sb.append(StringHelper.join(plainSymbol(",") + " ", str));
            sb.append(">");

            return sb.toString();
        }
        else if (type instanceof TypeVariable)
        {
            TypeVariable pt = (TypeVariable)type;
            // Only the variable's name is shown, without its bounds.
            return rawText(pt.getName());
        }
        else if (type instanceof GenericArrayType)
        {
            GenericArrayType pt = (GenericArrayType)type;
            // Generic arrays and wildcards fall back to the reflection toString, giving text such
            // as T[] or ? extends java.lang.Number.
            return rawText(pt.toString());
        }
        else if(type instanceof WildcardType)
        {
            WildcardType pt = (WildcardType)type;
            return rawText(pt.toString());
        }
        else if (type instanceof Class)
        {
            Class cls = (Class)type;
            return rawText(cls.getName());
        }

        // Any other Type implementation is rejected with NotSupportedException.
        throw new NotSupportedException();
    }

    /**
     * Tells decorateMember which kind of member it is decorating.
     */
    public enum MemberKind
    {
        Ctor, Field, Method
    };

    public String decorateName(String name) { return name; }

    public String rawText(String text) { return text; }

    public String decorateMember(String linkTitle, MemberKind kind) { return linkTitle; }

    public String plainSymbol(String symbol) { return symbol;}

}
