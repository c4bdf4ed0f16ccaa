/*
 * Maps the names A to D onto the short constants below through the EnumBase registry and converts
 * in both directions. Registration happens in the static initializer, before nameOf or codeOf can
 * run.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.flags.TypeUtil;

public final class CodabarStartStop extends EnumBase {
	public static final short CODE_A = 65;
	public static final short CODE_B = 66;
	public static final short CODE_C = 67;
	public static final short CODE_D = 68;

	static {
		// The anonymous builder's instance initializer adds each name-value pair while the builder
		// is constructed, before register receives it.
		EnumBase.register(new EnumBuilder(CodabarStartStop.class,Short.class) {
			{
				add("A", CODE_A);
				add("B", CODE_B);
				add("C", CODE_C);
				add("D", CODE_D);
			}
		});
	}

	private CodabarStartStop() {
	}

	public static String nameOf(short value) {
		if (EnumBase.isDefined(CodabarStartStop.class, value))
			return EnumBase.getName(CodabarStartStop.class, value);
		// Any unregistered short, such as 0, ends here with the value quoted in the message.
		throw new IllegalArgumentException("Passed incorrect value \"" +value + "\"");
	}

	/**
	 * An unknown name raises ArgumentException, rethrown quoting the name; any other failure keeps
	 * only its message.
	 */
	public static short codeOf(String name) {
		try {
			return (short) EnumBase.getValue(CodabarStartStop.class, name);
		} catch (ArgumentException ex) {
			throw new IllegalArgumentException("Passed incorrect value \"" + name + "\"");
		} catch (Exception ex) {
			throw new IllegalArgumentException(ex.getMessage());
		}
	}
}
