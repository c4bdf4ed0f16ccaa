/*
 * Qualified element names for color properties, each built by joining "xmpG" with a colon and a
 * local name. ColorBase uses the first three as map keys, and each color subclass writes its own
 * nested group in toXml.
 */
package com.aspose.omr.colors;

import com.aspose.omr.System.StringHelper;

class ColorProperties {
	/**
	 * The prefix is written as a literal here, so changing ColorPrefix.prefix does not change
	 * these keys.
	 */
	public static final String modeKey = StringHelper.concat(new String[]{"xmpG", ":mode"});

	public static final String swatchNameKey = StringHelper.concat(new String[]{"xmpG", ":swatchName"});

	public static final String typeKey = StringHelper.concat(new String[]{"xmpG", ":type"});

	/**
	 * Rgb.toXml reads this group, and CmykKeys and LabKeys serve Cmyk and Lab the same way.
	 */
	public static class RgbKeys {
		public static final String redKey = StringHelper.concat(new String[]{"xmpG", ":red"});

		public static final String greenKey = StringHelper.concat(new String[]{"xmpG", ":green"});

		public static final String blueKey = StringHelper.concat(new String[]{"xmpG", ":blue"});
	}

	public static class CmykKeys {
		public static final String cyanKey = StringHelper.concat(new String[]{"xmpG", ":cyan"});

		public static final String magentaKey = StringHelper.concat(new String[]{"xmpG", ":magenta"});

		public static final String yellowKey = StringHelper.concat(new String[]{"xmpG", ":yellow"});

		public static final String blackKey = StringHelper.concat(new String[]{"xmpG", ":black"});
	}

	public static class LabKeys {
		public static final String lKey = StringHelper.concat(new String[]{"xmpG", ":L"});

		public static final String aKey = StringHelper.concat(new String[]{"xmpG", ":A"});

		public static final String bKey = StringHelper.concat(new String[]{"xmpG", ":B"});
	}
}
