/*
 * MatrixEncoder.format detects this subclass and passes true as the extended flag.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.options2.OutputOptions;

public class ExtendedEncoder extends MatrixEncoder 
{
	public ExtendedEncoder(OutputOptions options)
	{
		super(options);
	}
	
}
