/*
 * Pairs a label with a gap measure that can be set only within the package.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.common.NonNegativeValidator;

public class SupplementData2 {
    private String label;
    private Measure gap;

    SupplementData2() {}

    public String getLabel() {
        return label;
    }
    public void setLabel(String value) {
        this.label = value;
    }

    public Measure getGap() {
        return gap;
    }

    void setGap(Measure value) {
        if (value != null) {
            gap = value;
            // The validator is attached to the caller's own Measure instance, so its unit setters
            // on that object are filtered from then on; null is ignored and the old gap kept.
            gap.setValidator(new NonNegativeValidator("SupplementSpace"));
        }
    }
    @Override
    public String toString()
    {
        return StringHelper.format("\"{0}\"; {1}", new Object[]{getLabel(), getGap()});
    }

    int computeHash()
    {
        // An empty label hashes as 0, like null, and a missing gap adds 0.
        return (-830831890 * -1521134295 + (StringHelper.isNullOrEmpty(getLabel()) ? 0 : getLabel().hashCode()))
                * -1521134295 + (getGap() == null ? 0 : getGap().hashCode());
    }
}
