package com.aspose.omr.barcode4;

/**
 * Code sets
 */
public enum CodeSet {
    /**
     * CodeSet is not chosen manually. Used by default.
     */
    AUTO(0),
    /**
     * CodeSet A
     */
    CODE_A(1),
    /**
     * CodeSet B
     */
    CODE_B(2),
    /**
     * CodeSet C
     */
    CODE_C(4),
    /**
     * CodeSets A & B
     */
    CODE_AB(3),
    /**
     * CodeSets A & C
     */
    CODE_AC(5),
    /**
     * CodeSets B & C
     */
    CODE_BC(6);

    /**
     * The returned array is in declaration order, which differs from value order, because CODE_C
     * (4) precedes CODE_AB (3).
     */
    public static CodeSet[] copyValues() {
        return values().clone();
    }

    public static CodeSet parse(String str) {
        return Enum.valueOf(CodeSet.class, str);
    }

    /**
     * Values combine as bits: A=1, B=2, C=4, so CODE_AC is 1|4=5 and CODE_BC is 2|4=6.
     */
    private CodeSet(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    private final int value;

    /**
     * An unmatched value returns AUTO instead of throwing. For example, 7 (A, B and C together)
     * yields AUTO.
     */
    public static CodeSet fromValue(int value) {
        for(CodeSet codeSet : copyValues())
        {
            if(codeSet.value == value)
            {
                return codeSet;
            }
        }

        return CodeSet.AUTO;
    }
}
