package com.aspose.omr.text;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.EnvironmentInfo;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.TextDrawingContext;
import com.aspose.omr.fonts.FontFactory;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.glyphs.FontGlyphMetrics;
import com.aspose.omr.glyphs.GlyphMetrics;
import com.aspose.omr.glyphs.MeasurerGlyphMetrics;
import com.aspose.omr.linebuilders.LineBuilder;
import com.aspose.omr.linebuilders.NoWrapLineBuilder;
import com.aspose.omr.linebuilders.TabbedLineBuilder;
import com.aspose.omr.linebuilders.TabbedNoWrapLineBuilder;
import com.aspose.omr.runmetrics.RunMetrics;
import com.aspose.omr.tabs.TabStops;

import java.awt.font.FontRenderContext;
import java.awt.font.TextMeasurer;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

/**
 * Computes text layout within a defined bounding box. Determines line breaks,
 * alignment, tab stops, vertical positioning, and rotation based on the
 * drawing context and available width/height.
 *
 * All lines are built when the layout is created; {@link #nextLine()} returns them in order.
 */
public final class TextLayout {
	/**
	 * getScaledLineAdvance applies these factors to the first line's height; the italic factor is
	 * the same as the tall one.
	 */
	private static final float LINE_FACTOR_NORMAL = 1.08f;
	private static final float LINE_FACTOR_TALL = 1.11f;
	private static final float LINE_FACTOR_ITALIC = LINE_FACTOR_TALL;
	private static final float PADDING_RATIO = .03f;
	private static final float PADDING_RATIO_SMALL = .003f;
	private static String lineSeparator;
	private static final AffineTransform ROTATION_90 = AffineTransform
			.getRotateInstance(Math.PI / 2);

	private final boolean measureEnabled;
	private final float width;
	private final float height;
	private final boolean wrapEnabled = false;
	private final boolean usesDefaultStyle;
	private final TextDrawingContext style;
	private final FontRenderContext frc;
	private final String text;

	protected final FontSource font;
	protected final FontSource fallbackFont;
	protected final Graphics context;

	private LayoutState layoutState;
	private Resettable lineBuilder;
	private TextMeasurer measurer;
	private GlyphMetrics glyphs;
	private List<TextLine> lines = new ArrayList();
	private int lineIndex = 0;
	private float ascent;
	private float descent;
	private float leading;
	private float lineHeight;

	static {
		lineSeparator = EnvironmentInfo.newLine;
		// The platform separator is kept only when it does not end in '\n' (10). Null, empty or
		// "\r\n" all become "\n".
		if (lineSeparator == null || lineSeparator.length() == 0 || lineSeparator.charAt(lineSeparator.length() - 1) == 10)
			lineSeparator = "\n";
	}

	/**
	 * Creates a text layout with a single font.
	 */
	public TextLayout(Graphics graphics, String text, FontSource font, FontRenderContext frc,
			TextDrawingContext layoutStyle, float layoutWidth, float layoutHeight,
			boolean measureOnly) {
		this(graphics, text, font, null, frc, layoutStyle, layoutWidth, layoutHeight, measureOnly);
	}

	/**
	 * Creates a text layout with a font and optional fallback font.
	 *
	 * @param context the graphics context for font metric calculations
	 * @param text the text to lay out
	 * @param font the primary font
	 * @param fallbackFont the fallback font (may be null)
	 * @param frc the font render context for measurement
	 * @param drawingContext the drawing context controlling alignment and direction (null for defaults)
	 * @param width the bounding box width
	 * @param height the bounding box height
	 * @param measureEnabled true to skip creating the TextMeasurer
	 */
	public TextLayout(Graphics context, String text, FontSource font, FontSource fallbackFont,
			FontRenderContext frc, TextDrawingContext drawingContext, float width, float height, boolean measureEnabled) {
		if (font == null)
			throw new ArgumentNullException("Value of 'font' cannot be null");

		this.measureEnabled = measureEnabled;
		this.context = context;
		// U+FFFF is CharacterIterator.DONE; left in the text, the measurer's iterator would read
		// it as the end of the text. Null text becomes empty.
		this.text = text != null ? text.replaceAll("\uffff", "\ufffe") : "";
		this.font = font;
		this.fallbackFont = fallbackFont;
		this.frc = frc;
		this.usesDefaultStyle = drawingContext == null;
		this.style = (drawingContext != null ? drawingContext : new TextDrawingContext());
		this.width = width;
		this.height = height;
		initLayout();
	}

	/**
	 * Initializes font metrics, creates the measurer, builds the layout state,
	 * selects the line builder strategy, and builds all lines.
	 */
	private void initLayout() {
		// Metrics come from the fallback font whenever one is given, even one with the primary's
		// name, unlike usesFallbackFont.
		FontSource activeFont = getActiveFont();
		int styleFlags = activeFont.getStyle();
		ascent = FontFactory.getAscent(activeFont, styleFlags);
		descent = FontFactory.getDescent(activeFont, styleFlags);
		leading = FontFactory.getLeading(activeFont, styleFlags);
		lineHeight = FontFactory.getLineHeight(activeFont, styleFlags);

		// For empty text, measurer and glyphs stay null. No line is built then, because endIndex 0
		// already reaches the text length.
		if (text.length() > 0)
			initMeasurer();

		layoutState = createLayoutState();

		// Select strategy based on whether tab handling is needed
		if (layoutState.containsTabs)
			lineBuilder = style.isNoWrap()
					? new TabbedNoWrapLineBuilder(this, layoutState)
					: new TabbedLineBuilder(this, layoutState);
		else
			lineBuilder = style.isNoWrap()
					? new NoWrapLineBuilder(this, layoutState)
					: new LineBuilder(this, layoutState);

		// Build all lines eagerly
		TextLine line = null;
		// Every line is built here and nextLine only walks the list. The loop ends when the
		// builder finds no room, makes no progress or queues no spans.
		while ((line = buildNextLine()) != null) {
			lines.add(line);
		}
	}

	/**
	 * Returns the graphics context's page count, or 0 without a context.
	 */
	public int getPageCount() {
		return this.context == null ? 0 : this.context.getPageCount();
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}

	public TextDrawingContext getStyle() {
		return this.style;
	}

	public int getEndIndex() {
		return this.layoutState.endIndex;
	}

	public int getLineCount() {
		return this.layoutState.lineCount;
	}

	/**
	 * Returns the total advance of the current lines.
	 */
	public float getLineAdvance() {
		if (style.isTypographic())
			return firstLineAdvance();
		return otherLineAdvance();
	}

	private boolean usesFallbackFont() {
		return fallbackFont != null && !font.getName().equals(fallbackFont.getName());
	}

	/**
	 * Returns the advance for typographic layouts. A single line may use
	 * lineHeight - leading depending on style and font.
	 */
	private float firstLineAdvance() {
		// Example with lineHeight 20 and leading 2: one plain line gives 18, one vertical line
		// gives 20, and three lines give 60.
		if (layoutState.lineCount == 1) {
			if (style.isVertical() || style.isRightToLeft()
					|| usesFallbackFont()
					|| layoutState.font.getName().equals("Gulim"))
				return this.lineHeight;
			return this.lineHeight - this.leading;
		}
		return layoutState.lineCount * this.lineHeight;
	}

	/**
	 * Returns the advance for non-typographic layouts, accounting for
	 * accumulated line heights and leading.
	 */
	private float otherLineAdvance() {
		// Example with three lines, lineHeight 20, leading 2 and factor 1.08: 21.6 + 2 * 20 + 2 =
		// 63.6.
		float adv = getScaledLineAdvance(this.lineHeight);
		if (layoutState.lineCount > 1)
			adv += (layoutState.lineCount - 1) * this.lineHeight + this.leading;
		return adv;
	}

	public float getSpanWidth(int offset, int length) {
		return this.glyphs.getSpanWidth(offset, length);
	}

	public int getIndexAt(int offset, float position) {
		return this.glyphs.getIndexAt(offset, position);
	}

	/**
	 * The number of characters laid out in the lines.
	 */
	public int getCharsFitted() {
		return this.layoutState.endIndex;
	}

	public int getLinesFilled() {
		return this.layoutState.lineCount;
	}

	/**
	 * The extent available for stacking lines, as getEffectiveWidth.
	 */
	public float getMaxExtent() {
		return getEffectiveWidth();
	}

	/**
	 * The shift of the block for the line alignment, as getTextTransform.
	 */
	public AffineTransform getTransform() {
		return getTextTransform();
	}

	/**
	 * Returns the next line in the layout, or null if no more lines remain.
	 */
	public TextLine nextLine() {
		if (lineIndex < lines.size())
			return lines.get(lineIndex++);
		return null;
	}

	/**
	 * Builds the next line of text, handling single-span vs multi-span
	 * lines.
	 */
	private TextLine buildNextLine() {
		// A negative width stops layout outright; a zero width does not.
		if (layoutState == null
				|| layoutState.endIndex >= layoutState.text.length()
				|| layoutState.width < 0.0F)
			return null;

		if (!hasMoreText())
			return null;

		// The builder's reset must move endIndex. If it stays at startIndex, the check below ends
		// layout instead of looping.
		layoutState.startIndex = layoutState.endIndex;
		lineBuilder.reset();

		if (layoutState.endIndex <= layoutState.startIndex)
			return null;

		layoutState.currentText = layoutState.text.substring(layoutState.startIndex, layoutState.endIndex);

		return buildLine(layoutState);
	}

	/**
	 * Creates a TextLine from the accumulated state. When there is only
	 * one span, creates a run directly; otherwise creates a composite line
	 * combining multiple spans.
	 */
	private TextLine buildLine(LayoutState state) {
		// y is read before lineCount++, so line n sits at n * lineHeight, starting at 0. An empty
		// queue returns null without counting a line.
		float y = state.lineCount * this.lineHeight;
		if (state.pendingSpans.isEmpty())
			return null;

		TextLine line = null;
		if (state.pendingSpans.size() == 1) {
			// poll removes the only span; the multi-span branch clears the queue explicitly.
			line = createRun(state.pendingSpans.poll(), y);
		} else {
			com.aspose.omr.lines.CompositeLine lineText = new com.aspose.omr.lines.CompositeLine(
					this, state.startIndex, state.endIndex, layoutState.currentText);
			for (LayoutState.Span span : state.pendingSpans) {
				lineText.addRun(createRun(span, y), span.spacing);
			}
			state.clearSpans();
			line = lineText;
		}
		state.lineCount++;
		return line;
	}

	/**
	 * Creates a single run for the given span of text.
	 */
	private com.aspose.omr.lines.TextRun createRun(LayoutState.Span span, float y) {
		String runText = text.substring(span.start, span.end);
		return new com.aspose.omr.lines.TextRun(
				this,
				new RunMetrics(glyphs, measurer, span.start, span.end),
				glyphs, span.spacing, y, span.start, span.end, runText);
	}

	/**
	 * Checks whether another line fits within the available space.
	 */
	private boolean hasMoreText() {
		return fitsWithin(false);
	}

	/**
	 * Tests whether the current line count plus the given offset fits within
	 * the available extent. Used for overflow detection and line wrapping.
	 */
	public boolean fitsWithin(boolean extraBefore) {
		float limit = getEffectiveWidth();
		// A non-positive extent, or one of about 2^31 or more, counts as unbounded and always
		// fits.
		if (limit <= 0.0F || limit >= 2.1474836E09F)
			return true;

		boolean includeBefore = layoutState.layoutStyle.isLineLimit()
				&& layoutState.layoutStyle.isNoClip()
				&& layoutState.layoutStyle.isExactFit();

		int offset = 0;
		if (includeBefore)
			offset++;
		if (extraBefore)
			offset++;

		boolean result = false;
		try {
			// lineCount is raised only for this measurement, and finally restores it even if
			// getLineAdvance throws. At lineCount 0 the advance is 0, so a first line always fits.
			layoutState.lineCount += offset;
			float advance = layoutState.lineCount == 0 ? 0.0F : getLineAdvance();
			// With line limit, no clip and exact fit together, one extra line is counted and
			// equality passes. Otherwise the advance must stay strictly below the limit.
			result = includeBefore ? advance <= limit : advance < limit;
		} finally {
			layoutState.lineCount -= offset;
		}
		return result;
	}

	public float getLeading() {
		return this.leading;
	}

	public float getAscent() {
		return this.ascent;
	}

	public float getDescent() {
		return this.descent;
	}

	public float getLineHeight() {
		return this.lineHeight;
	}

	/**
	 * Returns the active font for layout calculations: the fallback
	 * font when it is set, otherwise the primary font.
	 */
	private FontSource getActiveFont() {
		return fallbackFont != null ? this.fallbackFont : this.font;
	}

	/**
	 * Builds the mutable state object from the current font, style, and
	 * text parameters.
	 */
	private LayoutState createLayoutState() {
		LayoutState state = new LayoutState();
		state.text = this.text;
		state.font = this.font;
		state.layoutStyle = this.style;

		// For vertical layout, swap width and height
		if (style.isVertical()) {
			state.height = this.width;
			state.width = this.height;
		} else {
			state.width = this.width;
			state.height = this.height;
		}

		if (usesDefaultStyle) {
			state.tabWidth = 0;
			state.tabStops = TabStops.getDefaultTabStops(context, this.font);
		} else {
			// tw is an out-parameter that receives the tab width.
			float[] tw = new float[] { 0 };
			state.tabStops = style.getTabStops(tw);
			state.tabWidth = tw[0];
		}

		// Tabs need the tab builders only when real stops exist; a single stop at 0 counts as
		// none.
		state.containsTabs = text.contains("\t")
				&& (state.tabStops.length > 1
						|| (state.tabStops.length == 1 && state.tabStops[0] != 0));
		state.lineSeparator = lineSeparator;
		state.startIndex = 0;
		state.endIndex = 0;
		return state;
	}

	/**
	 * Computes the maximum line width across all lines plus padding.
	 */
	public float getMaxLineWidth() {
		float max = 0;
		for (TextLine line : lines) {
			float w = line.getExtent();
			if (w > max)
				max = w;
		}
		// The result is the maximum plus both top offsets and the padding for that maximum.
		return max + getExtraSpace(max);
	}

	/**
	 * Initializes the TextMeasurer and glyph metrics. Uses a fallback font
	 * for the measurer if the fallback is in use.
	 */
	private void initMeasurer() {
		FontSource fallback = null;
		// A fallback with the primary's name is not passed on, so the measurer then uses the
		// primary font throughout.
		if (usesFallbackFont())
			fallback = fallbackFont;

		TextMeasurerFactory factory = new TextMeasurerFactory(text, font, fallback, frc);
		// When measureEnabled is true the measurer stays null, but glyph metrics are still built.
		if (!measureEnabled)
			measurer = factory.createMeasurer();

		if (requiresGlyphFallback(font, text)) {
			glyphs = new MeasurerGlyphMetrics(factory.createTrackedMeasurer());
		} else {
			glyphs = new FontGlyphMetrics(text, font, fallback);
		}
	}

	/**
	 * Determines whether glyph metrics must come from the tracked measurer
	 * rather than from the per-font metrics. This is the case for fonts with
	 * a missing style or for text the font check rejects.
	 */
	private boolean requiresGlyphFallback(FontSource font, String text) {
		// The tracked measurer is used when either font lacks its requested style in its family.
		if (fallbackFont != null && fallbackFont.getFamily().findStyle(fallbackFont.getStyle()) == null)
			return true;
		if (font.getFamily().findStyle(font.getStyle()) == null)
			return true;
		// Non-Latin text longer than one char always uses the measurer; a single non-Latin char
		// does so only on Mac or Linux.
		boolean hasExtendedChars = !FontFactory.isLatin(font, text);
		if (hasExtendedChars) {
			if (text.length() > 1)
				return true;
			if (com.aspose.omr.platform.PlatformInfo.isMac
					|| com.aspose.omr.platform.PlatformInfo.isLinux)
				return true;
		}
		return false;
	}

	/**
	 * Returns the extent available for stacking lines: the width for
	 * vertical text, the height otherwise.
	 */
	public float getEffectiveWidth() {
		// This reads the unswapped box, so it matches the stacking extent that createLayoutState
		// sets up.
		float w = style.isVertical() ? this.getWidth() : this.getHeight();
		return w;
	}

	/**
	 * Returns the top offset for text drawing, computed from the font size
	 * and graphics context.
	 */
	public static float computeOffset(Graphics graphics, TextDrawingContext drawingStyle, FontSource font, float textLineHeight) {
		return computeOffsetBase(graphics, drawingStyle, font);
	}

	public float getTopOffset(float textLineHeight) {
		return computeOffsetBase(this.context, this.style, this.font);
	}

	/**
	 * Returns the top offset plus the padding for the given line height.
	 */
	public float getBlockHeight(float textLineHeight) {
		return computeOffsetBase(this.context, this.style, this.font) + getPaddingFor(textLineHeight);
	}

	/**
	 * Returns the extra space around a text block: both offsets plus a
	 * padding that depends on the line height.
	 */
	public float getExtraSpace(float textLineHeight) {
		float padding = getPaddingFor(textLineHeight);
		return 2 * computeOffsetBase(this.context, this.style, this.font) + padding;
	}

	/**
	 * Given a desired total height, finds the line height that fits it.
	 */
	public float solveLineHeight(float targetHeight) {
		float paddingRatio = getPaddingRatio(true);
		// This inverts extra space plus line: target = L + 2 * offset + ratio * L. It always uses
		// the multi-line ratio. Example: target 110 and offset 2 give 106 / 1.003, about 105.68.
		return (targetHeight - 2 * computeOffsetBase(this.context, this.style, this.font))/(1+paddingRatio);
	}

	/**
	 * Returns the padding height for a given line height.
	 */
	private float getPaddingFor(float textLineHeight) {
		// The 3% ratio applies to a single line and 0.3% to more than one.
		return getPaddingRatio(layoutState.lineCount > 1) * textLineHeight;
	}

	/**
	 * Returns the padding ratio (0.3% for multi-line, 3% otherwise), or 0 for typographic layouts.
	 */
	private float getPaddingRatio(boolean multiLine) {
		if (style.isTypographic())
			return 0;
		return multiLine ? PADDING_RATIO_SMALL : PADDING_RATIO;
	}

	/**
	 * Computes the top offset as one sixth of the font size in pixels.
	 * Returns 0 for typographic layouts.
	 */
	private static float computeOffsetBase(Graphics graphics, TextDrawingContext drawingStyle, FontSource font) {
		if (drawingStyle.isTypographic())
			return 0;
		// Example: 12 px type gives a 2 px offset.
		float multiplier = 1 / 6f;
		return multiplier * FontFactory.toPixels(font.getSize(), font.getUnit(), graphics);
	}

	/**
	 * Scales the given line height by a factor that depends on style,
	 * line count and font.
	 */
	public float getScaledLineAdvance(float lineHeight) {
		// Rules are tested in order: typographic, no lines yet, single vertical or right-to-left
		// line, italic, zero leading. Italic scales after subtracting leading. Example: lineHeight
		// 20 and leading 2 give 1.11 * 18 = 19.98.
		if (style.isTypographic())
			return lineHeight;
		if (layoutState.lineCount == 0)
			return LINE_FACTOR_TALL * lineHeight;
		if (layoutState.lineCount == 1) {
			if (style.isVertical() || style.isRightToLeft())
				return LINE_FACTOR_TALL * lineHeight;
		}
		// Italics require extra spacing even if more than one line
		if (isItalic())
			return LINE_FACTOR_ITALIC * (lineHeight - this.leading);
		// Without leading, use the taller factor
		if (this.leading == 0)
			return LINE_FACTOR_TALL * lineHeight;
		return LINE_FACTOR_NORMAL * lineHeight;
	}

	/**
	 * Returns true if the active font is italic (non-zero italic angle).
	 */
	private boolean isItalic() {
		// deriveFont(0) picks the int style overload (Font.PLAIN), so the angle is read after the
		// style flag is reset.
		return getActiveFont().getAwtFont().deriveFont(0).getItalicAngle() != 0;
	}

	/**
	 * Returns the rotation transform (90 degrees for vertical text, the default transform otherwise).
	 */
	public AffineTransform getRotation() {
		return style.isVertical() ? ROTATION_90 : ImageTransform.DEFAULT.toAffineTransform();
	}

	/**
	 * Returns a translation transform for the line alignment, or null if
	 * no offset is needed.
	 */
	public AffineTransform getTextTransform() {
		if (style.getLineAlignment() == 0)
			return null;

		float width = getEffectiveWidth();

		// Not specified
		if (SingleUtils.isPositiveInfinity(width))
			width = 0;

		// With an unbounded extent, width is 0, so extra is negative and the insufficient-space
		// check is skipped. The shift then moves the block back by its advance, or by half of it
		// when centred.
		float extra = width - otherLineAdvance();

		// Space is insufficient
		if (width > 0 && extra <= 0)
			return null;

		// Alignment 1 centres. Any other non-zero value shifts by the whole extra, except vertical
		// right-to-left, which gets no shift.
		if (style.getLineAlignment() == 1)
			// Center
			extra = extra / 2;
		else if (style.isVertical()
				&& style.isRightToLeft())
			return null;

		// Vertical text is rotated, so its stacking offset goes along x.
		return style.isVertical() ? AffineTransform.getTranslateInstance(extra, 0)
				: AffineTransform.getTranslateInstance(0, extra);
	}
}
