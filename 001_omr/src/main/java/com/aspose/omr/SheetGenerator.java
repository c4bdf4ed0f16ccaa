/*
 * Turns the lines of a line-based sheet markup into a GenerationResult by handing each element to
 * an OmrTemplateBuilder, which draws it. A line starting with '?' is a typed element written as
 * type=value, and a line starting with '#' is a question caption. Tab-indented lines that follow
 * an element are its attributes, and an empty line starts a new line on the sheet. The constructor
 * gives the builder the same result object that collects warnings about malformed lines. generate
 * then takes the builder's final result, clears its output on error and counts successful sheets.
 */
package com.aspose.omr;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.SolidBrush;

class SheetGenerator
{
	public void setImages(ImageCollection value)
	{
		images = value;
	}

	private ImageCollection images;
	private GenerationResult result;

	private GenerationResult getResult()
	{
		return result;
	}

	private void setResult(GenerationResult value)
	{
		result = value;
	}

	private static final char ELEMENT_PREFIX = '?';
	private static final char ASSIGN_CHAR = '=';
	private static final char ATTRIBUTE_PREFIX = '#';

	private static final String TEXT_TYPE = "text";
	private static final String GRID_TYPE = "grid";
	private static final String ANSWER_SHEET_TYPE = "answer_sheet";

	private OmrTemplateBuilder writer;

	/**
	 * The result must exist before the builder is created, because the builder receives it; the
	 * report methods add warnings to this same object while parsing.
	 */
	SheetGenerator(GlobalPageSettings settings) throws InputException
	{
		setResult(new GenerationResult());
		writer = new OmrTemplateBuilder(getResult(), settings);
	}

	final GenerationResult generate(String[] lines) throws InputException
	{
		// Any nonzero error code empties the image and template, so a failed run returns no
		// partial sheet.
		GenerationResult result = generateSafely(lines);

		if (result.getErrorCode() != 0)
		{
			result.setImage((Bitmap)null);
			result.setTemplate(StringHelper.EMPTY);
		}

		// The usage counter rises by one only for an error-free result that has both a non-empty
		// template and an image.
		if (result.getErrorCode() == 0 && !StringHelper.isNullOrEmpty(result.getTemplate()) && result.getImage() != null)
		{
			UsageMeter.getInstance().addCount(1L);
		}

		return result;
	}

	private GenerationResult generateSafely(String[] lines) throws InputException
	{
		try
		{
			parseLines(lines);
		}
		catch (RuntimeException e)
		{
			// Don't throw exception, return the appropriate result code.
			getResult().setErrorCode(5);
			// Error code 5 is set only here, for a runtime failure during parsing; the exception's
			// message is put into the result instead of the exception being rethrown.
			getResult().setErrorMessage(StringHelper.concat(new String[] {
					"Error occured during generation process. Please contact support. ",
					"Exception message: ",
					e.getMessage()
			}));
		}

		// Runs after a caught failure too, and its return value replaces the result field that
		// generate then inspects.
		setResult(writer.buildResult());
		return getResult();
	}

	private void parseLines(String[] lines) throws InputException
	{
		// The watermark is drawn before any element, and advanceRow runs before the first line is
		// read.
		if (!LicenseChecker.isLicensed())
		{
			writer.drawWatermark();
		}

		writer.advanceRow();
		String line;

		// Each parse helper returns the index of the last line it consumed, so this loop's i++
		// lands on the first unconsumed line.
		for (int i = 0; i < lines.length; i++)
		{
			line = lines[i];

			if (StringHelper.isNullOrEmpty(line) || line.equals(""))
			{
				writer.newLine();
			}
			else if (line.charAt(0) == ELEMENT_PREFIX)
			{
				i = parseEqualsElement(line, i, lines);
			}
			else if (line.charAt(0) == ATTRIBUTE_PREFIX)
			{
				i = parseCaptionElement(lines, line, i);
			}
			else
			{
				reportUnknownStart(i + 1, line.charAt(0));
			}
		}
	}

	/**
	 * The caption is the '#' line after its prefix plus each following non-empty line that does
	 * not start with tab, '?' or '#'; tab lines right after it become attributes. Example: '#' at
	 * i = 2, a caption line at 3, attributes at 4 and 5, stop at j = 6: the offset is 6 - 2 - 1 =
	 * 3, so i returns as 5.
	 */
	private int parseCaptionElement(String[] lines, String line, int i) throws InputException
	{
		String value;
		int j;
		int captionOffset;
		msStringBuilder captionBuilder = new msStringBuilder();
		captionBuilder.appendLine(StringHelper.substring(line, 1, line.length() - 1));

		for (j = i + 1; j < lines.length && !StringHelper.isNullOrEmpty(lines[j]) &&
		lines[j].charAt(0) != '\t' &&
		lines[j].charAt(0) != ELEMENT_PREFIX &&
		lines[j].charAt(0) != ATTRIBUTE_PREFIX; j++)
		{
			value = lines[j];
			captionBuilder.appendLine(value);
		}

		msStringBuilder attrBuilder = new msStringBuilder();

		for (; j < lines.length && !StringHelper.isNullOrEmpty(lines[j]) && lines[j].charAt(0) == '\t'; j++)
		{
			value = lines[j];
			attrBuilder.appendLine(value);
		}

		// Lines are consumed even when the builder says not to continue, so a skipped element is
		// not read again as unknown lines.
		if (writer.shouldContinue())
		{
			writer.drawQuestion(captionBuilder.toString(), attrBuilder.toString());
		}

		captionOffset = j - i - 1;
		i += captionOffset;

		return i;
	}

	private int parseEqualsElement(String line, int i, String[] lines) throws InputException
	{
		String value;
		String type;
		int j;
		int elementOffset;
		int k;
		int equalsPos = StringHelper.indexOf(line, ASSIGN_CHAR);

		// Without '=' only a warning is added and i comes back unchanged, so the element's
		// tab-indented attribute lines are then each reported as an unknown starting character.
		if (equalsPos < 0)
		{
			reportMissingAssign(i + 1);
			return i;
		}

		type = extractTypeName(line);

		switch (StringHelper.toSwitchKey(type))
		{
			case TEXT_TYPE:
				msStringBuilder textBuilder = new msStringBuilder();
				msStringBuilder textAttrBuilder = new msStringBuilder();

				// Unlike the other types, text takes plain continuation lines as more text and tab
				// lines as attributes, in any order, until an empty line or a '?' or '#' line.
				textBuilder.appendLine(StringHelper.substring(line, equalsPos + 1, line.length() - equalsPos - 1));

				for (j = i + 1; j < lines.length && !StringHelper.isNullOrEmpty(lines[j]); j++)
				{
					if (lines[j].charAt(0) == '\t')
					{
						value = lines[j];

						textAttrBuilder.appendLine(value);
					}
					else if (lines[j].charAt(0) == ELEMENT_PREFIX || lines[j].charAt(0) == ATTRIBUTE_PREFIX)
					{
						// After this break i is j - 1, so the adjustment after the loop adds 0;
						// without a break that adjustment alone also brings i to j - 1.
						elementOffset = j - i - 1;
						i += elementOffset;

						break;
					}
					else
					{
						value = lines[j];

						textBuilder.appendLine(value);
					}
				}

				TextStyleParser textParser = new TextStyleParser();
				textParser.parse(textAttrBuilder.toString());
				FontSource textStyle = textParser.toTextStyle(writer.settings);
				SolidBrush brush = writer.createFillBrush(textParser.fontColor, writer.settings);

				if (writer.shouldContinue())
				{
					writer.drawWrappedText(textBuilder.toString(), textStyle, false, brush, textParser.alignment);
				}

				elementOffset = j - i - 1;
				i += elementOffset;

				break;

			case GRID_TYPE:
				value = extractValue(line, equalsPos);

				SettingsParser gridParser = new SettingsParser();
				gridParser.label = value;

				msStringBuilder gridBuilder = new msStringBuilder();

				// Grid-like elements take only tab lines; the first non-empty line without a tab
				// ends the element and is handled by the main loop as a line of its own.
				for (j = i + 1; j < lines.length && !StringHelper.isNullOrEmpty(lines[j]) && lines[j].charAt(0) == '\t'; j++)
				{
					String val = lines[j];
					gridBuilder.appendLine(val);
				}

				gridParser.parse(gridBuilder.toString());

				if (writer.shouldContinue())
				{
					writer.drawChoiceGroup(gridParser);
				}

				int gridOffset = j - i - 1;
				i += gridOffset;

				break;

			case ANSWER_SHEET_TYPE:
				value = extractValue(line, equalsPos);

				SettingsParser2 gridParser2 = new SettingsParser2();
				gridParser2.defaultText = value;

				j = i + 1;

				msStringBuilder gridBuilder2 = new msStringBuilder();

				for (; j < lines.length && !StringHelper.isNullOrEmpty(lines[j]) && lines[j].charAt(0) == '\t'; j++)
				{
					String val = lines[j];
					gridBuilder2.appendLine(val);
				}

				gridParser2.parse(gridBuilder2.toString());

				if (writer.shouldContinue())
				{
					writer.drawBubbleGrid(gridParser2);
				}

				k = j - i - 1;
				i += k;

				break;

			case "image":
				value = extractValue(line, equalsPos);

				ElementBoundsParser elementParser = new ElementBoundsParser();
				elementParser.label = value;

				msStringBuilder boundBuilder = new msStringBuilder();

				for (j = i + 1; j < lines.length && !StringHelper.isNullOrEmpty(lines[j]) && lines[j].charAt(0) == '\t'; j++)
				{
					String val = lines[j];
					boundBuilder.appendLine(val);
				}

				elementParser.parseBounds(boundBuilder.toString());

				if (writer.shouldContinue())
				{
					writer.drawImage(elementParser, images);
				}

				int boundOffset = j - i - 1;
				i += boundOffset;

				break;

			case "barcode":
				value = extractValue(line, equalsPos);

				BarcodeParser element = new BarcodeParser();
				element.name = value;

				msStringBuilder barcodeBuilder = new msStringBuilder();

				for (j = i + 1; j < lines.length && !StringHelper.isNullOrEmpty(lines[j]) && lines[j].charAt(0) == '\t'; j++)
				{
					String val = lines[j];
					barcodeBuilder.appendLine(val);
				}

				element.applyAttributes(barcodeBuilder.toString());

				if (writer.shouldContinue())
				{
					writer.drawBarcode(element);
				}

				int barcodeOffset = j - i - 1;
				i += barcodeOffset;

				break;

			default:
				// Unknown types consume no lines, so their attribute lines also produce
				// unknown-start warnings.
				reportUnknownType(i + 1, type);
		}

		return i;
	}

	/**
	 * Warnings use 1-based line numbers: callers pass i + 1.
	 */
	private void reportMissingAssign(int lineNo)
	{
		getResult().getWarnings().add(StringHelper.format("Line {0}: Failed to find '{1}' character after starting '{2}' element.", new Object[] { lineNo, ASSIGN_CHAR, ELEMENT_PREFIX }));
	}

	private void reportUnknownType(int lineNo, String type)
	{
		getResult().getWarnings().add(StringHelper.format("Line {0}: Unknown element type: {1}.", new Object[] { lineNo, type }));
	}

	private void reportUnknownStart(int lineNo, char ch)
	{
		getResult().getWarnings().add(StringHelper.format("Line {0}: Unknown starting character: '{1}'. Element must start with '{2}' or '{3}', while attributes must start with tabulation. See documentation and examples for reference.", new Object[] { lineNo, ch, ELEMENT_PREFIX, ATTRIBUTE_PREFIX }));
	}

	private String extractTypeName(String line)
	{
		// Takes the text between the leading '?' and the first '='; parseEqualsElement has already
		// checked that '=' exists.
		return StringHelper.substring(line, 1, StringHelper.indexOf(line, ASSIGN_CHAR) - 1);
	}

	private String extractValue(String line, int equalsPos)
	{
		// Takes everything after the first '=' to the end of the line; the text type uses the same
		// span as its first line of text.
		return StringHelper.substring(line, equalsPos + 1, line.length() - equalsPos - 1);
	}
}
