package com.aspose.omr.barcode6;

/**
 
 	Enumerates barcode image size modes.
*/
public enum SizeMode {
	

	/** Automatic mode. 
 	 Facilitates barcode recognition depending of image size.
 	*/
	AUTO(0),
	
	/** Small mode. 
 	 Facilitates recognition of small barcodes.
 	*/
	SMALL(1),
	
	/** Normal mode. 
 	 Facilitates normal recognition.
 	*/
	NORMAL(2),
	
	/** Large mode. 
 	 Facilitates recognition of large barcodes.
 	*/
	LARGE(3),
	
	/** Minimal x-dimension mode. 
 	*/
	USE_MINIMAL_X_DIMENSION(4);
	
	
	
	/**
	 Contains array of all enumeration values.
	 @return All enumerated values. SizeMode[ ]
	*/
	public static SizeMode[] copyValues() {
		// Returns a fresh array on each call, so callers may change it without affecting the enum.
		return values().clone();
	} 	
	
	/**
	 Returns enum value based on the enum value name string.	 
	 @param value String that contains the name of enumerated map.  
	 @return Enumerated value. SizeMode
	*/ 
 	public static SizeMode fromName(String value) {
		// Names must match exactly, such as "AUTO"; an unknown name throws
		// IllegalArgumentException.
		return Enum.valueOf(SizeMode.class,value );
			
	}
 	
 	/**
 	 * Stable numeric code, apart from the ordinal, running from 0 for AUTO to 4.
 	 */
 	private final int value;
 	
 	SizeMode(int value) {
      this.value = value;
 	}

 	public int getValue() {
      return value;
 	}

 	/**
 	 * An unknown code throws IllegalArgumentException carrying that code.
 	 */
 	public static SizeMode fromValue(int value) {
        for(SizeMode v : copyValues()) {
            if(v.getValue()==value) {
				return v;
            }
        }
        throw new IllegalArgumentException(" " + value);
 	}
}
