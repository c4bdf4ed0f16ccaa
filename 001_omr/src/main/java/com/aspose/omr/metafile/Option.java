/*
 * Names an image file format by its Guid, with shared instances for the known formats and a public
 * constructor for any other Guid. Equality and hashing use only the Guid, so a format built from a
 * known Guid equals the matching shared instance and reports its name. isVector is true only for
 * the EMF and WMF formats; every other format counts as raster.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.System.Guid;

/**
 * An image file format, told apart by its Guid. Bitmap-like formats are raster and the two
 * metafile formats are vector.
 */
public final class Option
{
	/**
	 * Each known format is a single shared instance, and the paired accessors such as png() and
	 * getPng() return that same object.
	 */
	private static final Option MEMORY_BMP = new Option("b96b3caa-0728-11d3-9d7b-0000f81ef32e", "MemoryBMP");
	private static final Option BMP = new Option("b96b3cab-0728-11d3-9d7b-0000f81ef32e", "Bmp");
	private static final Option EMF = new Option("b96b3cac-0728-11d3-9d7b-0000f81ef32e", "Emf");
	private static final Option WMF = new Option("b96b3cad-0728-11d3-9d7b-0000f81ef32e", "Wmf");
	private static final Option JPEG = new Option("b96b3cae-0728-11d3-9d7b-0000f81ef32e", "Jpeg");
	private static final Option PNG = new Option("b96b3caf-0728-11d3-9d7b-0000f81ef32e", "Png");
	private static final Option GIF = new Option("b96b3cb0-0728-11d3-9d7b-0000f81ef32e", "Gif");
	private static final Option TIFF = new Option("b96b3cb1-0728-11d3-9d7b-0000f81ef32e", "Tiff");
	private static final Option EXIF = new Option("b96b3cb2-0728-11d3-9d7b-0000f81ef32e", "Exif");
	private static final Option ICON = new Option("b96b3cb5-0728-11d3-9d7b-0000f81ef32e", "Icon");

	private final Guid guid;
	private final String name;

	/**
	 * A format made this way has no stored name; getName still finds one when the Guid matches a
	 * known format.
	 */
	public Option(Guid guid)
	{
		this.guid = guid;
		this.name = null;
	}

	private Option(String guid, String name)
	{
		this.guid = new Guid(guid);
		this.name = name;
	}

	public static Option memoryBmp() { return MEMORY_BMP; }
	public static Option getMemoryBmp() { return MEMORY_BMP; }
	public static Option bmp() { return BMP; }
	public static Option getBmp() { return BMP; }
	public static Option emf() { return EMF; }
	public static Option wmf() { return WMF; }
	public static Option jpeg() { return JPEG; }
	public static Option getJpeg() { return JPEG; }
	public static Option png() { return PNG; }
	public static Option getPng() { return PNG; }
	public static Option gif() { return GIF; }
	public static Option tiff() { return TIFF; }
	public static Option getTiff() { return TIFF; }
	public static Option exif() { return EXIF; }
	public static Option icon() { return ICON; }
	public static Option getIcon() { return ICON; }

	/**
	 * The format written when none is asked for: TIFF.
	 */
	public static Option getDefault() { return TIFF; }

	public Guid getGuid()
	{
		return guid;
	}

	public Guid getId()
	{
		return guid;
	}

	/**
	 * The format's name, or "[ImageFormat: guid]" for a format made from an unknown Guid.
	 */
	public String getName()
	{
		// The name is looked up by Guid every time, so new Option(png().getGuid()).getName() gives
		// "Png" even though that instance stores a null name.
		for (Option known : new Option[] { MEMORY_BMP, BMP, EMF, WMF, JPEG, PNG, GIF, TIFF, EXIF, ICON })
		{
			if (known.guid.equals(guid))
			{
				return known.name;
			}
		}
		// An unmatched Guid falls back to a text built from the Guid's own toString inside
		// "[ImageFormat: ...]".
		return "[ImageFormat: " + guid.toString() + "]";
	}

	public boolean isVector()
	{
		// Uses Guid equality, so an Option built from the EMF or WMF Guid is also a vector format.
		return equals(EMF) || equals(WMF);
	}

	public boolean isRaster()
	{
		return !isVector();
	}

	public boolean equals(Object obj)
	{
		// Two formats are equal exactly when their Guids are equal; the stored name plays no part.
		return obj instanceof Option && ((Option) obj).guid.equals(guid);
	}

	public int hashCode()
	{
		// Matches equals, so equal formats land in the same hash bucket when used as map keys.
		return guid.hashCode();
	}

	public String toString()
	{
		return getName();
	}
}
