/*
 * Decodes fixed-width code units. Each step checks that a full unit is present, reads its bytes,
 * combines them by byte order and lets the subclass emit chars. A partial unit at the end goes to
 * savePending instead.
 */
package com.aspose.omr.internal;

public abstract class FixedUnitDecoder extends ByteDecoderBase 
{
	protected boolean bigEndian;
	
	protected FixedUnitDecoder(boolean bigEndian, DecoderFallback fallback)
	{
		super(fallback); 
		this.bigEndian = bigEndian;
	}
	
	@Override
	protected void decodeNext(ConversionBuffer buffer)
	{
		// Without this check readUnit would read past byteLimit on a trailing partial unit.
		if (!hasFullUnit(buffer))
		{
			savePending(buffer);
			return;
		}
		
		int[] unit = readUnit(buffer);
		int codeUnit = combineUnit(unit);
		decodeUnit(buffer, codeUnit);
	}
	
	abstract protected boolean hasFullUnit(ConversionBuffer buffer);
	abstract protected int[] readUnit(ConversionBuffer buffer);
	abstract protected int combineUnit(int[] unit);
	abstract protected void decodeUnit(ConversionBuffer buffer, int value);
}
