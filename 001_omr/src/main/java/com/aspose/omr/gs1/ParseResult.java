/*
 * Holds the flat text and the "(ai)value" description that ElementStringParser.parseDetailed
 * builds.
 */
package com.aspose.omr.gs1;

public class ParseResult
{
	private java.lang.String text;
	private java.lang.String description;
	
	public java.lang.String getText()
	{
		return this.text;
	}
	public void setText(java.lang.String value)
	{
		this.text = value;
	}
	
	public java.lang.String getDescription()
	{
		return this.description;
	}
	public void setDescription(java.lang.String value)
	{
		this.description = value;
	}
	
}
