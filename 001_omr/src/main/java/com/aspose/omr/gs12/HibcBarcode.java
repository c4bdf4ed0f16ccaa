/*
 * Wraps one barcode generator built from a Message. The constructor encodes the message once,
 * creates the generator from the message's encode type and that codetext, then adjusts the
 * generator's settings according to the message's runtime type. The image, save and dispose
 * methods all forward to that same generator, so whatever the constructor configured applies to
 * every rendering.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode4.Barcode;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.CodeTextEncoding;
import com.aspose.omr.barcode4.EciEncoding;
import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.ImageFormat;
import com.aspose.omr.barcode4.LabelPosition;
import com.aspose.omr.barcode5.QrMatrixWriter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.ReadOptions;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 Generates barcode images for given messages.
*/
public final class HibcBarcode
{
	private final Barcode generator;

	public GraphicSettings getOptions()
	{
		return generator.getSettings();
	}

	/**
	 Initializes a new instance of the <see cref="HibcBarcode"/> class by
	 given <see cref="Message"/>.
	*/
	public HibcBarcode(Message message)
	{
		// The codetext is computed once and used twice: by the generator and by configureLayout.
		// This keeps the measured matrix built from exactly the text that will be drawn.
		String codetext = message.encode();
		generator = new Barcode(message.getEncodeType(), codetext);
		// Tuning barcode generator settings.
		if (TypeUtil.isOfType(message, SwissQrBill.class))
		{
			// SwissQR barcode generating is a bit different.
			configureLayout(codetext);
		}
		else if (message instanceof C40Message)
		{
			// Only the first matching branch applies, so a SwissQrBill gets the Swiss layout even
			// if it is also one of the later types. C40 messages get their symbol size from their
			// message type.
			configureSymbol(codetext, ((C40Message)message).getMessageType());
		}
		else 	if (message instanceof SymbolBase)
		{
			// Specifying symbol layout settings.
			SymbolBase symbol = (SymbolBase)message;
			// Any other SymbolBase copies its mode, level and version into the generator. Messages
			// of none of these types keep the generator defaults.
			setLayout(symbol.getMode(), symbol.getLevel(), symbol.getVersion());
		}
	}

	/**
	 Returns the barcode image as a <see cref="BufferedImage"/> image.
	*/
	public BufferedImage toImage()
	{
		return generator.toImage();
	}

	/**
	 Saves the barcode image in the given format.
	*/
	public void writeTo(OutputStream stream, ImageFormat imageFormat) throws IOException
	{
		generator.save(stream, imageFormat);
	}
	public void writeToFile(String filename, ImageFormat imageFormat) throws IOException
	{
		generator.save(filename, imageFormat);
	}
	/**
	 * Saves in the generator's default format, unlike the two overloads above, which take an
	 * explicit ImageFormat.
	 */
	public void writeFile(String filename) throws IOException
	{
		this.generator.saveDefault(filename);
	}

	/**
	 Releases all resources used by this object.
	*/
	public void dispose()
	{
		release();
	}

	private void release()
	{
		if (generator != null)
		{
			generator.dispose();
		}
	}

	private void configureLayout(String codetext)
	{
		// Configure SwissQR barcodes
		generator.getSettings().getExtent().getDataSpec().setErrorLevel(ErrorCorrectionLevel2.LEVEL_M);
		generator.getSettings().getExtent().getBarSpec().setPosition(LabelPosition.NONE);
		generator.getSettings().getExtent().getLegacySpec().setEnabled(true);

		// Configure Drawing
		BarcodeSettings3 settings = generator.getSettings().getExtent();
		// The options are read after the error level is set to M above. The matrix measured below
		// therefore has the same module count as the symbol that will be drawn.
		ReadOptions options = new ReadOptions(settings.getEncodeType(),
			settings.getFixedWidth(), settings.getShowText(), settings.getAlignment(),
			settings.getDataSpec().getQuality(),
			settings.getDataSpec().getColorMode(),
			settings.getDataSpec().getOrientation(),
			settings.getDataSpec().getErrorLevel(),
			settings.getDataSpec().getMode(),
			settings.getDataSpec().getSpacing());

		// number of modules in the first row of the rendered matrix
		int count = StringHelper.split(new QrMatrixWriter(options).format(codetext), '\n')[0].length();
		// The module size is 46 mm divided by the module count, capped at 0.4 mm. For example, 25
		// modules give 1.84, capped to 0.4, while 200 modules give 0.23.
		generator.getSettings().getExtent().getForeground().setMillimeters(MathHelper.min(46f / count, 0.4f));

		generator.getSettings().getXOffset().setMillimeters(46f);
		generator.getSettings().getYOffset().setMillimeters(46f);
		// All four layout values get 138 mm divided by the module count, capped at 1.6 mm. For
		// example, 25 modules give 1.6 and 100 modules give 1.38.
		float xyscale = MathHelper.min(138f / count, 1.6f);
		generator.getSettings().getExtent().getLayout().getFirst().setMillimeters(xyscale);
		generator.getSettings().getExtent().getLayout().getFourth().setMillimeters(xyscale);
		generator.getSettings().getExtent().getLayout().getThird().setMillimeters(xyscale);
		generator.getSettings().getExtent().getLayout().getSecond().setMillimeters(xyscale);
	}

	private void configureSymbol(String codetext, MessageType messageType)
	{
		// Only three message types pick a fixed ECC200 size. Every other type keeps the size the
		// generator already has.
		switch (messageType)
		{
			case TYPE_7:
				generator.getSettings().getExtent().getBarWidth().setVersion(EciEncoding.ECC200_24x24);
				break;
			case TYPE_9:
				generator.getSettings().getExtent().getBarWidth().setVersion(EciEncoding.ECC200_32x32);
				break;
			case TYPE_29:
				generator.getSettings().getExtent().getBarWidth().setVersion(EciEncoding.ECC200_16x48);
				break;
			default:
				break;
		}

		// Extended codetext mode and a hidden text label apply to every C40 message, whichever
		// case the switch took.
		generator.getSettings().getExtent().getBarWidth().setEncodeMode(EncodationMode.EXTENDED_CODETEXT);
		generator.getSettings().getExtent().getBarSpec().setPosition(LabelPosition.NONE);
	}

	private void setLayout(int mode, CodeTextEncoding level, int version)
	{
		generator.getSettings().getExtent().getHeightSpec().setMode(mode);
		generator.getSettings().getExtent().getHeightSpec().setEncodeMode(level);
		generator.getSettings().getExtent().getHeightSpec().setEciEncoding(version);
	}
}
