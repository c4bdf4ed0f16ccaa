package com.aspose.omr.barcode6;

/**
 Provides text transformation based on its semantic.
*/
public interface TextTransformer {
	/**
	 Transform recognized barcode text.
	 @param text Recognized text.
	 @return Decoded text.
	*/
	String transform(String text);
}
