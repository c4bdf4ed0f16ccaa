/*
 * Two int license-mode constants, 0 and 1, registered with EnumBase under the names Evaluation and
 * Paid; the private constructor prevents instances.
 */
package com.aspose.omr;

import com.aspose.omr.System.EnumBase;

public final class LicenseMode extends EnumBase {
    public final static int EVALUATION = 0;
    public final static int PAID = 1;

    static {
        EnumBase.register(new EnumBase.EnumBuilder(LicenseMode.class, Integer.class) {
            {
                addConstant("Evaluation", (long) com.aspose.omr.LicenseMode.EVALUATION);
                addConstant("Paid", (long) com.aspose.omr.LicenseMode.PAID);
            }
        });
    }

    private LicenseMode() {
    }

}
