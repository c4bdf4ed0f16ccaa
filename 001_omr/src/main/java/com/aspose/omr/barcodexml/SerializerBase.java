/*
 * Base for the XML serializers. Subclasses supply readElement and writeNamedElement, and their
 * writeElement calls the latter with a fixed tag. This class wraps those methods with stream and
 * file entry points, plus text conversions for fonts, encodings, int lists, colours, enums,
 * numbers, dates and booleans. serialize builds an indented writer over a stream and calls
 * writeElement. deserialize moves a reader to the first content node and passes it to readElement.
 * A RuntimeException in either is rethrown as an ArgumentException naming the concrete serializer
 * type, and the try variants report failure as false.
 */
package com.aspose.omr.barcodexml;

import com.aspose.omr.System.ConvertExtensions;
import com.aspose.omr.System.Drawing.FontConverter;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlWriterSettings;
import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.ByteHelper;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.ColorHelper;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.runtime.Debug;

import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public abstract class SerializerBase
{

	public abstract void readElement(XmlReaderBase reader);

	public abstract void writeElement(XmlWriter writer);

	public abstract void writeNamedElement(XmlWriter writer, String name);

	/**
	 * When flagEmit is true the output starts with an XML declaration; when it is false the
	 * declaration is omitted, which is how trySerialize writes.
	 */
	public void serialize(ByteStream stream, boolean flagEmit)
	{
		try
		{
			XmlWriterSettings streamPrintSettings = new XmlWriterSettings();
			streamPrintSettings.setIndent(true);
			streamPrintSettings.setIndentChars("  ");
			streamPrintSettings.setNewLineHandling(0);
			streamPrintSettings.setCloseOutput(true);
			streamPrintSettings.setOmitXmlDeclaration(!flagEmit);
			streamPrintSettings.setNewLineOnAttributes(false);
			XmlWriter writer = XmlWriter.create(stream, streamPrintSettings);
			writeElement(writer);
			writer.close();
		}
		catch (RuntimeException e)
		{
			// The message holds the serializer's full type name and the cause's message, and the
			// cause itself is passed along with it.
			throw new ArgumentException(StringHelper.format("Unable to serialize <{0}>. Exception: {1}", new Object[] {
						ObjectHelper.getType(this).getFullName(), e.getMessage() }), e);
		}
	}

	public boolean trySerialize(ByteStream stream)
	{
		try
		{
			// Every Exception is caught here, not only RuntimeException, so any failure during
			// writing becomes false.
			serialize(stream, false);
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

	public boolean trySerializeFile(String filename)
	{
		try
		{
			FileStream filestream = FileHelper.createWrite(filename);
			try
			{
				// The stream is disposed in finally whether or not writing succeeds. A failure in
				// createWrite itself is caught below and also returns false.
				return trySerialize(filestream);
			}
			finally
			{
				if (filestream != null)
					filestream.dispose();
			}
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}

	public void deserialize(ByteStream stream)
	{
		try
		{
			XmlReaderBase reader = XmlReaderBase.create(stream);
			// moveToContent places the reader on the root element, whose name readElement records
			// to find the matching end tag.
			reader.moveToContent();
			readElement(reader);
		}
		catch (RuntimeException e)
		{
			// The stack trace is printed before the exception is wrapped, so a failed read shows
			// even if the caller swallows the ArgumentException.
			e.printStackTrace();
			throw new ArgumentException(StringHelper.format("Unable to deserialize <{0}>. Exception: {1}", new Object[] {
						ObjectHelper.getType(this).getFullName(), e.getMessage() }), e);
		}
	}

	public void deserializeFile(String filename)
	{
		// A missing file fails here with its own message, before any attempt to open it.
		if (!FileHelper.fileExists(filename)){
			throw new ArgumentException(StringHelper.format("Unable to find file {0}", new Object[] {filename }));
		}
		
		FileStream resourceStream = FileHelper.openRead(filename);
		try
		{
			deserialize(resourceStream);
		}
		finally
		{
			if (resourceStream != null)
				resourceStream.dispose();
		}
			
	}

	protected static String fontToString(FontSource font)
	{
		// A null font gives null, and a converter failure is logged and also gives null.
		if (font == null)
			return null;
		try
		{
			return fontConverter.convertToString(font);
		}
		catch (RuntimeException e)
		{
			Debug.log2("Unable to convert font");
		}
		return null;
	}

	protected static FontSource fontFromString(String text)
	{
		try
		{
			return fontConverter.convertFromString(text);
		}
		catch (RuntimeException e)
		{
			Debug.log2("Unable to convert font");
		}
		return null;
	}

	protected static String encodingToString(Encoding encoding)
	{
		// A null encoding is written as "0", and encodingFromString maps code page 0 back to null,
		// so null survives a round trip.
		return encoding == null ? "0" : IntegerHelper.format(encoding.getCodePage());
	}

	protected static String charsetToString(Charset charset)
	{
		return encodingToString(charset == null ? null : Encoding.forCharset(charset.name()));
	}

	protected static Encoding encodingFromString(String text)
	{
		int codePage = IntegerHelper.parse(text);
		return codePage != 0 ? Encoding.getEncoding(codePage) : null;
	}

	protected static String intListToString(List<Integer> list)
	{
		if (list.size() == 0)
			return "";
		String result = "";
		// Every item but the last gets a trailing comma, so [1, 2, 3] becomes "1,2,3"; an empty
		// list gives "".
		for (int i = 0; i < list.size() - 1; i++)
			result = StringHelper.concat(result, StringHelper.concatAll(new String[] {
						IntegerHelper.format(list.get(i).intValue()), "," }));

		result = StringHelper.concat(result, TypeUtil.asString(list.get(list.size() - 1)));
		return result;
	}

	protected static List<Integer> intListFromString(String text)
	{
		List<Integer> result = new ArrayList<Integer>();
		// Each comma-separated piece is parsed as an int, so "4,5" gives [4, 5].
		String substrings[] = StringHelper.split(text, ',');
		for (String s : substrings)
			result.add(IntegerHelper.parse(s));

		return result;
	}

	protected static String colorToString(BrushColor brushColor)
	{
		return ColorHelper.toText(brushColor.toArgb());
	}

	protected static BrushColor colorFromString(String text)
	{
		// Null or empty text gives the empty colour without calling fromText.
		return StringHelper.isNullOrEmpty(text) ? BrushColor.getEmpty() : ColorHelper.fromText(text);
	}
	

	protected static int parseEnumValue(NetType enumType, String value)
	{
		return (int)EnumBase.parse(enumType, value, Boolean.valueOf(true));
	}

	protected static String enumName(NetType enumType, int value)
	{
		String name = EnumBase.getName(enumType, Integer.valueOf(value));
		// If the value has no name in the enum type, its decimal text is used instead.
		return name == null ? Integer.valueOf(value).toString() : name;
	}

	protected static String enumToString(Enum obj)
	{
		return obj.name();
	}

	protected static int intFromString(String text)
	{
		return IntegerHelper.parse(text);
	}

	protected static String intToString(int value)
	{
		return IntegerHelper.format(value);
	}

	protected static LocalDateTime dateTimeFromString(String text)
	{
		// Dates use the pattern yyyy-MM-dd HH:mm:ss in both directions, so fractions of a second
		// are dropped when writing, and text in any other layout makes parse throw.
		LocalDateTime dateTime = LocalDateTime.parse(text, timestampFormat);
		return dateTime;
	}

	protected static String dateTimeToString(LocalDateTime date)
	{
		return timestampFormat.format(date);
	}

	protected static byte byteFromString(String text)
	{
		return ByteHelper.parse(text);
	}

	protected static String byteToString(byte value)
	{
		return ByteHelper.format(value);
	}

	protected static boolean booleanFromString(String text)
	{
		return BooleanUtils.parse(text);
	}

	protected static String booleanToString(boolean value)
	{
		// The boolean text is lower-cased, so true is always written as "true".
		return StringHelper.toLower(BooleanUtils.toText(value));
	}

	protected static float floatFromString(String text)
	{
		float[] val = new float[1];
	    // A comma is replaced by a point before parsing, so "3,25" parses as 3.25. The flag is
	    // true when parsing fails, and 0.0 is returned in that case.
	    boolean conversionSucceed = !ConvertExtensions.tryParseFloat(StringHelper.replace(text, ',', '.'), val);
	    return  conversionSucceed ? 0.0F : val[0];
	}

	protected static String floatToString(float value)
	{
		return SingleUtils.format(value);
	}

	private static final DateTimeFormatter timestampFormat =  DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/**
	 * fontToString and fontFromString share this one static converter.
	 */
	private static FontConverter fontConverter = new FontConverter();


}
