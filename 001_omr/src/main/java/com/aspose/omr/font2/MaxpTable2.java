/*
 * Reads and writes the maximum requirements table: a 64-bit version and a glyph count, then, only
 * for version value 65536, thirteen further limits on points, contours, zones, storage,
 * definitions, stack, instructions and components. The constructor reads the fields in declaration
 * order and write emits them in that same order, so reordering fields changes both layouts.
 */
package com.aspose.omr.font2;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.format.BinaryReader;
import com.aspose.omr.format.BinaryWriter;

/**
 * The maximum requirements table.
 */
public class MaxpTable2 extends TableBlock {
	public long version;
	public int numGlyphs;
	public int maxPoints;
	public int maxContours;
	public int maxCompositePoints;
	public int maxCompositeContours;
	public int maxZones;
	public int maxTwilightPoints;
	public int maxStorage;
	public int maxFunctionDefs;
	public int maxInstructionDefs;
	public int maxStackElements;
	public int maxSizeOfInstructions;
	public int maxComponentElements;
	public int maxComponentDepth;

	/**
	 * @param reader byte data reader.
	 */
	public MaxpTable2(BinaryReader reader) 
	{
		this.version = reader.readInt64();
		this.numGlyphs = reader.readUInt32();
		// Only the low 32 bits of the version are compared; for 20480 the table ends after the
		// glyph count and every limit field stays 0.
		if ((this.version & 0xffffffffL) == 20480)
		{
			return;
		}
		if ((this.version & 0xffffffffL) != 65536)
		{
			// Any version other than 20480 or 65536 is rejected before a single limit is read.
			throw new FixedSizeException("Unsupported maximum profile version.");
		}
		this.maxPoints = reader.readUInt32();
		this.maxContours = reader.readUInt32();
		this.maxCompositePoints = reader.readUInt32();
		this.maxCompositeContours = reader.readUInt32();
		this.maxZones = reader.readUInt32();
		this.maxTwilightPoints = reader.readUInt32();
		this.maxStorage = reader.readUInt32();
		this.maxFunctionDefs = reader.readUInt32();
		this.maxInstructionDefs = reader.readUInt32();
		this.maxStackElements = reader.readUInt32();
		this.maxSizeOfInstructions = reader.readUInt32();
		this.maxComponentElements = reader.readUInt32();
		this.maxComponentDepth = reader.readUInt32();
	}

	/**
	 * @param writer byte data writer.
	 */
	@Override 
	public void write(BinaryWriter writer) 
	{
		writer.writeInt64(this.version);
		// Each count is written through a 16-bit write of its low 16 bits, so a glyph count of
		// 70000 is written as 4464.
		writer.writeInt16(this.numGlyphs & 0xffff);
		if ((this.version & 0xffffffffL) == 20480)
        {
            return;
        }
		// Unlike the constructor, write does not check for 65536: any version other than 20480
		// writes all thirteen limits.
		writer.writeInt16(this.maxPoints & 0xffff);
        writer.writeInt16(this.maxContours & 0xffff);
        writer.writeInt16(this.maxCompositePoints & 0xffff);
        writer.writeInt16(this.maxCompositeContours & 0xffff);
        writer.writeInt16(this.maxZones & 0xffff);
        writer.writeInt16(this.maxTwilightPoints & 0xffff);
        writer.writeInt16(this.maxStorage & 0xffff);
        writer.writeInt16(this.maxFunctionDefs & 0xffff);
        writer.writeInt16(this.maxInstructionDefs & 0xffff);
        writer.writeInt16(this.maxStackElements & 0xffff);
        writer.writeInt16(this.maxSizeOfInstructions & 0xffff);
        writer.writeInt16(this.maxComponentElements & 0xffff);
        writer.writeInt16(this.maxComponentDepth & 0xffff);
	}
}
