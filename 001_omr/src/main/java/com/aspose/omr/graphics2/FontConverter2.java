/*
 * Converts a FontSource to and from text of the form "name, sizept"; the context and culture
 * arguments are not read. Parsing splits on commas and trims each part, so "Tahoma, 10pt" gives
 * Tahoma at size 10.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.System.FormatProvider;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.FontSource;

public class FontConverter2 {
	public String convertToString(Object context, FormatProvider culture, FontSource value) {
		return StringHelper.format("{0}, {1}pt", new Object[]{value.getName(), Float.valueOf(value.getSize())});
	}

	public FontSource convertFromString(Object context, FormatProvider culture, String value) {
		String[] arg = StringHelper.split(value, ',');

		String name = (arg.length > 0) ? arg[0].trim() : null;
		String size = (arg.length > 1) ? arg[1].trim() : null;

		// A missing part, a size without the "pt" suffix, or a bare "pt" falls through to Arial at
		// 8.
		if (name != null && size != null && size.length() > 2 && size.endsWith("pt")) {
			return new FontSource(name, SingleUtils.parse(StringHelper.substring(size, 0, size.length()-2)), 0);
		}

		return new FontSource("Arial", 8.0F, 0);
	}
}
