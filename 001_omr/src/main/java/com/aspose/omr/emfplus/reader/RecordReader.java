/*
 * Base for per-type record parsers, plus the shared routine that reads the fixed 12-byte record
 * header (two Int16 fields, then two Int32 fields) before a parser reads the body.
 */
package com.aspose.omr.emfplus.reader;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.recordtypes.RecordKind;
import com.aspose.omr.records4.FlaggedRecord;

public abstract class RecordReader 
{
	public abstract boolean parseRecord(FlaggedRecord[] rec, ByteStream stream);
	
	public static boolean readRecord(FlaggedRecord rec, ByteStream stream) 
	{
		boolean containsType = true;
		BinaryReader reader = new BinaryReader(stream);
		short type;
		type = reader.readInt16();
    	// The mode is set only for codes defined in RecordKind; otherwise it is left untouched and
    	// false is returned, though the other header fields are still read.
    	if(EnumBase.isDefined(TypeUtil.typeOf(RecordKind.class), type))
    		rec.setMode(type);
    	else
    	    containsType = false;
        rec.setFlags(reader.readInt16());
        rec.setLength(reader.readInt32());
        rec.setOffset(reader.readInt32());
        return containsType;
	}
}
