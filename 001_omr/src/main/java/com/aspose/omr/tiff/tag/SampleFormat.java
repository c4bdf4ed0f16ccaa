/*
 * Defines six contiguous Integer-backed codes, 1 to 6, for how sample data is typed, and registers
 * each with EnumBase under a name when the class is initialized.
 */
package com.aspose.omr.tiff.tag;

import com.aspose.omr.System.EnumBase;

public final class SampleFormat extends EnumBase {
    public static final int UINT = 1;        //  unsigned integer data
    public static final int INT = 2;        //  signed integer data
    public static final int IEEE_FP = 3;        //  IEEE floating point data
    public static final int VOID = 4;        //  untyped data
    public static final int COMPLEX_INT = 5;        //  complex signed int
    public static final int COMPLEX_IEEE_FP = 6;    //  complex ieee floating
    
    static {
        // The names registered here are mixed-case strings such as IeeeFp and ComplexInt, not the
        // Java constant names such as IEEE_FP.
        register(new EnumBuilder(SampleFormat.class, Integer.class) {
            {
                addValue("Uint", (long) (UINT));
                addValue("Int", (long) (INT));
                addValue("IeeeFp", (long) (IEEE_FP));
                addValue("Void", (long) (VOID));
                addValue("ComplexInt", (long) (COMPLEX_INT));
                addValue("ComplexIeeeFp", (long) (COMPLEX_IEEE_FP));
            }
        });
    }
    
    private SampleFormat() {
    }
}
