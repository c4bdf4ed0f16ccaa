package com.aspose.omr.qrcode2;

/**
 * The value of each mode equals its declaration index, 0 to 4.
 */
enum Mode
{
    /*
    * No mode
    */
    None(0),
    /*
     * Numeric_mode
     */
    Numeric(1),
    /*
     * Alphabet_mode
     */
    AlphaNumeric(2),
    /*
     * 8bit bytes
     */
    Bytes(3),
    /*
     * Kanji_mode
     */
    Kanji(4);
    
    /* Return an array of all the values. */
    public static Mode[] all() {
        
        // A fresh array per call, so changing it does not affect other callers.
        return Mode.class.getEnumConstants().clone();
        
    }

    /* Return the Mode with the given name. */
    public static Mode fromName(String name) {
        
        // Throws IllegalArgumentException for an unknown name and NullPointerException for null.
        return Enum.valueOf(Mode.class, name);
        
    }

    private Mode(int value) {
        
        this.value = value;
        
    }
    
    /* Return the value of Mode. */
    public int getValue() {
        
        return value;
        
    }
    
    /* Return the Mode with the given value. */
    public static Mode fromValue(int value) {
        
        // Linear search over the five constants; an unknown value throws.
        Mode v[] = Mode.all();
        for (int i = 0; i < v.length; i++)
             if (value == v[i].getValue())
                 return v[i];
        throw new IllegalArgumentException();
        
    }
    
    /* The numeric value of the mode. */
    private int value;
}
