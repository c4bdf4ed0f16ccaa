/*
 * Lays out and draws a symbol made of two stacked parts with a separator pattern between them. The
 * constructor splits the input text at the first '|': the text after it feeds a renderer used in
 * Pdf417 mode, and the text before it feeds a renderer chosen by componentType. render,
 * createBlock and createRegion each switch the shared LayoutConfig mode to Pdf417 before using the
 * first renderer, then to componentType before the second, and end with it set to GS1CompositeBar.
 * The separator is built from the first line of the text before the bar and placed between the two
 * parts, with x offsets derived from the two parts' first-line widths.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.layout.BarData;
import com.aspose.omr.layout.Block;
import com.aspose.omr.layout.LayoutBuilder;
import com.aspose.omr.layout.LayoutFactory;
import com.aspose.omr.layout.LayoutResult;
import com.aspose.omr.layout.Region;
import com.aspose.omr.page.LayoutConfig;
import com.aspose.omr.textcodec.LayoutEngine;
import com.aspose.omr.exceptions3.OmrException;

/**
 * Component of a GS1 Composite barcode
 */
public class Composite1DComponent implements LayoutFactory {
	private BarcodeSettings3 symbology;
	private final EncodeType componentType;

	/**
	 * Text before the first '|'; it feeds componentLayout and buildPattern.
	 */
	private String leftPart;
	/**
	 * Text after the first '|'; it feeds linearComponent, and the length of its first line drives
	 * computeOffsets.
	 */
	private String rightPart;

	/**
	 * Renderer for rightPart; every call on it is preceded by setting the mode to Pdf417.
	 */
	private SegmentedBarRenderer linearComponent;
	/**
	 * Renderer picked by initComponent from componentType; it is used only while the mode is
	 * componentType.
	 */
	private AbstractBarcodeRenderer componentLayout;

	public Composite1DComponent(BarcodeSettings3 barcode, String componentText, String textSource, TextCaption text,
			LayoutEngine provider, EncodeType componentType) {
		symbology = barcode;
		this.componentType = componentType;
		// The length argument for rightPart, length - 1 - index, counts the characters after the
		// bar, so "ab|cde" gives leftPart "ab" and rightPart "cde".
		leftPart = StringHelper.substring(componentText, 0, StringHelper.indexOf(componentText, '|'));
		rightPart = StringHelper.substring(componentText, StringHelper.indexOf(componentText, '|') + 1,
				(componentText.length() - 1) - StringHelper.indexOf(componentText, '|'));
		linearComponent = new SegmentedBarRenderer(barcode, rightPart, "", text, provider);

		initComponent(barcode, leftPart, textSource, text, provider);
	}

	private void initComponent(BarcodeSettings3 barcode, String componentText, String textSource, TextCaption text,
			LayoutEngine provider) {
		// Only the part of textSource before the first '/' reaches the Linear8, Linear9, UPCA and
		// UPCE renderers; the other types receive textSource whole.
		String linearText = StringHelper.split(textSource, '/')[0];

		// Each accepted type maps to one renderer class, with several types sharing
		// AbstractBarcodeRenderer; any other type, null included, fails every comparison and
		// reaches the throw.
		if (componentType == BarcodeTypes.Linear9) {
			componentLayout = new TripleSegmentBand(
					barcode,
					componentText, linearText, text,
					"", "",
					null, provider,
					componentType);
		} else if (componentType == BarcodeTypes.UPCA) {
			componentLayout = new EdgeBarRenderer(
					barcode,
					componentText, linearText, text,
					"", "",
					null, provider,
					componentType);
		} else if (componentType == BarcodeTypes.DatabarExpanded) {
			componentLayout = new AbstractBarcodeRenderer(
					barcode,
					componentText, textSource, text,
					provider, componentType);
		} else if (componentType == BarcodeTypes.DatabarOmniDirectional) {
			componentLayout = new AbstractBarcodeRenderer(
					barcode,
					componentText, textSource, text,
					provider, componentType);
		} else if (componentType == BarcodeTypes.DatabarTruncated) {
			componentLayout = new AbstractBarcodeRenderer(
					barcode,
					componentText, textSource, text,
					provider, componentType);
		} else if (componentType == BarcodeTypes.DatabarExpandedStacked) {
			componentLayout = new BarWidthRenderer(
					barcode,
					componentText, textSource, text,
					provider, componentType);
		} else if (componentType == BarcodeTypes.Linear8) {
			componentLayout = new BracketedTripleBand(
					barcode,
					componentText, linearText, text,
					"", "",
					null, provider,
					componentType);
		} else if (componentType == BarcodeTypes.DatabarLimited) {
			componentLayout = new PlainBandElement(
					barcode,
					componentText, textSource, text,
					provider, componentType);
		} else if (componentType == BarcodeTypes.UPCE) {
			componentLayout = new TwoBarRenderer(
					barcode,
					componentText, linearText, text,
					"", "",
					null, provider,
					componentType);
		} else if (componentType == BarcodeTypes.DatabarStacked) {
			componentLayout = new WeightedSplitLayout(
					barcode,
					componentText, textSource, text,
					provider, componentType);
		} else if (componentType == BarcodeTypes.DatabarStackedOmniDirectional) {
			componentLayout = new FivePartBand(
					barcode,
					componentText, textSource, text,
					provider, componentType);
		} else if (componentType == BarcodeTypes.GS1Code128) {
			componentLayout = new AbstractBarcodeRenderer(
					barcode,
					componentText, textSource, text,
					provider, componentType);
		} else {
			throw new OmrException("Incorrect 1D component type.");
		}
	}

	@Override
	public void render(Graphics g, Point2 origin, LayoutResult m) {
		// The mode on the result's config decides how a renderer lays out, so it is set to Pdf417
		// for the first part and switched to componentType before anything about the second part
		// is built.
		m.getBarcode().setMode(BarcodeTypes.Pdf417);
		LayoutResult linearLayout = linearComponent.createResult(m.getBarcode());

		m.getBarcode().setMode(componentType);
		String labelCode = buildPattern(componentType, leftPart);

		// createRowLayout reads the mode, so it must run after the switch to componentType to get
		// the six-row or one-row separator.
		BarData delim = createRowLayout(m.getBarcode());

		LayoutResult codeLayout = componentLayout.createResult(m.getBarcode());
		// Offsets compare the first-line width of rightPart with that of the separator pattern,
		// multiplied by the second part's scale.
		Bounds bounds = computeOffsets(rightPart, labelCode, componentType, codeLayout);

		// Drawing order is top to bottom: the Pdf417-mode part, the separator just below it at
		// that part's region size, then the componentType part lowered further by the separator
		// height delim.getIndex().
		linearComponent.render(g, new Point2(origin.getX() + bounds.getStart(), origin.getY()), linearLayout);
		drawLabel(g, origin, linearLayout, labelCode, delim, bounds.getEnd());
		componentLayout.render(g, new Point2(origin.getX() + bounds.getWidth(),
				origin.getY() + linearLayout.getRegion().getSize() + delim.getIndex()), codeLayout);

		// Restores the same composite mode that createBlock and createRegion finish with.
		m.getBarcode().setMode(BarcodeTypes.GS1CompositeBar);
	}

	private void drawLabel(Graphics gr, Point2 origin, LayoutResult result, String labelCode, BarData delim,
			int labelX) {
		// Draws labelCode directly under the first part, shifted right by labelX; delim supplies
		// the config and the per-row widths.
		LayoutBuilder.layoutBarcode(gr, new Point2(origin.getX() + labelX, origin.getY() + result.getRegion().getSize()),
				labelCode, delim.getBarcode(), delim.getWidths());
	}

	/**
	 * Start is the x offset of the Pdf417-mode part, end that of the separator, width that of the
	 * componentType part. With scale 2, a first line of 10 against a pattern of 14 gives diff -8,
	 * so start moves by 4 and end stays at the block start; 20 against 14 gives diff 12, so end
	 * and width grow by 12.
	 */
	private Bounds computeOffsets(String textlabelCode, String labelCode, EncodeType type, LayoutResult codeLayout) {
		int linearWidth = StringHelper.split(textlabelCode, '\n')[0].length();
		int textWidth = StringHelper.split(labelCode, '\n')[0].length();
		int scale = codeLayout.getBarcode().getScale();
		int diff = scale * (linearWidth - textWidth);
		int x = 0;
		int w = 0;
		if (diff < 0) {
			// Center 2D barcode
			x = -diff / 2;
		} else {
			w = diff;
		}
		// Types other than Linear8, Linear9, UPCA and UPCE use width w as is; those four fall
		// through and get one extra scale unit of width.
		if (type != BarcodeTypes.Linear8 && type != BarcodeTypes.Linear9 && type != BarcodeTypes.UPCA
				&& type != BarcodeTypes.UPCE) {
			Bounds bounds = new Bounds();

			bounds.setStart(x + codeLayout.getBlock().getStart());
			bounds.setEnd(w + codeLayout.getBlock().getStart());
			bounds.setWidth(w);
			return bounds;
		}
		Bounds bounds = new Bounds();

		bounds.setStart(x + codeLayout.getBlock().getStart());
		bounds.setEnd(w + codeLayout.getBlock().getStart());
		bounds.setWidth(w + scale);
		return bounds;
	}

	/**
	 * Measures both parts, each in its own mode, and merges them: bounds, scale and next come from
	 * the componentType part, while width, start and extent take the larger of the two so the
	 * block fits whichever part is bigger.
	 */
	@Override
	public Block createBlock(LayoutConfig config, ScalingMode autoSize, int margin) {
		config.setMode(BarcodeTypes.Pdf417);
		Block linearBlock = linearComponent.createBlock(config, autoSize, margin);

		config.setMode(componentType);
		Block block = componentLayout.createBlock(config, autoSize, margin);
		config.setMode(BarcodeTypes.GS1CompositeBar);

		Block composite = new Block();
		composite.setBounds(block.getBounds());
		composite.setScale(block.getScale());
		composite.setNext(block.getNext());
		composite.setWidth(MathHelper.max(block.getWidth(), linearBlock.getWidth()));
		composite.setStart(MathHelper.max(block.getStart(), linearBlock.getStart()));
		composite.setExtent(MathHelper.max(block.getExtent(), linearBlock.getExtent()));
		return composite;
	}

	/**
	 * Joins the row widths of the Pdf417-mode part, the separator and the componentType part into
	 * one array in the same top-to-bottom order render draws them; size is both region sizes plus
	 * the separator height.
	 */
	@Override
	public Region createRegion(LayoutConfig config, ScalingMode autoSize, Block block, int margin) {
		config.setMode(BarcodeTypes.Pdf417);
		Block controlBlock = linearComponent.createBlock(config, autoSize, margin);
		Region controlRegion = linearComponent.createRegion(config, autoSize, controlBlock, margin);

		config.setMode(componentType);
		Block dataBlock = componentLayout.createBlock(config, autoSize, margin);
		Region dataRegion = componentLayout.createRegion(config, autoSize, dataBlock, margin);

		// Still in componentType mode here, which is what selects the separator shape.
		BarData delim = createRowLayout(config);
		config.setMode(BarcodeTypes.GS1CompositeBar);

		int[] mRegion = new int[dataRegion.getWidths().length + delim.getWidths().length
				+ controlRegion.getWidths().length];
		for (int i = 0; i < controlRegion.getWidths().length; i++) {
			mRegion[i] = controlRegion.getWidths()[i];
		}
		for (int i = 0; i < delim.getWidths().length; i++) {
			mRegion[controlRegion.getWidths().length + i] = delim.getWidths()[i];
		}
		for (int i = 0; i < dataRegion.getWidths().length; i++) {
			mRegion[controlRegion.getWidths().length + delim.getWidths().length + i] = dataRegion.getWidths()[i];
		}

		Region region = new Region();
		region.setWidths(mRegion);
		region.setParent((Region) null);
		region.setSize((dataRegion.getSize() + delim.getIndex()) + controlRegion.getSize());
		return region;
	}

	@Override
	public LayoutResult createResult(LayoutConfig config) {
		LayoutResult layout = new LayoutResult(config, ScalingMode.NONE);
		// Block margin is rows * 1.4 truncated, so 10 rows give 14, while the region margin is the
		// row count itself.
		int m = (int) (config.getRows() * 1.4F);
		layout.setBlock(createBlock(config, ScalingMode.NONE, m));
		layout.setRegion(createRegion(config, ScalingMode.NONE, layout.getBlock(), config.getRows()));
		return layout;
	}

	/**
	 * Sizing to a target width and height is refused for every mode; the message names the
	 * requested mode.
	 */
	@Override
	public LayoutResult createResultWithSize(LayoutConfig config, int w, int h, ScalingMode autoSize) {
		throw new OmrException(
				StringHelper.format("Autosize mode {0} is not available for GS1 Composite barcode",
						new Object[] { TypeUtil.getName(autoSize) }));
	}

	private String buildPattern(EncodeType type, String encodedText) {
		// Only the first line counts, with leading and trailing '0's trimmed; wherever bits are
		// inverted below, characters other than '0' and '1' are dropped.
		String text = StringHelper.trim(StringHelper.split(encodedText, '\n')[0], new char[] { '0' });
		// For trimmed text 110100101011 (12 chars) the loop keeps positions 4 to 7, 0010, inverts
		// them to 1101 and adds four zeros on each side, giving 000011010000, the input's length.
		// Text of eight characters or fewer yields just the eight zeros.
		if (type == BarcodeTypes.DatabarLimited) {
			msStringBuilder label = new msStringBuilder();
			label.append("0000");
			for (int i = 4; i < text.length() - 4; i++) {
				if (text.charAt(i) == '1') {
					label.append('0');
				}
				else if (text.charAt(i) == '0') {
					label.append('1');
				}
			}
			label.append("0000");
			return label.toString();
		}
		// GS1Code128 inverts every bit, with no fixed zero margins.
		if (type == BarcodeTypes.GS1Code128) {
			msStringBuilder label = new msStringBuilder();
			for (char c : text.toCharArray()) {
				if (c == '1') {
					label.append('0');
				}
				else if (c == '0') {
					label.append('1');
				}
			}
			return label.toString();
		} else if (type == BarcodeTypes.DatabarOmniDirectional) {

			// Produces the same zero-padded inversion as DatabarLimited.
			msStringBuilder label = new msStringBuilder();
			label.append("0000");
			for (int i = 4; i < text.length() - 4; i++) {
				if (type == BarcodeTypes.DatabarOmniDirectional) {
				} else if (type == BarcodeTypes.DatabarTruncated) {
				} else if (type == BarcodeTypes.DatabarStacked) {
				} else if (type == BarcodeTypes.DatabarStackedOmniDirectional) {

				}
				if (type == BarcodeTypes.DatabarExpanded) {
				} else if (type == BarcodeTypes.DatabarExpandedStacked) {

				}
				if (text.charAt(i) == '1') {
					label.append('0');
				}
				else if (text.charAt(i) == '0') {
					label.append('1');
				}
			}
			label.append("0000");
			return label.toString();

		} else if (type == BarcodeTypes.DatabarTruncated || type == BarcodeTypes.DatabarStacked
				|| type == BarcodeTypes.DatabarStackedOmniDirectional || type == BarcodeTypes.DatabarExpanded
				|| type == BarcodeTypes.DatabarExpandedStacked) {

			// DatabarTruncated, both stacked types and both Expanded types also get the
			// zero-padded inversion.
			msStringBuilder label = new msStringBuilder();
			label.append("0000");
			for (int i = 4; i < text.length() - 4; i++) {
				if (type == BarcodeTypes.DatabarOmniDirectional) {
				} else if (type == BarcodeTypes.DatabarTruncated) {
				} else if (type == BarcodeTypes.DatabarStacked) {
				} else if (type == BarcodeTypes.DatabarStackedOmniDirectional) {

				}
				if (type == BarcodeTypes.DatabarExpanded) {
				} else if (type == BarcodeTypes.DatabarExpandedStacked) {

				}
				if (text.charAt(i) == '1') {
					label.append('0');
				}
				else if (text.charAt(i) == '0') {
					label.append('1');
				}
			}
			label.append("0000");
			return label.toString();

		} else if (type == BarcodeTypes.Linear8 || type == BarcodeTypes.Linear9 || type == BarcodeTypes.UPCA
				|| type == BarcodeTypes.UPCE) {

			// These four types get six lines, each n + 2 characters for trimmed length n: two
			// lines l, two lines d, then two l again. For n = 5, l is 0100010 and d is 1000001.
			msStringBuilder l = new msStringBuilder();
			l.append("01");
			l.appendRepeat('0', text.length() - 2);
			l.append("10\n");
			msStringBuilder d = new msStringBuilder();
			d.append("1");
			d.appendRepeat('0', text.length());
			d.append("1\n");

			msStringBuilder r = new msStringBuilder();
			r.append((Object) l);
			r.append((Object) l);

			r.append((Object) d);
			r.append((Object) d);

			r.append((Object) l);
			r.append((Object) l);
			return r.toString();
		} else {
			// Types outside every branch above throw, with the type in the message.
			throw new OmrException(StringHelper.format("{0} - Incorrect linear component type", new Object[] { type }));
		}
	}

	/**
	 * Index is the vertical gap that render and createRegion leave for the separator. For Linear8,
	 * Linear9, UPCA and UPCE it holds six widths of one scale unit, as many as the lines
	 * buildPattern makes for them, and height 6 * scale (18 at scale 3). Other modes get one width
	 * and height scale.
	 */
	private BarData createRowLayout(LayoutConfig config) {
		if (config.getMode() == BarcodeTypes.Linear8 || config.getMode() == BarcodeTypes.Linear9
				|| config.getMode() == BarcodeTypes.UPCA || config.getMode() == BarcodeTypes.UPCE) {
			BarData delim = new BarData();
			delim.setBarcode(config);
			delim.setIndex(6 * config.getScale());
			delim.setWidths(new int[] {
					config.getScale(),
					config.getScale(),
					config.getScale(),
					config.getScale(),
					config.getScale(),
					config.getScale()
				});
			return delim;
		}

		BarData delim = new BarData();
		delim.setBarcode(config);
		delim.setIndex(config.getScale());
		delim.setWidths(new int[] {
				config.getScale()
			});
		return delim;
	}

	/**
	 * X offsets produced by computeOffsets and read once by render.
	 */
	private static class Bounds {
		private int start;

		public int getStart() {
			return start;
		}

		void setStart(int value) {
			start = value;
		}

		private int end;

		public int getEnd() {
			return end;
		}

		void setEnd(int value) {
			end = value;
		}

		private int width;

		public int getWidth() {
			return width;
		}

		void setWidth(int value) {
			width = value;
		}
	}
}
