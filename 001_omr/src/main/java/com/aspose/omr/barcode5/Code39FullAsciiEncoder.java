/*
 * Rewrites any ASCII code text into plain Code 39 characters through a 128-entry table, so the
 * result of normalize only holds characters Code 39 itself carries. The Code39 base class then
 * encodes that result. Characters 128 and above have no entry, so they are left out. Whether
 * leaving them out throws depends on the invalid-text option.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.BaseOptions;

/**
 * Code 39 Full ASCII: each of the 128 ASCII characters is written as one or two Code 39
 * characters ('$', '%', '/' or '+' shifting the next one), then encoded as Code 39.
 */
public class Code39FullAsciiEncoder extends Code39 {
    /** The Code 39 form of each ASCII character, by code 0..127. */
    private static final String[] FULL_ASCII = {
            "%U", "$A", "$B", "$C", "$D", "$E", "$F", "$G", "$H", "$I", "$J", "$K", "$L", "$M", "$N", "$O",
            "$P", "$Q", "$R", "$S", "$T", "$U", "$V", "$W", "$X", "$Y", "$Z", "%A", "%B", "%C", "%D", "%E",
            " ", "/A", "/B", "/C", "/D", "/E", "/F", "/G", "/H", "/I", "/J", "/K", "/L", "-", ".", "/O",
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "/Z", "%F", "%G", "%H", "%I", "%J",
            "%V", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "%K", "%L", "%M", "%N", "%O",
            "%W", "+A", "+B", "+C", "+D", "+E", "+F", "+G", "+H", "+I", "+J", "+K", "+L", "+M", "+N", "+O",
            "+P", "+Q", "+R", "+S", "+T", "+U", "+V", "+W", "+X", "+Y", "+Z", "%P", "%Q", "%R", "%S", "%T"};

    public Code39FullAsciiEncoder(BaseOptions parameters) {
        super(parameters);
    }

    /**
     * Characters outside ASCII are dropped, or throw when getThrowOnInvalidText() is true, as Code39
     * treats characters outside its set.
     */
    @Override
    protected String normalize(String codetext) {
        msStringBuilder mapped = new msStringBuilder();
        boolean dropped = false;
        for (int i = 0; i < codetext.length(); i++) {
            char c = codetext.charAt(i);
            if (c < 128) {
                // For example, 'a' (97) becomes "+A", NUL becomes "%U", and '-' stays "-".
                mapped.append(FULL_ASCII[c]);
            } else {
                dropped = true;
            }
        }
        // The check runs after the loop, so with throwing off, the rest of the text is still
        // mapped and returned.
        if (dropped && getParameters().getThrowOnInvalidText()) {
            throw new OmrException(buildCodeTextError());
        }
        return mapped.toString();
    }
}
