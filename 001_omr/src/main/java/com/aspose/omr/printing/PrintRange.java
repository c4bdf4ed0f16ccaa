/*
 * Integer codes for which pages to print, registered with EnumBase under display names; the values
 * are not consecutive, so compare against the constants rather than assuming an order.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;

@SerializableAnnotation
public final class PrintRange extends EnumBase {
	public static final int ALL_PAGES = 0;
	public static final int SELECTION = 1;
	public static final int SOME_PAGES = 2;
	public static final int CURRENT_PAGE = 4194304;

	static {
		EnumBase.register(new EnumBuilder(PrintRange.class, Integer.class) {
			{
				addValue("AllPages", 0L);
				addValue("Selection", 1L);
				addValue("SomePages", 2L);
				addValue("CurrentPage", 4194304L);
			}
		});
	}
}
