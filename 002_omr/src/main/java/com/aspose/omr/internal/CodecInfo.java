/*
 * Pairs a codec name with the factory that builds it; only the factory has a getter.
 */
package com.aspose.omr.internal;

public final class CodecInfo 
{
	private String name;
	
	private CodecFactory factory;
	
	public CodecInfo(String name, CodecFactory factory)
	{
		this.name = name;
		this.factory = factory;
	}
	
	public CodecFactory getFactory()
	{
		return this.factory;
	}
}
