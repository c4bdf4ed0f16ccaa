/*
 * Contract for supplying text, formatting with a pattern, and describing itself.
 */
package com.aspose.omr.barcode4;

/**
 * Text source
 */
public interface TextSource 
{
	String getText();
	
	String format(String fmt);
	
	String describe();
}
