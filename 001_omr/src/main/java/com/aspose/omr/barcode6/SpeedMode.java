package com.aspose.omr.barcode6;

/**
 	 Enumerates barcode recognition speed modes.
 
*/
public enum SpeedMode {
	

	/** Fast mode. 
 	 Barcode recognizes barcode faster, but less accurately.
 	*/
	FAST(0),
	
	/** Normal mode. 
 	 Barcode recognizes barcodes normally, with balanced speed and quality.
 	*/
	NORMAL(1),
	
	/** Slow mode. 
 	 Barcode recognizes barcode slower.
 	*/
	SLOW(2);
	
	
	
	/**
	 Contains array of all enumeration values.
	 @return All enumerated values. SpeedMode[ ]
	*/
	public static SpeedMode[] copyValues() {
		// Returns a fresh array on each call, so callers may change it without affecting the enum.
		return values().clone();
	} 	
	
	/**
	 Returns enum value based on the enum value name string.	 
	 @param value String that contains the name of enumerated map.  
	 @return Enumerated value. SpeedMode
	*/ 
 	public static SpeedMode fromName(String value) {
		// Names must match exactly, such as "FAST"; an unknown name throws
		// IllegalArgumentException and null throws NullPointerException.
		return Enum.valueOf(SpeedMode.class,value );
			
	}
 	
 	/**
 	 * Stable numeric code, kept apart from the ordinal so that reordering the constants does not
 	 * change it.
 	 */
 	private final int value;
 	
 	SpeedMode(int value) {
      this.value = value;
 	}

 	public int getValue() {
      return value;
 	}

 	/**
 	 * Reverse of getValue; a code with no matching constant throws IllegalArgumentException
 	 * carrying that code.
 	 */
 	public static SpeedMode fromValue(int value) {
        for(SpeedMode v : copyValues()) {
            if(v.getValue()==value) {
				return v;
            }
        }
        throw new IllegalArgumentException(" " + value);
 	}
}
