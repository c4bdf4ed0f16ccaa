/*
 * Scans metafile records in order and collects each unbroken run of opaque records whose flags2 is
 * 0x000F and whose data carries the enhanced-metafile escape signature. When a different record
 * follows a run, or the input ends during one, the run's data pieces are concatenated into one
 * buffer and parsed as a new Metafile. Each run yields one result, in input order. An escape whose
 * data fails its own validity check, or a run whose part count or sizes do not match the first
 * part, aborts the whole call with a WmfException.
 */
package com.aspose.omr.emfstream;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile;
import com.aspose.omr.metafile2.MetafileRecord;
import com.aspose.omr.metafile3.EnhancedMetafileEscape;
import com.aspose.omr.metafile3.OpaqueRecord;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Assembles records of type META_ESCAPE_ENHANCED_METAFILE to the enhanced metafiles.
 */
public final class EscapeRecordAssembler
{
	/**
	 * Assembles records of type META_ESCAPE_ENHANCED_METAFILE to the enhanced metafiles.
	 * @param records Metafile records.
	 * @return Enhanced metafiles.
	 */
	public static List<Metafile> assemble(Collection<MetafileRecord> records)
	{
		// True while a run is open, that is from the first matching record until a non-matching
		// record or the end of input closes it.
		boolean isSequenceFound = false;

		ArrayList<EnhancedMetafileEscape> escapes = new ArrayList<EnhancedMetafileEscape>();
		List<Metafile> results = new ArrayList<Metafile>();

		for (MetafileRecord record : records)
		{
			OpaqueRecord opaque = null;
			if (record instanceof OpaqueRecord)
			{
				opaque = (OpaqueRecord)record;
			}

			// A record must pass all three tests to join a run; anything else, including an opaque
			// record with other flags, ends an open run or is simply skipped when none is open.
			if (opaque != null && opaque.getFlags2() == 0x000F && EnhancedMetafileEscape.hasSignature(opaque.getData()))
			{
				EnhancedMetafileEscape escape = new EnhancedMetafileEscape(opaque.getData());

				if (!escape.isValid())
				{
					throw new WmfException("META_ESCAPE_ENHANCED_METAFILE record contains invalid data.");
				}

				escapes.add(escape);

				isSequenceFound = true;
			}
			else if (isSequenceFound)
			{
				// Collected parts are assembled when a record that is not a part follows
				// them, or after the last record.
				Metafile assembledMetafile = assembleSequence(escapes);

				results.add(assembledMetafile);

				escapes.clear();

				isSequenceFound = false;
			}
		}

		// A run that reaches the last record has no following record to close it, so it is
		// assembled here.
		if (isSequenceFound)
		{
			results.add(assembleSequence(escapes));
		}

		return results;
	}

	/**
	 * The first part's left must equal the number of parts collected, so left 3 needs exactly 3
	 * consecutive escapes. Its right gives the byte size of the rebuilt metafile.
	 */
	private static Metafile assembleSequence(List<EnhancedMetafileEscape> escapes)
	{
		EnhancedMetafileEscape firstEnhancedMetafileEscape = escapes.get(0);

		if (escapes.size() != firstEnhancedMetafileEscape.left)
		{
			throw new WmfException("Unexpected end of META_ESCAPE_ENHANCED_METAFILE records sequence.");
		}

		long totalDataLength = 0;
		for (EnhancedMetafileEscape escape : escapes)
		{
			totalDataLength += escape.dataLength;
		}

		// For example, parts of 8000, 8000 and 1200 bytes total 17200. A right of 20000 fails
		// here, and a right of 16000 passes here but fails below when the third copy would end at
		// 17200. Together the checks accept only a right equal to the sum.
		if (firstEnhancedMetafileEscape.right < 0 || firstEnhancedMetafileEscape.right > totalDataLength)
		{
			throw new WmfException("Invalid size of the enhanced metafile in the META_ESCAPE_ENHANCED_METAFILE records sequence.");
		}

		byte[] buffer = new byte[(int)firstEnhancedMetafileEscape.right];

		int offset = 0;
		for (EnhancedMetafileEscape escape : escapes)
		{
			// Guards each copy so no piece is written past the end of the buffer sized from the
			// first part.
			if (offset + escape.dataLength > buffer.length)
			{
				throw new WmfException("Invalid size of a META_ESCAPE_ENHANCED_METAFILE record in the sequence.");
			}

			System.arraycopy(escape.data, 0, buffer, offset, (int)escape.dataLength);

			offset += escape.dataLength;
		}

		// The buffer holds the pieces back to back in collection order and is parsed as a complete
		// metafile from a memory stream.
		return new Metafile(new ByteArrayInputStream(buffer));
	}

	private EscapeRecordAssembler()
	{
	}
}
