package com.aspose.omr.jpeg;

import com.aspose.omr.System.EnumBase;

/**
* Describes jPEG encoding mode.
*/
public final class JpegEncodingMode extends EnumBase {

	/**
	* Encode as Baseline.
	*/
	public static final int BASELINE = 0;

	/**
	* Encode as Progressive.
	*/
	public static final int PROGRESSIVE = 1;

	static {
		// Registered names must stay in step with the constant values above.
		EnumBase.register(new EnumBase.EnumBuilder(JpegEncodingMode.class, Integer.class) {{
			addValue("Baseline", 0L);
			addValue("Progressive", 1L);
		}});
	}

	private JpegEncodingMode() {
	}

}
