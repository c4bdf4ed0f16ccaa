/*
 * Turns an ordered list of segments into one rendered string in which FNC1 markers and values
 * appear as <FNC1> tags. The add methods append segments to the inherited segments list. render
 * then walks that list from first to last, asks followsEci for each index whether to prefix the
 * escape code, and picks an encoder by segment type. Text segments have backslashes doubled and
 * literal <FNC1> rewritten, so tags in the output come from markers and values.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.IntegerUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;

public class Fnc1Builder extends SegmentBuilderBase {
	
    /**
     * Group separator control character, appended as ordinary text by addGroupSeparator.
     */
    private static final String GROUP_SEPARATOR = "\u001d";
    private static final String FNC1_TEXT = "<FNC1>";
    private static final String FNC1_END_TEXT = "</FNC1>";
    /**
     * A backslash followed by six zeros, placed before a segment when render passes needEscapeCode
     * as true.
     */
    private static final String ESCAPE_CODE = "\\000000";
	
	
	/**
	 * The segment argument is not read; the result is either <FNC1> alone or the escape code
	 * followed by <FNC1>.
	 */
	String encodeFnc1(BarcodeData segment, boolean needEscapeCode)
	{
		String stText = "";
		if (needEscapeCode){
			stText = StringHelper.concat(stText, ESCAPE_CODE);
		}
		stText = StringHelper.concat(stText, FNC1_TEXT);
		return stText;
	}
	
	
	/**
	 * For value 01 with the escape flag set, the result is the escape code, then <FNC1>(01);
	 * without the flag it is just <FNC1>(01).
	 */
	String encodeFnc1Value(BarcodeData segment, boolean needEscapeCode)
	{
		Fnc1Value fnc1 = TypeUtil.cast(segment, Fnc1Value.class);
		String stText = "";
		if (needEscapeCode){
			stText = StringHelper.concat(stText, ESCAPE_CODE);
		}
		stText = StringHelper.concat(stText, StringHelper.concat(new String[]{FNC1_TEXT, "(", fnc1.value, ")"}));
		return stText;
	}
	
	String encodeSymbolIdentifier(BarcodeData segment)
	{
		EciSegment eci = TypeUtil.cast(segment, EciSegment.class);
		// A backslash, the id padded to six digits, then the text with each backslash doubled. For
		// example, id 26 with text "a\b" gives "\000026a\\b".
		return StringHelper.concat(
			StringHelper.concat(new String[]{"\\", IntegerUtils.format(eci.id, "D6")}),
			StringHelper.replace(eci.text, "\\", "\\\\"));
	}
	
	/**
	 * Backslashes in the text are doubled first, then the literal <FNC1> is rewritten as </FNC1>;
	 * for example x<FNC1>y renders as x</FNC1>y.
	 */
	String encodeEscapedFnc1(BarcodeData segment, boolean needEscapeCode)
	{
		TextBarcodeData textData = TypeUtil.cast(segment, TextBarcodeData.class);
		String stStartCode = "";
		if (needEscapeCode){
			stStartCode = StringHelper.concat(stStartCode, ESCAPE_CODE);
		}
		return StringHelper.concat(
			stStartCode,
			StringHelper.replace(
				StringHelper.replace(textData.text, "\\", "\\\\"), 
				FNC1_TEXT, 
				FNC1_END_TEXT));
	}
	
	
	/**
     * 
     * Adds FNC1 character to the panel.
     * 
     */
    public void addFnc1() {
            segments.addItem(new Fnc1Marker());
    }

    /**
     * 
     * Adds an application indicator to the panel. It accepts a number not greater than 99 or a single letter (a-z or A-Z).
     * 
     * 
     * @param adviceCharacters The application indicator that should be encoded.
     */
    public void addFnc1Value(String adviceCharacters) {
        boolean flag;
        try {
            // Numeric application identifiers must not be greater than 99.
            flag = 99 >= IntegerHelper.parseInt(adviceCharacters);
        } catch (RuntimeException sender) {
            // Reached when the parse throws; only a single ASCII letter is then accepted, so A
            // passes while AB or é fails.
            if (1 != adviceCharacters.length()) {
                flag = false;
            } else {
                char letter = adviceCharacters.charAt(0);
                flag = (letter >= 'a' && letter <= 'z')
                        || (letter >= 'A' && letter <= 'Z');
            }
        }

        // A rejected value throws OmrException and adds nothing to the segment list.
        if (flag == false)
        {
            throw new OmrException(StringHelper.concat(new String[]{
                "Incorrect value of FNC1 in second position:", adviceCharacters}));
        }
        segments.addItem(new Fnc1Value(adviceCharacters));
    }

    /**
     * 
     * Adds group separator character to panel.
     * 
     */
    public void addGroupSeparator() {
            appendText(GROUP_SEPARATOR);
    }


    /**
     * 
     * Returns formatted text from the current builder.
     * 
     */
    @Override
    public String render() {
        msStringBuilder sb = new msStringBuilder();
        for (int index = 0; index < segments.size(); index++) {
			// Computed for every segment, though encodeSymbolIdentifier does not take it.
			boolean needEscapeCode = followsEci(index);
			
			// The four type checks are independent ifs, so a segment that matches none of them
			// adds nothing to the output.
			if (TypeUtil.isInstance(segments.getItem(index), TextBarcodeData.class))
				sb.append(encodeEscapedFnc1(segments.getItem(index), needEscapeCode));
			
			if (TypeUtil.isInstance(segments.getItem(index), EciSegment.class))
				sb.append(encodeSymbolIdentifier(segments.getItem(index)));
                
			if (TypeUtil.isInstance(segments.getItem(index), Fnc1Marker.class))
				sb.append(encodeFnc1(segments.getItem(index), needEscapeCode));
					
			if (TypeUtil.isInstance(segments.getItem(index), Fnc1Value.class))
				sb.append(encodeFnc1Value(segments.getItem(index), needEscapeCode));
        }
        return sb.toString();
    }

    
    /**
     * Carries no data; its presence alone makes render emit <FNC1>.
     */
    static class Fnc1Marker extends BarcodeData
    {
	
    }

    /**
     * Holds the application indicator text that addFnc1Value checked, emitted in parentheses after
     * <FNC1>.
     */
    static class Fnc1Value extends BarcodeData
    {
            public String value;

            public Fnc1Value(String value)
            {
                    this.value = value;
            }	
    }
}
