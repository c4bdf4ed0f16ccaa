package com.aspose.omr.text;

import com.aspose.omr.bitmap.FontSource;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextMeasurer;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds {@link TextMeasurer} instances for a given string/font combination.
 * Handles primary/fallback font splitting and attributed-string construction.
 */
public class TextMeasurerFactory {
	private final String text;
	private final FontSource font;
	private final FontSource fallbackFont;
	private final FontRenderContext frc;

	/**
	 * Creates a new measurer factory bound to a text/font combination.
	 */
	public TextMeasurerFactory(String text, FontSource font, FontSource fallbackFont, FontRenderContext frc) {
		this.text = text;
		this.font = font;
		this.fallbackFont = fallbackFont;
		this.frc = frc;
	}

	/**
	 * Creates a {@link TextMeasurer} for the full text using the original font.
	 */
	public TextMeasurer createMeasurer() {
		AttributedCharacterIterator iterator = buildAttributedString(false).getIterator();
		return new TextMeasurer(iterator, frc);
	}

	/**
	 * Creates a {@link TextMeasurer} with tracking reset to zero and an
	 * antialiased, fractional-metrics render context.
	 */
	public TextMeasurer createTrackedMeasurer() {
		AttributedCharacterIterator iterator = buildAttributedString(true).getIterator();
		return new TextMeasurer(iterator, new FontRenderContext(frc.getTransform(), true, true));
	}

	/**
	 * Builds an AttributedString with font and style attributes.
	 * When a fallback font is given, it is applied to the ranges it can display.
	 */
	@SuppressWarnings("unchecked")
	private AttributedString buildAttributedString(boolean tracked) {
		// AttributedString rejects an attribute range whose start is not below its end, so empty
		// text is returned without attributes instead of reaching addAttributes.
		AttributedString attributed = new AttributedString(text);

		if (text.length() == 0)
			return attributed;

		Font awtFont = FontSource.toAwtFont(font);
		// Only the primary font gets TRACKING forced to 0; the fallback font is used exactly as
		// converted.
		if (tracked) {
			Map attributes = awtFont.getAttributes();
			attributes.put(TextAttribute.TRACKING, 0.0f);
			awtFont = awtFont.deriveFont(attributes);
		}

		if (fallbackFont == null) {
			attributed.addAttributes(buildAttributes(awtFont), 0, text.length());
		} else {
			int startIndex = 0;
			int endIndex = 0;
			boolean flag = false;
			Font fallbackAwtFont = FontSource.toAwtFont(fallbackFont);

			// Ranges alternate: first the characters the fallback can display, then those it
			// can't, and so on. Because flag starts false, text that begins with an undisplayable
			// character yields an empty first range. Each empty range increments errors, so the
			// fourth range in a row with no progress throws.
			for (int errors = 0; endIndex < text.length(); ) {
				startIndex = endIndex;
				if (flag)
					// Within a primary-font region — find the next character the fallback can display
					endIndex = findDisplayableIndex(text, endIndex, fallbackAwtFont);
				else
					// Within a fallback-font region — find the next character the fallback can't display
					endIndex = findFontBreak(text, endIndex, fallbackAwtFont);

				// Safety: if positions are equal for >2 iterations, abort to avoid infinite loop.
				if (errors > 2)
					throw new IllegalStateException();

				// Toggle for the next iteration (fallback -> primary -> fallback -> ...)
				flag = !flag;

				// Empty range, nothing to apply
				if (endIndex == startIndex) {
					errors++;
					continue;
				}

				errors = 0;

				// flag was already toggled above, so true here means the range just found is
				// displayable by the fallback.
				Font run = flag ? fallbackAwtFont : awtFont;
				attributed.addAttributes(buildAttributes(run), startIndex, endIndex);
			}
		}

		return attributed;
	}

	/**
	 * Builds the map of text attributes for a given font instance.
	 */
	@SuppressWarnings("unchecked")
	private Map<TextAttribute, Object> buildAttributes(Font awtFont) {
		Map attributes = new HashMap();
		attributes.put(TextAttribute.FONT, awtFont);

		// Style bits are 1 bold, 2 italic, 4 underline and 8 strikethrough. They are read from the
		// primary font even for fallback runs, so both runs get the same decorations.
		if ((font.getStyle() & 4) != 0)
			attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);

		if ((font.getStyle() & 8) != 0)
			attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);

		if ((font.getStyle() & 2) != 0) {
			// Posture uses the primary font's own italic angle rather than a fixed oblique value.
			attributes.put(TextAttribute.POSTURE, Float.valueOf(font.getAwtFont().getItalicAngle()));
		} else {
			attributes.put(TextAttribute.POSTURE, Float.valueOf(TextAttribute.POSTURE_REGULAR));
		}

		if ((font.getStyle() & 1) != 0) {
			attributes.put(TextAttribute.WEIGHT, Float.valueOf(TextAttribute.WEIGHT_BOLD));
		}

		attributes.put(TextAttribute.CHAR_REPLACEMENT, null);
		attributes.put(TextAttribute.FAMILY, awtFont.getFamily());
		attributes.put(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_FULL);
		attributes.put(TextAttribute.SIZE, awtFont.getSize2D());
		attributes.put(TextAttribute.WIDTH, TextAttribute.WIDTH_REGULAR);
		attributes.put(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);
		attributes.put(TextAttribute.LIGATURES, TextAttribute.LIGATURES_ON);
		attributes.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);

		return attributes;
	}

	/**
	 * Finds the index where the given font can no longer display characters.
	 * All characters from startIndex up to (not including) the returned index
	 * are displayable by the given font.
	 * Returns str.length() if the font can display everything to the end.
	 */
	private int findFontBreak(String str, int startIndex, Font awtFont) {
		int length = str.length();
		for (int i = startIndex; i < length; i++) {
			char c = str.charAt(i);
			if (awtFont.canDisplay(c)) {
				continue;
			} else if (Character.isHighSurrogate(c)) {
				if (awtFont.canDisplay(str.codePointAt(i))) {
					i++;
					continue;
				} else {
					return i;
				}
			} else {
				return i;
			}
		}
		return length;
	}

	/**
	 * Finds the next character index that the given font can display,
	 * starting from startIndex.
	 * Returns str.length() if the font can display nothing before the end.
	 */
	private int findDisplayableIndex(String str, int startIndex, Font awtFont) {
		int length = str.length();
		for (int i = startIndex; i < length; i++) {
			// Unlike findFontBreak, only single chars are tested, so a surrogate pair is judged by
			// its halves.
			if (awtFont.canDisplay(str.charAt(i))) {
				return i;
			}
		}
		return length;
	}
}
