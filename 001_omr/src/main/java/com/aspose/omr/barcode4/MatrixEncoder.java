/*
 * Encodes a string with QrEncoder, using the encoding mode, error level, symbol version and ECI
 * read from the output options at construction. Returns the modules as text, one line per row,
 * with '1' for a set module and '0' otherwise.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode5.BarcodeEncoder;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.compression.QrEncoder;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.OutputOptions;

public class MatrixEncoder extends BarcodeEncoder 
{
	protected EncodingMode encodingMode = EncodingMode.AUTO;
	protected ErrorLevel errorLevel = ErrorLevel.L1;
	protected SymbolVersion symbolVersion = SymbolVersion.AUTO;
	protected int eci;
		
	public MatrixEncoder(OutputOptions options)
	{
		super(options);
		
		encodingMode = options.getEncoding();
		errorLevel = options.getErrorLevel();
		symbolVersion = options.getSymbolVersion();
		eci = options.getEci();		
	}

	@Override
	public String format(String data)
	{
		setInputText(data);		
	
		msStringBuilder buf = new msStringBuilder();
		
		String text = data;
		// Only instances of ExtendedEncoder or its subclasses request extended encoding.
		boolean extended = TypeUtil.isInstance(this, ExtendedEncoder.class);
		ByteBitmap bitmap = QrEncoder.encodeWithOptions(text,  this.encodingMode, this.errorLevel, this.symbolVersion, this.eci, extended);
		
		// the matrix is walked as a square of height x height modules
		for (int y = 0; y < bitmap.height; y++)
		{
			for (int x = 0; x < bitmap.height; x++)
			{
				// Only the low byte is tested, so any nonzero byte counts as set.
				if (0 == (bitmap.getValue(x, y) & 0xFF))
				{
					buf.append('0');
				}
				else
				{
					buf.append('1');
				}
			}
			buf.append('\n');
		}
		
		return buf.toString();
	}
}
