/*
 * Groups four Measure values in fixed slots. setAllValues passes one DPI value to every slot,
 * computeHash mixes the four slot hashes in slot order, and toString prints them; all three read
 * every slot, so each slot must be set first.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.StringHelper;

/**
 * 
 * Four color segments.
 * 
 */
public class QuadColors {
    private Measure first;
    private Measure second;
    private Measure third;
    private Measure fourth;

    public Measure getFirst() {

        return first;

    }

    public void setFirst(Measure value) {

        first = value;

    }

    public Measure getSecond() {

        return second;

    }

    public void setSecond(Measure value) {

        second = value;

    }

    public Measure getThird() {

        return third;

    }

    public void setThird(Measure value) {

        third = value;

    }

    public Measure getFourth() {

        return fourth;

    }

    public void setFourth(Measure value) {

        fourth = value;

    }

    int computeHash() {

        final int prime = -1521134295;

        int _hash = 1251186371;

        _hash = _hash * prime + getFirst().hashCode();

        _hash = _hash * prime + getSecond().hashCode();

        _hash = _hash * prime + getThird().hashCode();

        _hash = _hash * prime + getFourth().hashCode();

        return _hash;

    }

    /**
     * Calls setDpi on the objects already held in the slots rather than storing new ones.
     */
    void setAllValues(float value) {

        getFirst().setDpi(value);

        getSecond().setDpi(value);

        getThird().setDpi(value);

        getFourth().setDpi(value);

    }

    /**
     * 
     * Builds string representation.
     * 
     */
    @Override
    public String toString() {

        // Arguments are passed as first, third, second, fourth, so the printed order differs from
        // the slot numbering.
        return StringHelper.format("{0}; {1}; {2}; {3};", new Object[]{getFirst(), getThird(), getSecond(), getFourth()});

    }

}
