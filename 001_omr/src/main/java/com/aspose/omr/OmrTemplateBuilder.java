/*
 * Renders an answer sheet onto a page bitmap. For each question, choice group, barcode and
 * reference marker it draws, it also records a matching element in a TemplateBuilder, so the image
 * and the template share the same pixel coordinates. The constructor sizes the page from the paper
 * size, takes brushes, fonts and bubble size from the page settings, and measures the line height.
 * Callers then invoke the draw methods in page order; most of them draw at the shared cursor and
 * move it down. cursorY holds the horizontal position and cursorX the vertical one. buildResult
 * must come last, because it draws the corner and rotation markers, disposes the graphics and
 * serializes the template next to the bitmap.
 */
package com.aspose.omr;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.bitmap.TextDrawingContext;
import com.aspose.omr.barcode4.Barcode;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.LabelPosition;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.SymbolVersion2;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

/** 
 * Draws an OMR answer sheet page and builds the matching template.
*/
class OmrTemplateBuilder
{
    /**
     * Left page margin in pixels. The horizontal cursor returns here after most elements, and left
     * alignment places text and barcodes here.
     */
    private static final int MARGIN_LEFT = 210;
    /**
     * Right page margin in pixels, kept free by right-aligned text and barcodes.
     */
    private static final int MARGIN_RIGHT = 210;
    /**
     * Vertical position of the first row, in pixels from the top, assigned to cursorX by initPage.
     */
    private static final int START_X = 120;
    
    /** 
 * The width of the content area, in pixels at 300 DPI.
*/
    private static final int CONTENT_WIDTH = 2270;
    
    /** 
 * The resolution of the page bitmap, in dots per inch.
*/
    private static final int DPI = 300;
    
    /** 
 * Gets the standard vertical step between text lines, in pixels.
 * Computed from the measured height of sample text using the sample font, scaled by 1.35.
 * Used to advance the vertical cursor when drawing consecutive lines (e.g., 
 * in drawWrappedText).
*/
    private final float lineHeight;
    
    /** 
 * The vertical distance between rows, in
 * pixels. Computed as lineHeight * ROW_HEIGHT_FACTOR.
 * Used for spacing rows of bubbles or answer options more compactly than
 * regular text lines.
*/
    private final float rowHeight;
    
    /** 
 * Scaling factor applied to lineHeight to compute rowHeight.
*/
    private final float ROW_HEIGHT_FACTOR = 0.8f;

	/**
	 * Bubble diameter in pixels from the page settings. It is static, so every new builder
	 * overwrites it for all instances. Several methods treat exactly 60 as the normal size and
	 * then step by row or line height instead of size plus gap.
	 */
	private static int bubbleSize = 60;

    /** 
 The bitmap page on which the template is drawn.
*/
    private Bitmap page;
    
    /** 
 The graphics context for drawing on the {@code page} Bitmap.
*/
    private Graphics graphics;
    
    /** 
 * The brush used for text and lines. Initialized based on provided settings or defaults.
*/
    private SolidBrush fillBrush;
    
    /** 
 * The pen used for drawing outlines of shapes (e.g.,
 * bubble outlines). Initialized based on settings.
*/
    private Pen outlinePen;
    
    /** 
 * The main text font, taken from GlobalPageSettings.
*/
    private FontSource sampleFont;
    
    /** 
 The small font used for the letters inside bubbles.
*/
    private FontSource titleFont;
    
    /** 
 The format settings for text drawing, such as alignment.
*/
    private TextDrawingContext stringFormat;
    
    /** 
 * Minimum spacing between elements, in pixels; not read by the layout code.
*/

    private static final int MIN_GAP = 3;
    /**
     * Horizontal step per digit when drawNumberLabel writes a question number.
     */
    private static final int NUMBER_WIDTH = 25;
    /**
     * Pixel size for extra-small bubbles; drawAnswerRow also uses it as the gap between the number
     * label and the first bubble.
     */
    private static final int EXTRA_SMALL_SIZE = 40;

    /** 
 * The gap between neighbouring bubbles, in pixels.
*/
    private static int bubbleGap = 15;

    /** 
 * Width reserved beside the answer options when spreading them over a line, in pixels.
*/
    private static final float CHOICE_WIDTH = 100;

    /** 
 * The offset from an answer bubble to its text, in pixels.
 * Set to bubbleSize + 5 from the page settings.
*/
    private static int answerOffset;

    /**
     * Page settings given to the constructor; initPage, getBubbleColor and addReferencePoints read
     * them only after a null check.
     */
    public GlobalPageSettings settings;
	/** 
 * Counts the calls of {@link #shouldContinue()}; without a license only the first few calls go on.
*/
    private int checkCount;
    
    /** 
 * Current horizontal drawing position; reset to the left margin at each new row.
*/
    private float cursorY;
    
    /** 
 Current vertical drawing position; grows as rows are added.
*/
    private float cursorX;
    
    /** 
 The number of the next question.
*/
    private int questionNumber;
    
    /** 
 TemplateBuilder for building the template.
*/
    private TemplateBuilder template;
    
    /** 
 The result to build.
*/
    private GenerationResult result;
    
    /** 
 All known QR symbol versions.
*/
    private static SymbolVersion2[] qrVersions = SymbolVersion2.copyValues();

	/**
	 * Despite the names, cursorY is used as the page x coordinate (the left of drawn rectangles)
	 * and cursorX as the y coordinate, so callers pass getCursorY() wherever a left edge is
	 * expected.
	 */
	private float getCursorY()
	{
		return this.cursorY;
	}

	private void setCursorY(float value)
	{
		this.cursorY = value;
	}

	private float getCursorX()
	{
		return this.cursorX;
	}

	private void setCursorX(float value)
	{
		this.cursorX = value;
	}

	private int getQuestionNumber()
	{
		return this.questionNumber;
	}

	private void setQuestionNumber(int value)
	{
		this.questionNumber = value;
	}

	private TemplateBuilder getTemplate()
	{
		return this.template;
	}

	private void setTemplate2(TemplateBuilder value)
	{
		this.template = value;
	}

	private GenerationResult getResult()
	{
		return this.result;
	}

	private void setResult(GenerationResult value)
	{
		this.result = value;
	}

    OmrTemplateBuilder(GenerationResult result, GlobalPageSettings pageSettings)throws InputException
    {
        // Assigned before initPage because initPage and getBubbleColor read this field rather than
        // the parameter.
        this.settings = pageSettings;
        // The page and graphics must exist before the fonts are measured below, and
        // initFromSettings must set sampleFont first.
        initPage();
        initFromSettings(pageSettings);
        setResult(result);
        setTemplate2(new TemplateBuilder("MyTemplate"));
        setQuestionNumber(1);
        // The measured height of a sample string times 1.35; for example a 40 px text height gives
        // a lineHeight of 54 and a rowHeight of 43.2.
        lineHeight = (float)(graphics.measureString("SAMPLE LINE", sampleFont).copy().getHeight() * 1.35);
        rowHeight = lineHeight * ROW_HEIGHT_FACTOR;
    }

    private void initPage()throws InputException
    {
        // Without settings or a paper size, the page gets the same pixel size as the A4 case in
        // createPage.
        if (settings != null && settings.PaperSize != null)
        {
            page = createPage(settings);
        }
        else
        {
            page = new Bitmap(2480, 3508, 2498570);
        }
        // All pixel constants in this class assume this 300 DPI resolution.
        page.setResolution(DPI, DPI);
        graphics = Graphics.fromBitmap(page);
        graphics.setSmoothingMode(7);
        graphics.setTextRenderingHint(2);
        graphics.setInterpolationMode(5);
        // Starts from a white page so that bubbles, text and markers are the only dark pixels.
        graphics.clear(BrushColor.white());
        // The horizontal cursor starts at the left margin and the vertical cursor at START_X.
        setCursorY(MARGIN_LEFT);
        setCursorX(START_X);
    }

    private Bitmap createPage(GlobalPageSettings pageSettings)throws InputException
    {
        Bitmap b = null;
        // Each supported paper size maps to fixed pixel dimensions at 300 DPI; any other value
        // throws InputException instead of returning a null bitmap.
        switch (pageSettings.PaperSize)
        {
            case Letter:
                b = new Bitmap(2551, 3295, 2498570);
                break;
            case A4:
                b = new Bitmap(2480, 3508, 2498570);
                break;
            case Legal:
                b = new Bitmap(2551, 4205, 2498570);
                break;
            case Tabloid:
                b = new Bitmap(3295, 5102, 2498570);
                break;
            case p8519:
                b = new Bitmap(2551, 5702, 2498570);
                break;
            case p8521:
                b = new Bitmap(2551, 6302, 2498570);
                break;
            default:
                throw new InputException("Unsupported paper size: " + pageSettings.PaperSize);
        }
        return b;
    }

    private void initFromSettings(GlobalPageSettings pageSettings)throws InputException
    {
        // An undefined shape color lets createFillBrush fall back to the font color and then to
        // black.
        fillBrush = createFillBrush(DrawingColor.undefined, pageSettings);
        sampleFont = new TextStyleParser().toTextStyle(pageSettings);
        BrushColor bubbleColor = getBubbleColor();
        outlinePen = new Pen(bubbleColor, 3);
        // Small fixed-size font for the letters and digits drawn inside bubbles.
        titleFont = new FontSource(pageSettings.FontFamily, 8);
        bubbleSize = bubbleSizeToPixels(pageSettings.BubbleSize);
        // Text starts 5 px past the bubble edge, so an 80 px bubble puts its answer text 85 px to
        // the right.
        answerOffset = bubbleSize + 5;
        stringFormat = new TextDrawingContext();
        stringFormat.setAlignment(1);
        stringFormat.setLineAlignment(1);
    }

    public Boolean shouldContinue()
    {
        // The counter is raised before the test, so an unlicensed builder answers true for the
        // first four calls and false from the fifth on.
        checkCount++;
        return LicenseChecker.isLicensed() || checkCount < 5;
    }

    public void drawWatermark()
    {
        // Large, translucent black text: alpha 50 out of 255.
        FontSource f = new FontSource("Segoe UI", 200, 0);
        BrushColor c = BrushColor.withAlpha(50, BrushColor.black());
        SolidBrush brush = new SolidBrush(c);
        SizeF size = graphics.getClipBounds().getSize();

        int angle = 90 - (int)(57.29577951308232 * Math.atan(page.getWidth() / (double)page.getWidth()));
        // Moves the origin 200 px right and down before rotating, so the text turns about that
        // point; the text box swaps the clip bounds' width and height.
        graphics.translate(200, 200);
        graphics.rotate(angle);
        graphics.drawString(getWatermarkText(), f, brush, new RectangleF(300, 300, size.getHeight(), size.getWidth()));
        graphics.restore();
    }

    /**
     * Returns the watermark text, stored as an encoded byte table and turned into a string by
     * decodeString.
     */
    private String getWatermarkText()
    {
        byte[] x = new byte[]
        {
            0x14, 0x06, 0x05, 0x1a, 0x06, 0x10, 0x7b, 0x1a, 0x18, 0x07, 0x75, 0x10, 0x03, 0x14, 0x19, 0x00, 0x14, 0x01, 0x1c, 0x1a, 0x1b, 0x75, 0x18, 0x1a, 0x11, 0x10
        };
        return decodeString(x);
    }

    private static String decodeString(byte[] array)
    {
        // XORs each byte with 0x55 and decodes the result with the platform default encoding, so
        // the output has as many bytes as the input.
        byte[] res = new byte[array.length];
        for (int i = 0; i < array.length; i++)
        {
            res[i] = (byte)(array[i] ^ 0x55);
        }
        return Encoding.getDefault().getString(res, 0, array.length);
    }

    private BrushColor getBubbleColor()throws InputException
    {
        // Uses the configured bubble color only when one is set and defined; otherwise bubble
        // outlines are black.
        if (settings != null && settings.BubbleColor != null && settings.BubbleColor != DrawingColor.undefined)
        {
            return DrawingColor.ToSystem(settings.BubbleColor);
        }
        else
        {
            return BrushColor.black();
        }
    }

    private int bubbleSizeToPixels(BubbleSize bs)
    {
        // Maps the size setting to a diameter: Extrasmall 40, Small 50, Normal 60, Large 80,
        // Extralarge 100. Undefined, null and any other value give 60.
        if (bs == BubbleSize.undefined || bs == BubbleSize.Normal)
        {
            return 60;
        }
        else if (bs == BubbleSize.Extrasmall)
        {
            return EXTRA_SMALL_SIZE;
        }
        else if (bs == BubbleSize.Small)
        {
            return 50;
        }
        else if (bs == BubbleSize.Large)
        {
            return 80;
        }
        else if (bs == BubbleSize.Extralarge)
        {
            return 100;
        }
        else
        {
            return 60;
        }
    }

    /** 
 * Moves the cursor down by one text line.
*/
    final void newLine()
    {
        // Uses the full lineHeight, not rowHeight, so text lines are spaced wider than bubble
        // rows.
        setCursorX(getCursorX() + lineHeight);
    }

    /** 
 * Moves the cursor down by the given bubble size plus the bubble gap.
*/
    final void addSpacing(int size)
    {
        // The normal 60 px size advances by one text line; any other size advances by size plus
        // bubbleGap, for example 80 + 15 = 95 px.
        if (size == 60)
        {
            newLine();
            return;
        }
        setCursorX(getCursorX() + size + bubbleGap);
    }

    /** 
 * Draws the specified text line by line with the given alignment.
*/
    final void drawWrappedText(String text, FontSource font, boolean fixedRow, SolidBrush brush, Alignment alignment)throws InputException
    {
        // Splits on every line-break style, so each part is drawn on its own line.
        String[] lines = StringHelper.split(text, new String[]
        {
            "\r\n", "\r", "\n"
        }, 1);
        for (int i = 0; i < lines.length; i++)
        {
            // Tabs become four spaces before measuring, so the width used for alignment matches
            // the drawn text.
            String textLine = lines[i].replaceAll("\t", "    ");
            float width = graphics.measureString(textLine, font).getWidth();
            // Only the horizontal start depends on alignment; the horizontal cursor itself is
            // never moved here.
            float x = alignX(getCursorY(), width, alignment);
            graphics.drawString(textLine, font, brush, x, getCursorX());
            // fixedRow steps by the tighter rowHeight, and otherwise by the full lineHeight.
            if (fixedRow)
            {
                advanceRow();
            }
            else
            {
                newLine();
            }
        }
    }

    /** 
 * Draws a grid of numbered answer rows.
 * 
 * @param grid The value of grid parser.
*/
    final void drawBubbleGrid(SettingsParser2 grid)
    {
        // A size set on the grid overrides the page-wide bubble size for this grid only.
        int activeBubbleSize = bubbleSize;
        if (grid.bubbleSize != null)
        {
            activeBubbleSize = bubbleSizeToPixels(grid.bubbleSize);
        }
        // For example 4 answers at 60 px give 115 + 4 × 75 = 415 px per column; with 3 columns,
        // (2220 − 1245) / 3 = 325 px of gap follow each column. columnsCount must be positive,
        // since zero throws ArithmeticException here.
        int columnWidth = bubbleX(grid.answersCount, activeBubbleSize);
        int columnGap = (2220 - (grid.columnsCount * columnWidth)) / grid.columnsCount;
        // Rounds up, so 10 questions in 3 columns give 4 rows.
        int rowsInColumn = grid.elementsCount / grid.columnsCount;
        if (grid.elementsCount % grid.columnsCount != 0)
        {
            rowsInColumn++;
        }
        // A positive startId numbers the grid from that value. The running question number still
        // advances by elementsCount at the end, as it does without startId.
        int q = grid.startId > 0 ? grid.startId : getQuestionNumber();
        for (int row = 0; row < rowsInColumn; row++)
        {
            int columnIndex = 0;
            // Numbering runs down each column: with q = 1, 10 questions and 4 rows, row 0 holds 1,
            // 5, 9, and row 3 holds 4 and 8, because the while test stops at 11.
            int questionIndex = q + row;
            while (columnIndex < grid.columnsCount && questionIndex < q + grid.elementsCount)
            {
                drawAnswerRow(grid.defaultText, questionIndex, grid.answersCount, grid.answers, activeBubbleSize);
                // A negative gap from too many wide columns is ignored, so the columns then sit
                // directly next to each other.
                if (columnGap > 0)
                {
                    setCursorY(getCursorY() + columnGap);
                }
                columnIndex++;
                questionIndex += rowsInColumn;
            }
            // Between rows the step follows advanceByBubbleSize; after the last row addSpacing
            // uses the full line height for 60 px bubbles.
            if (row != rowsInColumn - 1)
            {
                advanceByBubbleSize(activeBubbleSize);
            }
            else
            {
                addSpacing(activeBubbleSize);
            }
            setCursorY(MARGIN_LEFT);
        }
        setQuestionNumber(getQuestionNumber() + grid.elementsCount);
    }

    /** 
 * Draws a choice group with choices.
 * 
 * @param choiceGroup The value of choice group parser.
*/
    final void drawChoiceGroup(SettingsParser choiceGroup)
    {
        int activeBubbleSize = bubbleSize;
        if (choiceGroup.bubbleSize != null)
        {
            activeBubbleSize = bubbleSizeToPixels(choiceGroup.bubbleSize);
        }
        // The label width is measured with the same text and font as drawn, so the underlines
        // start just after the label plus 50 px.
        float labelWidth = graphics.measureString(StringHelper.concat(choiceGroup.label, ":"), sampleFont).getWidth();
        int additionalSpacing = 50;
        graphics.drawString(StringHelper.concat(choiceGroup.label, ":"), sampleFont, fillBrush, getCursorY(), getCursorX());
        setCursorY(getCursorY() + (labelWidth + additionalSpacing));
        Pen b = new Pen(fillBrush);
        // One short underline per section, as wide as a bubble, drawn at the bottom of a
        // rowHeight-tall cell on the label's line.
        for (int na = 0; na < choiceGroup.sectionsCount; na++)
        {
            RectangleF rect = new RectangleF(getCursorY(), getCursorX(), activeBubbleSize, rowHeight);
            graphics.drawLine(b, new PointF(rect.getLeft(), rect.getBottom()), new PointF(rect.getRight(), rect.getBottom()));
            setCursorY(getCursorY() + activeBubbleSize + bubbleGap);
        }
        newLine();
        // The bubble columns start under the first underline, measured from the left margin rather
        // than from the horizontal cursor on entry.
        setCursorY(MARGIN_LEFT + labelWidth + additionalSpacing);
        float x = getCursorX();
        GridElement grid = new GridElement();
        grid.setName(StringHelper.replace(choiceGroup.label, "\t", ""));
        // The grid region starts 10 px above and to the left of the first bubble.
        grid.setTop(getCursorX() - 10);
        grid.setLeft(getCursorY() - 10);
        for (int col = 0; col < choiceGroup.sectionsCount; col++)
        {
            // Each section is a column that restarts at the same top, so the vertical cursor ends
            // at the bottom of the last column.
            setCursorX(x);
            ChoiceBoxElement box = new ChoiceBoxElement();
            box.setTop(getCursorX() - 7);
            // Each column box starts 7 px up and left of its first bubble and is 15 px wider than
            // a bubble.
            box.setLeft(getCursorY() - 7);
            box.setWidth(activeBubbleSize + 15);
            box.setHeight(choiceGroup.optionsCount * rowHeight - 5);
            for (int c = 0; c < choiceGroup.optionsCount; c++)
            {
                // digits start over after 9
                char label = "0123456789".charAt(c % "0123456789".length());
                drawLetterBubble(label, activeBubbleSize);
                // The recognition area is the bubble grown by 5 px on each side.
                box.addBubble(CharHelper.toText(label), activeBubbleSize + 10, activeBubbleSize + 10, TypeUtil.toScaledInt(getCursorX() - 5f, 13), TypeUtil.toScaledInt(getCursorY() - 5f, 13), true);
                advanceByBubbleSize(activeBubbleSize);
            }
            setCursorY(getCursorY() + activeBubbleSize + bubbleGap);
            grid.addChoiceBox(box);
        }
        // For example 3 sections of 60 px bubbles give 3 × 75 + 10 = 235 px, and 10 options give
        // 10 × rowHeight + 5 px of height.
        grid.setWidth(choiceGroup.sectionsCount * (activeBubbleSize + bubbleGap) + 10);
        grid.setHeight(choiceGroup.optionsCount * rowHeight + 5);
        getTemplate().addGrid(grid);
        setCursorY(MARGIN_LEFT);
        // Returns the horizontal cursor to the margin and leaves one text line below the last
        // bubble row.
        newLine();
    }

    /** 
 * Draws a single question with possible answers.
 * 
 * @param question The value of question.
 * @param answers The value of answers.
*/
    final void drawQuestion(String question, String answers)throws InputException
    {
        // The question text carries its number and is left-aligned at the margin, one rowHeight
        // per line.
        drawWrappedText(StringHelper.concat(IntHelper.toText(getQuestionNumber()), ". ", question), sampleFont, true, fillBrush, Alignment.Left);
        // On invalid answers validateAnswers has already logged an error and skipped the number,
        // so nothing more is drawn.
        if (!validateAnswers(answers))
        {
            return;
        }
        // Answer lines are indented 100 px from the current horizontal position.
        setCursorY(getCursorY() + 100);
        String[] lines = StringHelper.split(StringHelper.replace(answers, "\t", ""), new String[]
        {
            "\r\n", "\r", "\n"
        }, 1);
        // The box height covers one rowHeight per answer line. Its width starts at 0 and is set to
        // the widest line at the end.
        ChoiceBoxElement qe = getTemplate().addChoiceBox(StringHelper.concat("Question", IntHelper.toText(getQuestionNumber())), TypeUtil.toScaledInt(Float.valueOf(getCursorX() - 5f), 13), TypeUtil.toScaledInt(Float.valueOf(getCursorY() - 5f), 13), 0, TypeUtil.toScaledInt(Float.valueOf(lines.length * lineHeight * ROW_HEIGHT_FACTOR), 13));
        setQuestionNumber(getQuestionNumber() + 1);
        float maxWidth = 0;
        int letterIndex = 0;
        for (int line = 0; line < lines.length; line++)
        {
            String s = lines[line];
            int end = s.length();
            int begin = s.length();
            int header = 0;
            float variableSize = 0;
            ObjectList<String> texts = new ObjectList<String>();
            ObjectList<Pair<Integer, Character>> letters = new ObjectList<Pair<Integer, Character>>();
            // Scans each line backwards, pairing every ')' with the '(' before it. For example,
            // "(A) Yes (B) No" yields " No" with B, then " Yes " with A, and the loop stops once
            // the '(' is found at index 0.
            while (end > 0 && begin > 0)
            {
                end = StringHelper.lastIndexOf(s, ')', end - 1);
                if (end < 0)
                {
                    break;
                }
                String text = StringHelper.substring(s, end + 1, begin - end - 1);
                texts.addItem(text);
                begin = StringHelper.lastIndexOf(s, '(', begin - 1);

                char letter = 'a'; 
                // Only parentheses holding 1 to 4 characters supply a letter. Empty or longer ones
                // leave the option to take the next letter from the alphabet.
                if (end - begin > 1 && end - begin <= 5)
                {
                    letter = s.charAt(begin + 1);
                    letters.add(new Pair<Integer, Character>(header, letter));
                }

                // variableSize ends as the widest option text, measured with its letter appended
                // (or 'a' when none was found).
                if (graphics.measureString(StringHelper.concat(text, letter), sampleFont).getWidth() > variableSize)
                {
                    variableSize = graphics.measureString(StringHelper.concat(text, letter), sampleFont).getWidth();
                }
                header++;
            }

            texts.trimExcess();
            letters.trimExcess();
            // Spreads the options over the content width. For example 2 options of 300 px give
            // (2270 − 600 − 100) / 2 = 785 px; zero options divide by 1.
            int variableGap = (2270 - (header * TypeUtil.toScaledInt(variableSize, 13)) - TypeUtil.toScaledInt(CHOICE_WIDTH, 13)) / Math.max(header, 1);
            float x = getCursorY();
            // Larger bubbles push each answer line down by their excess over 60 px, and the shift
            // adds up on every line.
            adjustForBubbleSize();
            SizeF picBox = graphics.measureString("DEFAULT_TEXT", sampleFont);
            for (int q = 0; q < header; q++)
            {
                Pair<Integer, Character> found = null;
                for (int lt = 0; lt < letters.size(); lt++)
                {
                    Pair<Integer, Character> choice = letters.getItem(lt);
                    // Letters were collected from the end of the line, so index header − 1 − q
                    // walks the options left to right.
                    if (choice.first == (header - 1 - q))
                    {
                        found = choice;
                        break;
                    }
                }
                if (found != null)
                {
                    drawBubble(found.second, qe, picBox);
                }
                else
                {
                    // letterIndex is shared by all lines of this question, so options without
                    // their own letter continue A, B, C across lines.
                    drawBubble("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(letterIndex++), qe, picBox);
                }
                setCursorY(getCursorY() + answerOffset);
                graphics.drawString(texts.getItem(header - 1 - q), sampleFont, fillBrush, getCursorY(), getCursorX());
                setCursorY(getCursorY() + variableSize);
                // The extra gap is only used for one or two options per line, and only while the
                // cursor stays left of x = 2480.
                if (header <= 2)
                    if (getCursorY() + variableGap < 2480)
                        setCursorY(getCursorY() + variableGap);
            }

            // Tracks the widest answer line for the choice box width.
            maxWidth = Math.max(maxWidth, getCursorY() - x);
            letters.clear();
            texts.clear();
            advanceByBubbleSize(bubbleSize);
            // 310 is the left margin plus the 100 px answer indent, so every following line starts
            // under the first.
            setCursorY(310);
        }

        qe.setWidth(maxWidth);
        setCursorY((float)MARGIN_LEFT);
    }

    /** 
 * Draws a barcode on a template.
 * 
 * @param barcode The value of barcode parser.
*/
    final void drawBarcode(BarcodeParser barcode)
    {
        EncodeType type = mapBarcodeType(barcode.barcodeType);
        Barcode barcodeCode = new Barcode(type, barcode.value);
        barcodeCode.getSettings().getExtent().getBarSpec().getFont().getSpec().setPoints(1.0f);
        barcodeCode.getSettings().setColor(graphics.getBackground().toColor());
        RectangleF barcodeArea = new RectangleF(0, 0, 0, 0);

        float defaultSize = 200;
        // A zero or negative height falls back to 200 px.
        float normalSize = barcode.height > 0 ? barcode.height : defaultSize;
        barcodeCode.getSettings().getExtent().getBackground().setPixels(normalSize);
        barcodeCode.getSettings().getXOffset().setPixels(normalSize);
        // This first rendering exists only to measure the barcode's natural aspect ratio.
        BufferedImage defaultImage = barcodeCode.toImage();

        // keep the aspect ratio of the first rendering so the image is not stretched
        float aspectRatio = (float)defaultImage.getHeight() / (float)defaultImage.getWidth();
        // Width for the requested height. An image 100 px high and 400 px wide gives a ratio of
        // 0.25, so a height of 200 needs 800 px. It is never narrower than the first rendering,
        // which holds every module at the X-dimension.
        float minWidth = Math.max(normalSize / aspectRatio, defaultImage.getWidth());
        // The requested height and the computed width go into the settings before the final
        // rendering.
        barcodeCode.getSettings().getXOffset().setPixels(normalSize);
        barcodeCode.getSettings().getYOffset().setPixels(minWidth);
        barcodeCode.getSettings().setFill(ScalingMode.NEAREST);

        barcodeArea.setWidth(minWidth);
        barcodeArea.setHeight(normalSize);

        // A negative coordinate means the barcode is placed at the current cursor instead.
        if (barcode.x >= 0)
        {
            barcodeArea.setX(barcode.x);
        }
        else
        {
            barcodeArea.setX(getCursorY());
        }

        if (barcode.y >= 0)
        {
            barcodeArea.setY(barcode.y);
        }
        else
        {
            barcodeArea.setY(getCursorX());
        }
        // Auto leaves the QR version to the encoder; any other value is matched by name in
        // mapQrVersion.
        if (barcode.barcodeType == BarcodeType.QR && barcode.qrVersion != QrVersion.Auto)
        {
            SymbolVersion2 qrVersion = mapQrVersion(barcode.qrVersion);
			barcodeCode.getSettings().getExtent().getDataSpec().setMode(qrVersion);
        }
        if (barcode.showText)
        {
            barcodeCode.getSettings().getExtent().getBarSpec().setText(barcode.value);
            barcodeCode.getSettings().getExtent().getBarSpec().setPosition(LabelPosition.BELOW);
        }
        else
        {
            barcodeCode.getSettings().getExtent().getBarSpec().setPosition(LabelPosition.NONE);
        }
        // Alignment only applies when no explicit x was given.
        if (barcode.x < 0 && barcode.alignment != Alignment.undefined)
        {
            if (barcode.alignment == Alignment.Left)
            {
                barcodeArea.setX(MARGIN_LEFT);
            }
            if (barcode.alignment == Alignment.Right)
            {
                barcodeArea.setX(page.getWidth() - barcodeArea.getWidth() - MARGIN_RIGHT);
            }
            if (barcode.alignment == Alignment.Center)
            {
                // Centers on the page: a 2480 px page and an 800 px barcode starting at 210 are
                // shifted by 1240 − 610 = 630 to x = 840.
                barcodeArea.offset(((float)page.getWidth() / 2) - (barcodeArea.getLeft() + barcodeArea.getWidth() / 2), 0);
            }
        }
        // The final image may differ from the planned box, so the box takes its real size and the
        // image is drawn unscaled.
        BufferedImage image = barcodeCode.toImage();

        barcodeArea.setWidth(image.getWidth());
        barcodeArea.setHeight(image.getHeight());
		
        BarcodeElement barcodeElement = new BarcodeElement();
        // Left, top and width are floored to whole pixels; the height is stored as is.
        barcodeElement.setLeft(Math.floor(barcodeArea.getX()));
        barcodeElement.setTop(Math.floor(barcodeArea.getY()));
        barcodeElement.setHeight(barcodeArea.getHeight());
        barcodeElement.setWidth(Math.floor(barcodeArea.getWidth()));
        barcodeElement.setName(barcode.name);
        barcodeElement.BarcodeType = barcode.barcodeType;
        barcodeElement.QrVersion = barcode.qrVersion;
        getTemplate().addBarcode(barcodeElement);

        graphics.drawImage(BaseImage.wrapImage(image), barcodeArea);

        // The next element starts below the barcode at the left margin.
        advanceToBottom(barcodeArea);
    }

    private SymbolVersion2 mapQrVersion(QrVersion qrVersion)
    {
        // Matches versions by case-insensitive name; a name with no match falls back to AUTO.
        String version = qrVersion.toString().toLowerCase();
        for (int i = 0; i < qrVersions.length; i++)
        {
            String current = qrVersions[i].toString().toLowerCase();
            if (version.equals(current))
            {
                return qrVersions[i];
            }
        }
        return SymbolVersion2.AUTO;
    }

    /** 
 * Maps the barcode type.
 * 
 * @param barcodeType The type.
 * @return The matching encode type, or the default one.
*/
    final EncodeType mapBarcodeType(BarcodeType barcodeType)
    {
        // Matches by case-insensitive name against all known encode types; an unknown type gives
        // Code39, and a null type throws NullPointerException.
        String type = barcodeType.toString().toLowerCase();
        EncodeType[] codes = BarcodeTypes.getAll();
        for (int i = 0; i < codes.length; i++)
        {
            String current = codes[i].getName().toLowerCase();
            if (current.equals(type))
            {
                return codes[i];
            }
        }
        return BarcodeTypes.Code39;
    }

    /** 
 * Builds and returns the template.
 * 
 * @return The generation result with template, image and errors.
*/
    final GenerationResult buildResult()
    {
        // Markers are drawn before the graphics are disposed; no drawing may follow this call.
        addReferencePoints();
        disposeResources();
        try
        {
            getResult().setTemplate(getTemplate().serialize());
        }
        catch (RuntimeException ex)
        {
            // A serialization failure is reported as error code 4 with the exception text, and the
            // image is still attached below.
            getResult().setErrorCode(4);
            getResult().setErrorMessage(StringHelper.concat("Error occured during template export. Please contact support. ", "Exception message: ", ex.getMessage()));
        }
        getResult().setImage(page);
        return getResult();
    }

    private void adjustForBubbleSize()
    {
        // Only bubbles larger than 60 px shift the row down, by their excess; smaller ones leave
        // it unchanged.
        int shift = bubbleSize - 60;
        if (shift > 0)
        {
            setCursorX(getCursorX() + shift);
        }
    }

    private boolean validateAnswers(String answers)
    {
        // Both failures log an error and still use up the question number, so later questions keep
        // their planned numbers.
        if (StringHelper.isEmpty(answers))
        {
            getResult().getErrors().addItem(StringHelper.concat("No answers variants found for question ", IntHelper.toText(getQuestionNumber()), ". Make sure answers line start with tabulation."));
            setQuestionNumber(getQuestionNumber() + 1);
            return false;
        }
        // An answer line needs at least one '(' and one ')' somewhere to be parsed.
        if (StringHelper.indexOf(answers, '(') < 0 || StringHelper.indexOf(answers, ')') < 0)
        {
            getResult().getErrors().addItem(StringHelper.concat("No valid answers variants found for question ", IntHelper.toText(getQuestionNumber()), ". Please use parentheses to define answers."));
            setQuestionNumber(getQuestionNumber() + 1);
            return false;
        }
        return true;
    }

    final void advanceRow()
    {
        // Moves down by rowHeight, which is 0.8 of a text line.
        setCursorX(getCursorX() + rowHeight);
    }

    final void advanceByBubbleSize(int size)
    {
        // The normal 60 px bubbles step by rowHeight; other sizes step by size plus bubbleGap.
        if (size == 60)
        {
            advanceRow();
            return;
        }
        setCursorX(getCursorX() + size + bubbleGap);
    }

    private int bubbleX(int x, int size)
    {
        // 115 is the 75 px number label plus the 40 px gap drawn by drawAnswerRow; 4 answers at 60
        // px give 415.
        final int MARGIN = 115;
        return MARGIN + (x * (size + bubbleGap));
    }

    private void drawAnswerRow(String defaultText, int question, int answers, String[] choices, int size)
    {
        // The number label ends 75 px right of the start, and the 40 px gap then makes 115,
        // matching bubbleX.
        drawNumberLabel(question, size);
        setCursorY(getCursorY() + EXTRA_SMALL_SIZE);

        int chBoxMargin = 5;

        // add choice box
        ChoiceBoxElement chb = getTemplate().addChoiceBox(StringHelper.concat(defaultText, IntHelper.toText(question)), TypeUtil.toScaledInt(Float.valueOf(getCursorX() - chBoxMargin), 13), TypeUtil.toScaledInt(Float.valueOf(getCursorY()), 13) - chBoxMargin, (answers * (size + bubbleGap)) - chBoxMargin, size + 2 * chBoxMargin);
        for (int a = 0; a < answers; a++)
        {
            char c = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(a);
            // Custom choices replace the default letters by their first character. Past the end
            // the list wraps, so choices {"X","Y"} with 4 answers give X, Y, X, Y; an empty entry
            // keeps the default letter.
            if (choices != null)
            {
                if (a < choices.length && !StringHelper.isEmpty(choices[a]))
                {
                    c = choices[a].charAt(0);
                }
                else
                {
                    int i = a;
                    while (i >= choices.length)
                    {
                        i -= choices.length;
                    }
                    if (!StringHelper.isEmpty(choices[i]))
                    {
                        c = choices[i].charAt(0);
                    }
                }
            }
            drawLetterBubble(c, size);
            chb.addBubble(CharHelper.toText(c), size + 2 * chBoxMargin, size + 2 * chBoxMargin, TypeUtil.toScaledInt(getCursorX(), 13) - chBoxMargin, TypeUtil.toScaledInt(getCursorY(), 13) - chBoxMargin, true);
            setCursorY(getCursorY() + (size + bubbleGap));
        }
    }

    private void drawNumberLabel(int questionNumber, int size)
    {
        String num = IntHelper.toText(questionNumber);
        RectangleF area = new RectangleF();
        // number
        float right = getCursorY() + 75;
        // Each digit gets a 25 px step. The dot sits 5 px closer, and the cursor then jumps to a
        // fixed 75 px, so numbers of any length line up the bubbles; for 12 the digits land at +0
        // and +25 and the dot at +45.
        for (int n = 0; n < num.length(); n++)
        {
            area = new RectangleF(getCursorY(), getCursorX(), size, size);
            graphics.drawString(CharHelper.toText(num.charAt(n)), sampleFont, fillBrush, area.duplicate(), stringFormat);
            setCursorY(getCursorY() + NUMBER_WIDTH);
        }
        //separator
        setCursorY(getCursorY() - 5);
        area = new RectangleF(getCursorY(), getCursorX(), size, size);
        graphics.drawString(".", sampleFont, fillBrush, area.duplicate(), stringFormat);
        setCursorY(right);
    }

    private void drawBubble(char letter, ChoiceBoxElement qe, SizeF picBox)
    {
        // Normal 60 px bubbles sit on the text line as is; other sizes are centered on the
        // measured text height.
        if (bubbleSize == 60)
        {
            drawLetterBubble(letter, bubbleSize);
            qe.addBubble(CharHelper.toText(letter), bubbleSize + 10, bubbleSize + 10, TypeUtil.toScaledInt(getCursorX() - 5f, 13), TypeUtil.toScaledInt(getCursorY() - 5f, 13), true);
            return;
        }
        float x = getCursorX();
        // For example text 50 px high and an 80 px bubble shift it up by 40 − 25 = 15 px; the
        // vertical cursor is restored afterwards.
        setCursorX(x + (picBox.getHeight() / 2) - (bubbleSize / 2));
        drawLetterBubble(letter, bubbleSize);
        qe.addBubble(CharHelper.toText(letter), bubbleSize + 10, bubbleSize + 10, TypeUtil.toScaledInt(getCursorX() - 5f, 13), TypeUtil.toScaledInt(getCursorY() - 5f, 13), true);
        setCursorX(x);
    }

    private void drawLetterBubble(char letter, int size)
    {
        // The letter is drawn in the same square as the circle, laid out by stringFormat.
        RectangleF area = new RectangleF(getCursorY(), getCursorX(), size, size);
        graphics.drawEllipse(outlinePen, area.duplicate());
        graphics.drawString(CharHelper.toText(letter), titleFont, fillBrush, area.duplicate(), stringFormat);
    }

    private void disposeResources()
    {
        // Releases the brush and graphics; later drawing on this builder would use a disposed
        // context.
        fillBrush.dispose();
        graphics.finish();
        graphics.dispose();
    }

    private void addReferencePoints()
    {
        ReferencePointLayout layout = new ReferencePointLayout();
        // The layout yields parallel arrays of outer and inner boxes for this page size.
        Pair<BoundingBox[], BoundingBox[]> result = layout.computeLayout(page.getWidth(), page.getHeight());

        // Only the inner boxes become template reference points; the outer ones only clear space
        // around them.
        ReferencePointElement[] points = layout.toReferenceElements(result.second, ReferenceType.Corner);
        getTemplate().addRefPoints(points);

        addReferenceMarkers(result.first, result.second);

        RotationPointPosition rotationMarkerPosition = RotationPointPosition.TopRight1;
        // The rotation marker defaults to TopRight1 unless the settings define another position.
        if (settings != null && settings.ReferencePoints != null && settings.ReferencePoints.RotationMarkerPosition != RotationPointPosition.undefined)
        {
            rotationMarkerPosition = settings.ReferencePoints.RotationMarkerPosition;
        }
        getTemplate().setRotationPosition(rotationMarkerPosition);

        Pair<BoundingBox[], BoundingBox[]> rotationBoxes = layout.computeRotationBoxes(rotationMarkerPosition);

        ReferencePointElement[] rotationElements = layout.toReferenceElements(rotationBoxes.second, ReferenceType.Rotation);
        getTemplate().addRefPoints(rotationElements);

        addReferenceMarkers(rotationBoxes.first, rotationBoxes.second);
    }

    private void addReferenceMarkers(BoundingBox[] outer, BoundingBox[] inner)
    {
        SolidBrush brush = new SolidBrush(BrushColor.white());
        SolidBrush blackBrush = new SolidBrush(BrushColor.black());
        // outer and inner are read by the same index, so inner must be at least as long as outer.
        // Coordinates are truncated to whole pixels.
        for (int i = 0; i < outer.length; i++)
        {
            IntRectangle outerRc = new IntRectangle((int)outer[i].getX(), (int)outer[i].getY(), (int)outer[i].getWidth(), (int)outer[i].getHeight());
            // The white box is painted first so that the black mark on top stands on a clear
            // background.
            graphics.fillRect(brush, outerRc.copy());
            graphics.fillRect(blackBrush, (int)inner[i].getX(), (int)inner[i].getY(), (int)inner[i].getWidth(), (int)inner[i].getHeight());
        }
    }

    public void drawImage(ElementBoundsParser image, ImageCollection images)
    {
        // An element without a label draws nothing and leaves the cursor where it is.
        if (StringHelper.isEmpty(image.label))
        {
            return;
        }
        if (images == null)
        {
            throw new RuntimeException("No com.aspose.omr.ImageCollection is present for " + "?image" + " element. Please provide ImageCollection to OmrEngine.generateTemplate.");
        }
        InputStream stream = images.getStream(image.label);
        if (stream == null)
        {
            throw new RuntimeException("Unable to find " + image.label + " input stream. Please provide it in ImageCollection for OmrEngine.generateTemplate.");
        }
        try
        {
            // Rewinds a markable stream to its mark, so a stream that was read before is read
            // again from there.
            if (stream.markSupported())
            {
                stream.reset();
            }
        }
        catch (IOException rawException)
        {
            throw new RuntimeException(rawException);
        }
        BaseImage img = BaseImage.loadStream(ByteStream.fromInputStream(stream));

        // The image is scaled into the computed box and the cursor moves below it.
        RectangleF rc = computeImageBounds(image);
        graphics.drawImage(img, rc);
        advanceToBottom(rc);
    }

    private RectangleF computeImageBounds(ElementBoundsParser image)
    {
        RectangleF rc = new RectangleF();
        // Each negative field falls back: position to the current cursor, size to 200 px. Zero
        // counts as an explicit value.
        if (image.left < 0)
        {
            rc.setX(getCursorY());
        }
        else
        {
            rc.setX(image.left);
        }

        if (image.top < 0)
        {
            rc.setY(getCursorX());
        }
        else
        {
            rc.setY(image.top);
        }

        if (image.width < 0)
        {
            rc.setWidth(200);
        }
        else
        {
            rc.setWidth(image.width);
        }

        if (image.height < 0)
        {
            rc.setHeight(200);
        }
        else
        {
            rc.setHeight(image.height);
        }

        return rc;
    }

    private void advanceToBottom(RectangleF rc)
    {
        float x = getCursorY();
        float y = getCursorX();

        x = rc.getBottom();
        y = Math.max(y, rc.getRight());
        // The vertical cursor becomes the larger of its current value and the box bottom, so it
        // never moves up; a box from 500 with height 200 sets it to 700.
        y = Math.max(getCursorX(), x);
        setCursorY(MARGIN_LEFT);
        setCursorX(y);
    }

    private float alignX(float x, float width, Alignment alignment)throws InputException
    {
        // Undefined alignment keeps the caller's x, and Left always snaps to the left margin.
        if (alignment == null || alignment == Alignment.undefined)
        {
            return x;
        }
        if (alignment == Alignment.Left)
        {
            return MARGIN_LEFT;
        }

        float availableSize = page.getWidth();

        if (alignment == Alignment.Center)
        {
            // On a 2480 px page a 400 px line centers at 1040 and right-aligns at 1870, and it
            // never starts left of the margin.
            return Math.max(MARGIN_LEFT, availableSize / 2 - width / 2);
        }

        if (alignment == Alignment.Right)
        {
            return Math.max(MARGIN_LEFT, availableSize - MARGIN_RIGHT - width);
        }
        throw new InputException("Unsupported alignment: " + alignment);
    }

    public SolidBrush createFillBrush(DrawingColor shapesColor, GlobalPageSettings pageSettings)throws InputException
    {
        BrushColor c = null;
        // The first defined color wins: the explicit shape color, then the page font color, then
        // black.
        if (shapesColor != DrawingColor.undefined)
        {
            c = DrawingColor.ToSystem(shapesColor);
        }
        else if (pageSettings.FontColor != DrawingColor.undefined)
        {
            c = DrawingColor.ToSystem(pageSettings.FontColor);
        }
        else
        {
            c = DrawingColor.ToSystem(DrawingColor.Black);
        }
        return new SolidBrush(c);
    }
}
