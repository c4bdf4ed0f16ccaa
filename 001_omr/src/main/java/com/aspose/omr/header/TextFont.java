/*
 * Turns a FontInfo record, given directly or as the header of a FileInfo, into java.awt fonts. It
 * picks a family from the face name or from the pitch-and-family bits, maps height, weight, italic
 * and width into TextAttributes, and resolves the face through FontFactory and FontSource. It also
 * derives a rotated copy when orientation differs from escapement. Underline, strikeout and the
 * outline, shadow and emboss effects are kept as flags for the renderer. applyTo installs either
 * the plain or the rotated font on the renderer's graphics.
 */
package com.aspose.omr.header;

import com.aspose.omr.System.DeepCloneable;
import com.aspose.omr.bitmap.FontFace;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.fonts.FontFactory;
import com.aspose.omr.render.BaseRenderer;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.HashMap;

/**
 * Class carries initialized font information.
 */
public final class TextFont implements DeepCloneable {
	/**
	 * The FAMILY_* values are compared against the high nibble of pitchAndFamily.
	 */
	static final int FAMILY_MASK = 0xf0;
	static final int FAMILY_DONTCARE = 0;
	static final int FAMILY_ROMAN = 1 << 4;
	static final int FAMILY_SWISS = 2 << 4;
	static final int FAMILY_MODERN = 3 << 4;
	static final int FAMILY_SCRIPT = 4 << 4;
	static final int FAMILY_DECORATIVE = 5 << 4;

	/**
	 * These match the quality values that initialize tests as literals 3, 4 and 5.
	 */
	static final int STYLE_OUTLINE = 3;
	static final int STYLE_SHADOW = 4;
	static final int STYLE_EMBOSS = 5;

	String family;
	int familyClass;
	Font font;
	Font rotatedFont;
	/**
	 * Holds escapement divided by ten, not the point size.
	 */
	float size;
	boolean outlined = false;
	boolean shadowed = false;
	boolean embossed = false;
	boolean underline;
	boolean strikeout;

	/**
	 * Buckets by hundreds: below 300 extra light, 300–399 demilight, 400–499 regular, 500–599
	 * medium, 600–699 demibold, 700–799 bold, 800–899 extra bold, and 900 or more ultra bold. For
	 * example, 650 gives demibold.
	 */
	static Float toWeightAttribute(int weight) {
		if (weight < 400) {
			if (weight < 300) {
				return TextAttribute.WEIGHT_EXTRA_LIGHT;
			} else {
				return TextAttribute.WEIGHT_DEMILIGHT;
			}
		} else if (weight < 700) {
			if (weight < 500) {
				return TextAttribute.WEIGHT_REGULAR;
			} else if (weight < 600) {
				return TextAttribute.WEIGHT_MEDIUM;
			} else {
				return TextAttribute.WEIGHT_DEMIBOLD;
			}
		} else if (weight < 800) { return TextAttribute.WEIGHT_BOLD;
		} else if (weight < 900) { return TextAttribute.WEIGHT_EXTRABOLD;
		} else { return TextAttribute.WEIGHT_ULTRABOLD; }
	}

	/**
	 * Creates instance of text font from supplied record and binary data.
	 * @param renderer renderer to use with the instance
	 * @param fileInfo file information whose header describes the font
	 */
	public TextFont(BaseRenderer renderer, FileInfo fileInfo) {
		initialize(renderer, fileInfo.header, fileInfo);
	}
	
	public TextFont(BaseRenderer renderer, FontInfo info) {
		initialize(renderer, info, null);
	}
	
	@SuppressWarnings("deprecation")
	private void initialize(BaseRenderer renderer, FontInfo info, FileInfo fileInfo) {
		// Both values are in tenths of a degree. For example, escapement 900 and orientation 1200
		// give size 90 and a 30-degree rotation.
		this.size = info.escapement / 10.0f;
		float orientation = (info.orientation - info.escapement) / 10.0f;

		// Any other quality value sets none of the effect flags.
		switch (info.quality) {
			case 3:
				this.outlined = true;
				break;
			case 4:
				this.shadowed = true;
				break;
			case 5:
				this.embossed = true;
				break;
		}
		HashMap<TextAttribute, Object> attributes = new HashMap<>();
		
		// This class is also what decodeString receives when the face name has to be decoded from
		// bytes.
		this.familyClass = TypeUtil.convert(info.charSet, 6);
		this.family = info.faceName;
		if (this.family == null) {
			family = renderer.decodeString(familyClass, info.faceNameBytes);
		}
		// An empty face name falls back to a generic family chosen by the high nibble of
		// pitchAndFamily; an unknown nibble yields "".
		if (!"".equals(family)) {
			attributes.put(TextAttribute.FAMILY, family);
		} else {
			String fname;
			switch (info.pitchAndFamily & 0xF0) {
			case FAMILY_ROMAN:
				fname = "serif";
				break;
			case FAMILY_SWISS:
				fname = "sansserif";
				break;
			case FAMILY_MODERN:
				fname = "monospaced";
				break;
			case FAMILY_SCRIPT:
				fname = "script";
				break;
			case FAMILY_DECORATIVE:
				fname = "decorative";
				break;
			default:
				fname = "";
				break;
			}
			family = fname;
			attributes.put(TextAttribute.FAMILY, fname);
		}
		int style = 0;
		Float sizeInPoints = null;
		// A positive height is divided by 1.2 and a negative one taken as its magnitude, so 24
		// gives 20 and -24 gives 24. Zero leaves the size unset.
		if (info.height > 0) {
			sizeInPoints = new Float((float)info.height / 1.2f);
		} else if (info.height < 0) {
			sizeInPoints = new Float(-info.height);
		}
		if (sizeInPoints != null) {
			attributes.put(TextAttribute.SIZE, sizeInPoints);
		}
		if (info.weight != 0) {
			attributes.put(TextAttribute.WEIGHT, toWeightAttribute(info.weight));
			if (info.weight >= 600) {
				style |= Font.BOLD;
			}
		}
		if (info.italic != 0) {
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
			style |= Font.ITALIC;
		} else {
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		}
		
		// Kerning is requested for every font built from a record.
		attributes.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);
		underline = (info.underline != 0);
		if(this.underline)
			style |= 4;
		strikeout = (info.strikeOut != 0);
		if(this.strikeout)
			style |= 8;

		// The family actually used is the one FontFactory resolves, which replaces the FAMILY
		// attribute set above. With no height, the font keeps FontSource's 16-point base size.
		FontFace font = FontFactory.getFontFace(family);
		FontSource source = new FontSource(font, 16.0f);
		attributes.put(TextAttribute.FAMILY, font.getFamilyName());
		this.font = source.getFont().deriveFont(attributes);
		// WIDTH is the requested width divided by the average advance of all characters in the
		// renderer's metrics. For example, width 8 against an average of 10 gives 0.8.
		if(info.width != 0 && sizeInPoints != null) {
			FontMetrics metrics = renderer.getGraphics().getFontMetrics(this.font);
			int[] charwidths = metrics.getWidths();
			float len = 0;
			for(int i=0; i<charwidths.length; i++) len+=(float)charwidths[i];
			// scale the width relative to the average character width
			attributes.put(TextAttribute.WIDTH, new Float((float)info.width / (len / (float)charwidths.length) ));
			this.font = this.font.deriveFont(attributes);
		}
		// Rotation is applied only above 0.05 degrees; otherwise rotatedFont is the same object as
		// font.
		if(Math.abs(orientation) > 0.05)
			this.rotatedFont = this.font.deriveFont( AffineTransform.getRotateInstance(Math.toRadians(orientation)) );
		else
			this.rotatedFont = this.font;
	}
	
	/**
     * Creates a new font with the specified name, style and size.
     *
     * @param name The font family name.
     * @param style The font style constant.
     * @param size The font size in points.
     */
    public TextFont(String name, int style, int size) {
        // This path sets no escapement size and no effect flags, and fixes the family class at 1.
        this.size = 0;
    	rotatedFont = font = FontSource.create(name, size, style).getFont();
        family = name;
        familyClass = 1;
    }

	/**
	 * Sets this font to the renderer's graphics context.
	 * @param renderer          renderer whose graphics receive the font
	 * @param penStyle          2 selects the rotated font, any other value the regular one
	 */
	public void applyTo(BaseRenderer renderer, int penStyle) {
		// A pen style of 2 selects the rotated font; any other value selects the plain one.
		renderer.getGraphics().setFont(penStyle == 2 ? this.rotatedFont : this.font);
	}

	/**
	 * @return Family name
	 */
	public String getFamily() {
		return family;
	}

	/**
	 * @return Family class
	 */
	public int getFamilyClass() {
		return familyClass;
	}

	/**
	 * @return #font
	 */
	public Font getFont() { return font; }

	/**
	 * @return #rotatedFont
	 */
	public Font getRotatedFont() { return rotatedFont; }

	/**
	 * @return Escapement divided by ten
	 */
	public float getSize() { return size; }

	/**
	 * @return true if it's underlined font
	 */
	public boolean isUnderline() {
		return underline;
	}

	/**
	 * @return true if it's striked out font
	 */
	public boolean isStrikeout() {
		return strikeout;
	}

	/**
	 * @return true if it's outlined font
	 */
	public boolean isOutlined() { return outlined; }

	/**
	 * @return true if it's shadowed font
	 */
	public boolean isShadowed() { return shadowed; }

	/**
	 * @return true if it's embossed font
	 */
	public boolean isEmbossed() { return embossed; }

	@Override
	public Object deepClone() {
		// Rebuilds from the family, style and size, then copies the flags and replaces both fonts
		// with this instance's Font objects, so the clone shares them.
		TextFont res = new TextFont(family, font.getStyle(), font.getSize());
		res.familyClass = familyClass;
		res.size = size;
		res.underline = underline;
		res.strikeout = strikeout;
		res.outlined = outlined;
		res.shadowed = shadowed;
		res.embossed = embossed;
		res.font = font;
		res.rotatedFont = rotatedFont;
		return res;
	}
}
