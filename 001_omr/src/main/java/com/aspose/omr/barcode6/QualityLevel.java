package com.aspose.omr.barcode6;

/**
 
 	Enumerates constants that define the quality mode for recognition.
*/
public enum QualityLevel {
	

	/** Quality mode for recognition.
 	 Provides fast recognition (higher quality image is recommended).
 	*/
	HIGH(0),
	
	/** Normal quality mode for recognition. 
 	 Middle speed, middle quality (proper balance of performance and quality).
 	*/
	NORMAL(1),
	
	/** Quality mode for recognition. 
 	 Slow speed, lower quality image is recommended.
 	*/
	LOW(2);
	
	
	
	/**
	 Contains array of all enumeration values.
	 @return All enumerated values. QualityLevel[ ]
	*/
	public static QualityLevel[] copyValues() {
		// Returns a fresh array on each call, so callers may change it without affecting the enum.
		return values().clone();
	} 	
	
	/**
	 Returns enum value based on the enum value name string.	 
	 @param value String that contains the name of enumerated map.  
	 @return Enumerated value. QualityLevel
	*/ 
 	public static QualityLevel fromName(String value) {
		// Names must match exactly, such as "HIGH"; an unknown name or null throws.
		return Enum.valueOf(QualityLevel.class,value );
			
	}
 	
 	/**
 	 * Stable numeric code, apart from the ordinal; HIGH is 0 and LOW is 2.
 	 */
 	private final int value;
 	
 	QualityLevel(int value) {
      this.value = value;
 	}

 	public int getValue() {
      return value;
 	}

 	/**
 	 * An unknown code throws IllegalArgumentException carrying that code.
 	 */
 	public static QualityLevel fromValue(int value) {
        for(QualityLevel v : copyValues()) {
            if(v.getValue()==value) {
				return v;
            }
        }
        throw new IllegalArgumentException(" " + value);
 	}
}
