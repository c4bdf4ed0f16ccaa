package com.aspose.omr.barcode7;

import com.aspose.omr.System.IntFormatter;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;

class SupplementReader extends BarcodeStep {

    /**
     * Parity patterns of the 2 and 5 digit supplements.
     */
    private static final com.aspose.omr.flags.StringIndexTable patternTable = new com.aspose.omr.flags.StringIndexTable(
            "LL", "LG", "GL", "GG"
            ,"GGLLL"
            ,"GLGLL"
            ,"GLLGL"
            ,"GLLLG"
            ,"LGGLL"
            ,"LLGGL"
            ,"LLLGG"
            ,"LGLGL"
            ,"LGLLG"
            ,"LLGLG");

    /**
     * Make a copy of this step. Subclass should override.
     */
    @Override
    public BarcodeStep copy() {
        return new SupplementReader();
    }

    /**
     * Decode run ... convert to string, and optionally add a suffix.
     *
     * @return A non-null return means to keep
     */
    @Override
    public ScanOptions decode(Integer[] runs, BarcodeType decodeTypes, ScanConfig scanConfig) {
        /* First of all, reduce each run group to a 2 digit number (e.g. 09). */
        Integer[] runsTwo = toTwoDigits(runs);
        ScanOptions scanOptions = new ScanOptions(BarcodeType2.SUPPLEMENT, runsTwo);
        DecodeResult result = null;
        // Only 2- and 5-character supplements are decoded; other lengths return null.
        switch (runsTwo.length){
            /* EAN 2 */
            case 2:
                result =  decodeTwoDigit(runsTwo, scanConfig.mode);
                break;
            /* EAN 5 */
            case 5:
                result = decodeFiveDigit(runsTwo, scanConfig.mode);
                break;
            default:
                return null;
        }
        if( null == result )
            return null;

        // The supplement text goes whole into prefix; the parity-derived check value is not
        // appended.
        scanOptions.suffix = "";
        scanOptions.prefix = result.text;

        if( ToggleState.OFF != scanConfig.mode  )
            scanOptions.minCount = 2;

        return scanOptions;
    }

    /**
     * Decode string of 2 digit number from the numbers of runs.
     * @param runsTwo   Run group which are modulo 100 each element,it means having first 2 digit number.
     * @return  null if return contains error.
     */
    protected DecodeResult decodeTwoDigit(Integer[] runsTwo, ToggleState toggle){
        if( 2 != runsTwo.length )
            return null;
        DecodeResult result = new DecodeResult();
        msStringBuilder sb = new msStringBuilder();
        msStringBuilder parity = new msStringBuilder();
        /* Convert switch width to parity encoding.  */
        for(int i = 0; i < runsTwo.length; i++){
            if( runsTwo[i] < 10 )
                parity.append('L');
            else
                parity.append('G');
            sb.append(IntFormatter.toText(runsTwo[i]%10));
        }
        String param = parity.toString();
        String oddDigits = sb.toString();
        int digit = 0, collarNumber = 0;
        // Every two-letter L/G string is listed, so the index is always 0 to 3 and equals the
        // expected value mod 4.
        switch (patternTable.indexOf(param)){
            case 0: // LL
                collarNumber = 0;
                break;
            case 1: // LG
                collarNumber = 1;
                break;
            case 2: // GL
                collarNumber = 2;
                break;
            case 3: // GG
                collarNumber = 3;
                break;
            default:
                return null;
        }
        try {
            // A parse failure rejects the read even when checking is off.
            digit = IntegerHelper.parse(oddDigits);
        }catch (RuntimeException e){
            return null;
        }
        /* next, validate the parity number:
        *  the value MOD 4 must match it.
        * */
        if(ToggleState.OFF != toggle ){
            // Example: "34" gives 34 % 4 = 2, so only parity GL is accepted.
            if( digit % 4 != collarNumber )
                return null;
        }
        result.text = oddDigits;
        result.checkChar = IntFormatter.toText(collarNumber);
        return result;
    }

    /**
     * Decodes a five-digit supplement. Returns null on a wrong length, or, when checking is on, on
     * an unknown parity pattern or a checksum mismatch.
     */
    protected DecodeResult decodeFiveDigit(Integer[] runsTwo, ToggleState toggle){
        if( 5 != runsTwo.length)
            return null;

        DecodeResult result = new DecodeResult();
        msStringBuilder sb = new msStringBuilder();
        msStringBuilder parity = new msStringBuilder();
        /* Convert switch width to parity encoding. */
        for(int i = 0; i < runsTwo.length; i++){
            if( runsTwo[i] < 10 )
                parity.append('L');
            else
                parity.append('G');
            sb.append(IntFormatter.toText(runsTwo[i]%10));
        }

        int checkDigit = 0;
        String param =  parity.toString();
        String digits = sb.toString();
        // Indices 4 to 13 are the five-digit patterns; index minus 4 is the check digit.
        switch (patternTable.indexOf(param)){
            case 4:
                checkDigit = 0;
                break;
            case 5:
                checkDigit = 1;
                break;
            case 6:
                checkDigit = 2;
                break;
            case 7:
                checkDigit = 3;
                break;
            case 8:
                checkDigit = 4;
                break;
            case 9:
                checkDigit = 5;
                break;
            case 10:
                checkDigit = 6;
                break;
            case 11:
                checkDigit = 7;
                break;
            case 12:
                checkDigit = 8;
                break;
            case 13:
                checkDigit = 9;
                break;
            default:
                // With checking off, an unknown pattern is kept and checkDigit stays 0, which is
                // then reported as checkChar.
                if( ToggleState.OFF != toggle ){
                    return null;
                }
                break;
        }

        if( ToggleState.OFF != toggle  ) {
            /* Weighted sum of the digits (3 at even positions, 9 at odd ones);
             * MOD 10 must equal the check digit.  */
            int temp = 0;
            for (int i = 0; i < digits.length(); i++)
                temp += ((short) digits.charAt(i) - 48) * (3 + ((i % 2) * 6));
            if(temp % 10 != checkDigit )
                return null;
        }
        result.text = digits;
        result.checkChar = IntFormatter.toText(checkDigit);
        return result;
    }

    /**
     * Modulo a switch width group per two digit.
     * @param runs  An individual element has first 2 digits.
     */
    protected Integer[] toTwoDigits(Integer[] runs){
        // % 100 keeps the two lowest decimal digits, e.g. 213 becomes 13. The tens mark G parity
        // (value 10 or more) and the units give the digit.
        Integer[] twoDigits = new Integer[runs.length];
        for(int i=0; i < runs.length; i++)
            twoDigits[i] = runs[i] % 100;
        return twoDigits;
    }
}
