package com.aspose.omr.System;

import com.aspose.omr.flags.TypeAnnotation;
import com.aspose.omr.calendar.CallingConventionFlags;

@TypeAnnotation
public final class BooleanUtils
{
    public static final String FalseString = "False";
    public static final String TrueString = "True";
    
    /**
    * Compares this instance to a specified object and returns an integer that
    * indicates whether this instance is less than, equal to, or greater than the value 
    * of the specified object.
    * 
    * @param  left  Left operand.
    * @param  right Right operand.
    * @return Less than zero       – This instance is less than <value>.
    *         Zero                 – This instance is equal to <value>.
    *         Greater than zero    – This instance is greater than <value>.
    */
    public static int compare(boolean left, boolean right)
    {
        // false orders before true: compare(true, false) is 1 and compare(false, true) is -1.
        if (left == right) return 0;
        return left ? 1 : -1;
    }
    
    public static int compare(boolean left, Object right)
    {    
        // A null right operand counts as smaller, so any boolean compares greater than null.
        if (right == null) return 1;
        // Only an exact Boolean is accepted. Any other type throws ArgumentException.
        if (right.getClass() != Boolean.class) throw new ArgumentException("Object is not a Boolean.");
        boolean booleanValue = Unboxer.toBoolean(right);    
        if (left && !booleanValue) return 1;
        else if (left == booleanValue) return 0;
        else return -1;
    }
    
    /**
    * Returns a value indicating whether this instance is equal to a specified object. 
    * 
    * @param  left   Left operand.
    * @param  right  Right operand.
    * @return true if <value> is a Boolean value and its value is the same as this 
    *         instance; otherwise, false. If <value> is null, the method returns false. 
    */
    public static boolean valuesEqual(boolean left, boolean right)
    {
        return left == right;
    }
    
    public static boolean valuesEqual(boolean left, Object right)
    {        
        // Null and non-Boolean operands give false instead of throwing.
        if (right == null || right.getClass() != Boolean.class)
            return false;
        return Unboxer.toBoolean(right) == left;
    }
    
    public static int toInt32(boolean value)
    {
        return value ? 1 : 0;
    }

    public static String format(boolean value)
    {
        return toText(value);
    }

    /** Whether the text is null, empty or only white space. */
    public static boolean isBlank(String value)
    {
        return value == null || value.trim().length() == 0;
    }

    public static int getTypeCode()
    {
        return 3;
    }
    
    public static boolean parse(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        // Surrounding whitespace is ignored and matching is case-insensitive under the current
        // convention, so " true " and "FALSE" both parse. Any other text throws FormatException.
        String v = StringHelper.trim(value);
        if (StringHelper.compare(v, TrueString, true, CallingConventionFlags.getCurrent()) == 0)
        {
            return true;
        }
        else if (StringHelper.compare(v, FalseString, true, CallingConventionFlags.getCurrent()) == 0)
        {
            return false;
        }
        else
        {
            throw new FormatException("Value is not equivalent to either TrueString or FalseString.");
        }
    }
    
    public static boolean tryParse(String value, boolean[] result)
    {
        // Cleared first, so every failed parse leaves false in result[0]. result must have at
        // least one element.
        result[0] = false;
        if (value == null)
        {
            return false;
        }
        String v = StringHelper.trim(value);        
        try
        {   
            result[0] = parse(v);
            return true;
        }
        catch (FormatException e)
        {
            // Only FormatException is swallowed. Other exceptions from parse still propagate.
            return false;
        }
    }
    
    public static String toText(boolean value)
    {
        return value ? TrueString : FalseString;
    }
    
    public static String toText(boolean value, FormatProvider provider)
    {
        // The provider is ignored, so the output is always "True" or "False".
        return toText(value);
    }
}
