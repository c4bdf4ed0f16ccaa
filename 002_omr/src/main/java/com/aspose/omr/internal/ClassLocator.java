/*
 * Finds where a class was loaded from by resolving its own .class resource and cutting that
 * resource name off the end of the resource URL.
 */
package com.aspose.omr.internal;

public class ClassLocator
{
	public static String getClassLocation(Class type)
	{
		String name = new StringBuffer().append("/").append( type.getName().replace('.', '/') ).append(".class").toString();
		String text = type.getResource( name ).toString();
		return text.substring( 0, text.length() - name.length() );
	}

	public static String getPackagePath(java.lang.Class type)
	{
		String text = getClassLocation( type );
		int index = text.indexOf( '/' );
		int lastIndex = text.lastIndexOf( '/' );
		// Keeps only the text between the first and the last slash of that location.
		return text.substring( index + 1, lastIndex );
	}
}
