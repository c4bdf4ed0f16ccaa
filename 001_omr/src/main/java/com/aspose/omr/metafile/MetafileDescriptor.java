/*
 * Builds a summary of a metafile's header from one of two sources. A valid metafile is read as
 * Metafile3 into plusInfo; any other is read as Metafile into legacyInfo, so the constructor sets
 * only one of the two. Most getters choose a source through isEmfPlus, which asks for plusInfo
 * with one of the two plus modes. The type tests throw ArgumentException when both fields are null
 * and return false when the field they inspect is unset.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.emf.HeaderRecord;
import com.aspose.omr.metafile2.Metafile;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.metafile2.Metafile3;

/**
 * Describes metafile object
 */
public final class MetafileDescriptor
{
	/**
	 * Compared with plusInfo.type by isEmfPlus and isPlusDual.
	 */
	static final int PLUS_ONLY_MODE = 1;
	static final int PLUS_DUAL_MODE = 2;

	PlusInfo plusInfo;
	MetafileHeaderData legacyInfo;

	/**
	 * isValid decides the cast: true casts to Metafile3, false casts to Metafile.
	 */
	MetafileDescriptor(Metafile2 metafile)
	{
		if (metafile.isValid())
		{
			Metafile3 source = (Metafile3)metafile;
			this.plusInfo = new PlusInfo();

			this.plusInfo.height = source.getHeight4();
			this.plusInfo.width = source.getWidth4();
			this.plusInfo.x = (int)source.getX();
			this.plusInfo.y = (int)source.getY();
			this.plusInfo.type = metafile.getType();
			// Record size and header words are each doubled; padding and offset are fixed at 0.
			this.plusInfo.dataSize = source.ensureRecords().getSize() * 2;
			this.plusInfo.dpiX = source.getDpiX();
			this.plusInfo.dpiY = source.getDpiY();
			this.plusInfo.padding = 0;
			this.plusInfo.offset = 0;
			this.plusInfo.format = source.ensureRecords().getVersion();
			this.plusInfo.headerSize = source.ensureRecords().getHeaderWords() * 2;
			this.plusInfo.imageHeader = new ImageHeader(source.ensureRecords());
		}
		else
		{
			this.legacyInfo = new MetafileHeaderData();

			Metafile source = (Metafile)metafile;
			HeaderRecord record = source.ensureRecords();
			// Adding 0.5 before the int cast rounds half up for non-negative values (10.5 becomes
			// 11, 10.4 becomes 10); for negative values the cast truncates toward zero (-2.7
			// becomes -2).
			this.legacyInfo.x = (int)(source.getX() + 0.5d);
			this.legacyInfo.y = (int)(source.getY() + 0.5d);
			this.legacyInfo.width = (int)(source.getWidth4() + 0.5d);
			this.legacyInfo.height = (int)(source.getHeight4() + 0.5d);
			this.legacyInfo.dpiX = source.getDpiX();
			this.legacyInfo.dpiY = source.getDpiY();
			this.legacyInfo.type = metafile.getType();
			this.legacyInfo.format = source.getVersion();
			this.legacyInfo.dataSize = record.fileSize;
			// Version 1 sets bit 0, which hasDualFlag tests.
			this.legacyInfo.version = 1;
			// The header size is the record's file size plus 80.
			this.legacyInfo.headerSize = record.fileSize + 80;
			this.legacyInfo.padding = 0;
			this.legacyInfo.reserved = 0;
		}
	}

	public int getType()
	{
		if (!isEmfPlus())
		{
			return legacyInfo.type;
		}
		return plusInfo.type;
	}

	public int getDataSize()
	{
		if (!isEmfPlus())
		{
			return legacyInfo.dataSize;
		}
		return plusInfo.dataSize;
	}

	public int getFormat()
	{
		if (!isEmfPlus())
		{
			return legacyInfo.format;
		}

		return plusInfo.format;
	}

	public float getDpiX()
	{
		if (!isEmfPlus())
		{
			return legacyInfo.dpiX;
		}
		return plusInfo.dpiX;
	}

	public float getDpiY()
	{
		if (!isEmfPlus())
		{
			return legacyInfo.dpiY;
		}
		return plusInfo.dpiY;
	}

	public IntRectangle getBounds()
	{
		if (!isEmfPlus())
		{
			return new IntRectangle(legacyInfo.x, legacyInfo.y, legacyInfo.width, legacyInfo.height);
		}

		return new IntRectangle(plusInfo.x, plusInfo.y, plusInfo.width, plusInfo.height);
	}

	/**
	 * True when the metafile was read as one whose records can be played back one by one.
	 */
	public boolean isPlaybackEnabled()
	{
		return plusInfo != null;
	}

	public boolean isEmfPlus()
	{
		if (plusInfo == null && legacyInfo == null)
		{
			throw new ArgumentException("Invalid state");
		}

		if (plusInfo == null)
		{
			return false;
		}

		return plusInfo.type == PLUS_ONLY_MODE || plusInfo.type == PLUS_DUAL_MODE;
	}

	public boolean isPlusDual()
	{
		if (plusInfo == null && legacyInfo == null)
		{
			throw new ArgumentException("Invalid state");
		}

		if (plusInfo == null)
		{
			return false;
		}

		return plusInfo.type == PLUS_DUAL_MODE;
	}

	public boolean isEmf()
	{
		if (plusInfo == null && legacyInfo == null)
		{
			throw new ArgumentException("Invalid state");
		}

		if (legacyInfo == null)
		{
			return false;
		}

		return legacyInfo.type == MetafileType.EMF;
	}

	/**
	 * True for legacy types EMF, EMF_PLUS_ONLY and EMF_PLUS_DUAL (3 to 5); a descriptor built from
	 * plusInfo always gives false.
	 */
	public boolean isEmfFamily()
	{
		if (plusInfo == null && legacyInfo == null)
		{
			throw new ArgumentException("Invalid state");
		}

		if (legacyInfo == null)
		{
			return false;
		}

		return legacyInfo.type >= MetafileType.EMF;
	}

	/**
	 * True for legacy types 4 and 5 only.
	 */
	public boolean isEmfPlusFamily()
	{
		if (plusInfo == null && legacyInfo == null)
		{
			throw new ArgumentException("Invalid state");
		}

		if (legacyInfo == null)
		{
			return false;
		}

		return legacyInfo.type >= MetafileType.EMF_PLUS_ONLY;
	}

	public boolean isEmfPlusDual()
	{
		if (plusInfo == null && legacyInfo == null)
		{
			throw new ArgumentException("Invalid state");
		}

		if (legacyInfo == null)
		{
			return false;
		}

		return legacyInfo.type == MetafileType.EMF_PLUS_DUAL;
	}

	public boolean isEmfPlusOnly()
	{
		if (plusInfo == null && legacyInfo == null)
		{
			throw new ArgumentException("Invalid state");
		}

		if (legacyInfo == null)
		{
			return false;
		}

		return legacyInfo.type == MetafileType.EMF_PLUS_ONLY;
	}

	/**
	 * Because the constructor sets version to 1, this is true for every legacy descriptor whose
	 * type is 4 or 5.
	 */
	public boolean hasDualFlag()
	{
		if (!isEmfPlusFamily())
		{
			return false;
		}
		return (legacyInfo.version & 0x00000001) != 0;
	}

	/**
	 * Only descriptors built from a valid metafile have an image header; otherwise it throws
	 * ArgumentException.
	 */
	public ImageHeader getImageHeader()
	{
		if (plusInfo == null)
		{
			throw new ArgumentException("Invalid state");
		}

		return plusInfo.imageHeader;
	}

	public int getHeaderSize()
	{

		if (plusInfo == null && legacyInfo == null)
		{
			throw new ArgumentException("Invalid state");
		}

		if (!isEmfPlus())
		{
			return legacyInfo.headerSize;
		}
		return plusInfo.headerSize;
	}

	public int getPadding()
	{
		if (plusInfo == null && legacyInfo == null)
		{
			throw new ArgumentException("Invalid state");
		}

		if (!isEmfPlus())
		{
			return legacyInfo.padding;
		}
		return plusInfo.padding;
	}

	public int getOffset()
	{
		if (plusInfo == null && legacyInfo == null)
		{
			throw new ArgumentException("Invalid state");
		}

		if (!isEmfPlus())
		{
			return legacyInfo.padding;
		}
		return plusInfo.offset;
	}
}
