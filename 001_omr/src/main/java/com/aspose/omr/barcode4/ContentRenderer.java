/*
 * Renders the inherited segment list into one string in list order, writing text segments as their
 * text and ECI segments as a backslash escape.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.IntUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

public class ContentRenderer extends SegmentBuilderBase 
{	
	String renderText(BarcodeData data, boolean eci)
	{
		TextBarcodeData textData = (TextBarcodeData)data;
		String text = "";
		
		if (eci)
		{
			text = text + "";
		}
			
		text = text + textData.text;
		
		return text;
	}
	
	/**
	 * Emits a backslash, then the formatted ECI id, then the segment text; the cast assumes the
	 * segment is an EciSegment.
	 */
	String renderFunction(BarcodeData data)
	{
		EciSegment eciData = TypeUtil.castTo(data, EciSegment.class);
		
		return StringHelper.format("\\" + IntUtils.format(eciData.id, "") + "{0}", eciData.text);
	}

	@Override
	public String render() 
	{
		StringBuilder str = new StringBuilder();
		
		for (int i = 0; i < segments.size(); i++)
		{
			boolean eci = followsEci(i);
			
			// The two type checks are independent, and a segment of any other type adds nothing to
			// the output.
			if (segments.get(i) instanceof TextBarcodeData)
			{
				str.append(renderText(segments.get(i), eci));
			}
			
			if (segments.get(i) instanceof EciSegment)
			{
				str.append(renderFunction(segments.get(i)));
			}
		}
		
		return str.toString();
	}
}
