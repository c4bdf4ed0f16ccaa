/*
 * Declares an empty public class with no members.
 */
package com.aspose.omr.util;

public class SerializationHelper {
	
}
