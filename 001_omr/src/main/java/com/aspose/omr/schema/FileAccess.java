/*
 * Integer access-mode constants whose names are registered with EnumBase in a static block: None
 * is 0, Read is 1 and Write is 2.
 */
package com.aspose.omr.schema;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

/**
 * Access modes: none, read and write.
 */
@MarkerAnnotation
public final class FileAccess extends EnumBase {

	public static final int NONE = 0;

	static {
		register(new ValueMap(FileAccess.class, Integer.class) {
			{
				add("None", 0L);
				add("Read", 1L);
				add("Write", 2L);
			}
		});
	}

	private FileAccess() {
	}

	public static final int READ = 1;
	public static final int WRITE = 2;
}
