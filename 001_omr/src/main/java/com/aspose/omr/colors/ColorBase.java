/*
 * Base for the Cmyk, Lab and Rgb colors. It ties each color to the xmpG prefix and its namespace,
 * and keeps mode, swatch name and type in the inherited property map. Its toXml writes those
 * entries first, and each subclass then appends its own components.
 */
package com.aspose.omr.colors;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp5.XmpBase;

import java.util.Iterator;

public abstract class ColorBase extends XmpBase {
	/**
	 * Right after construction, swatchName is still null and type is 0, and both are already
	 * stored in the map.
	 */
	protected ColorBase(int mode) {
		super(ColorPrefix.prefix, "http://ns.adobe.com/xap/1.0/g/");
		setMode(mode);
		setProperty(ColorProperties.swatchNameKey, getSwatchName());
		setProperty(ColorProperties.typeKey, getType());
	}

	/**
	 * Mode is kept only in the map, and the cast unboxes the value that setMode stored there.
	 */
	public final int getMode() {
		return (Integer) properties.get(ColorProperties.modeKey);
	}

	private void setMode(int value) {
		properties.set(ColorProperties.modeKey, value);
	}

	private String swatchName;

	public final String getSwatchName() {
		return swatchName;
	}

	public final void setSwatchName(String value) {
		swatchName = value;
		setProperty(ColorProperties.swatchNameKey, value);
	}

	private int type;

	public final int getType() {
		return type;
	}

	public final void setType(int value) {
		type = value;
		setProperty(ColorProperties.typeKey, value);
	}

	@Override
	public String toXml() {
		msStringBuilder xmp = new msStringBuilder();
		Iterator<KeyValuePair<String, Object>> en = properties.entryIterator();
		try {
			while (en.hasNext()) {
				KeyValuePair<String, Object> item = en.next();
				xmp.appendFormat("<{0}>{1}</{0}>{2}", item.getKey(), item.getValue(), '\n');
			}
		} finally {
			// This runs in finally, so the iterator is released even if formatting throws.
			if (TypeUtil.isInstanceOf(en, IDisposable.class))
				((IDisposable) en).dispose();
		}

		return xmp.toString();
	}
}
