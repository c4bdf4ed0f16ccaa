/*
 * Decodes six bar run groups into an eight-character UPC-E code. Each run is cut to its last two
 * decimal digits: the tens place gives A or B parity and the ones place gives the digit. buildCode
 * looks up the six-letter parity pattern in parityTable to get the leading number system and the
 * trailing check digit. expand rewrites that code in twelve-digit UPC-A form for matchCheckDigit.
 * decode fills a ScanOptions from this chain and skips the check when mode is OFF, while isValid
 * always runs the check and returns only its outcome.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.IntFormatter;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;

/**
 * Reads UPC-E barcodes.
 */
class UpcEReader extends BarcodeStep {

    /**
     * Parity patterns; the index encodes the number system and the check digit.
     */
    private static final com.aspose.omr.flags.StringIndexTable parityTable = new com.aspose.omr.flags.StringIndexTable("BBBAAA"// 0
            ,"AAABBB" // 1
            ,"BBABAA" // 2
            ,"AABABB" // 3
            ,"BBAABA" // 4
            ,"AABBAB" // 5
            ,"BBAAAB" // 6
            ,"AABBBA" // 7
            ,"BABBAA" // 8
            ,"ABAABB" // 9
            ,"BAABBA" // 10
            ,"ABBAAB" // 11
            ,"BAAABB" // 12
            ,"ABBBAA" // 13
            ,"BABABA" // 14
            ,"ABABAB" // 15
            ,"BABAAB" // 16
            ,"ABABBA" // 17
            ,"BAABAB" // 18
            ,"ABBABA" // 19
    );


    /**
     * Make a copy of this step. Subclass should override.
     */
    @Override
    public BarcodeStep copy() {
        // The class has only a static table and no instance fields, so a fresh instance serves as
        // a copy.
        return new UpcEReader();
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
        // Only exactly six groups can form UPC-E, and any other count is rejected before a
        // ScanOptions is built.
        if( runsTwo.length != 6 )
            return null;

        ScanOptions scanOptions = new ScanOptions(BarcodeType2.UPCE, runsTwo);
        /* Convert to string of a 8 digit including a check digit.
        * */
        String text = buildCode(runsTwo);
        // buildCode returns null when the parity pattern is not among the twenty in parityTable.
        if (StringHelper.isNullOrEmpty(text))
            return null;
        /* The check digit is validated against the expanded UPC-A code.
        * */
        String expanded = expand(text);
        /* By off mode, do not check validation. */
        if( ToggleState.OFF != scanConfig.mode ){
                // The expanded form is checked, not the eight-character text, and a null result
                // rejects the scan.
                DecodeResult result = matchCheckDigit(expanded, BarcodeType2.UPCE, 1);
                if (null == result )
                    return null;

                scanOptions.suffix = result.checkChar;
             String checkedText = result.text;
             // The stricter minimum count is set only when validation runs.
             scanOptions.minCount = 3;
        }
        // With no suffix (OFF mode or an empty checkChar) the whole eight-character text is the
        // prefix; otherwise its last character is dropped, since the suffix carries the check.
        if(StringHelper.isNullOrEmpty(scanOptions.suffix))
            scanOptions.prefix = StringHelper.substring(text, 0, text.length() );
        else
            scanOptions.prefix = StringHelper.substring(text, 0, text.length() - 1);
        return scanOptions;
    }

    /**
     * Runs the same steps as decode but validates whatever the mode is, without building a
     * ScanOptions.
     */
    public boolean isValid(Integer[] runs){
        Integer[] runsTwo = toTwoDigits(runs);
        if( runsTwo.length != 6 )
            return false;

        String text = buildCode(runsTwo);
        if (StringHelper.isNullOrEmpty(text))
            return false;

        return null != matchCheckDigit( expand(text), BarcodeType2.UPCE, 1);
    }

    /**
     * Convert to UPC-A(Universal Product Code).
     * @param text Data must be UPC-E. ( 8 Digit )
     */
    protected String expand(String text){
        // Anything other than eight characters expands to "", including input that did not come
        // from buildCode.
        if( 8 != text.length())
            return "";
        msStringBuilder sb = new msStringBuilder();
        char check = text.charAt(7);
        // Holds the six data characters between the number system and the check character (text
        // positions 1 to 6).
        String digits = StringHelper.substring(text, 1, 6);
        sb.append(text.charAt(0));
        // The last data digit chooses where the zeros are inserted.
        char flag = digits.charAt(5);
        switch ( flag ){
            case '0':
            case '1':
            case '2':
                // For example, "01234505" gives digits "123450" and flag '0', and it expands to
                // "012000003455".
                sb.append(digits.charAt(0)); // 2
                sb.append(digits.charAt(1));
                sb.append(digits.charAt(5));
                sb.append("0000");
                sb.append(digits.charAt(2));
                sb.append(digits.charAt(3));
                sb.append(digits.charAt(4));
                break;

            case '3':
                // Flag '3' keeps three leading data digits, then five zeros, then two more digits.
                sb.append(digits.charAt(0)); // 2
                sb.append(digits.charAt(1)); // 3
                sb.append(digits.charAt(2)); // 4
                sb.append("00000");
                sb.append(digits.charAt(3));
                sb.append(digits.charAt(4));
                break;

            case '4':
                // Flag '4' keeps four leading data digits, then five zeros, then the fifth.
                sb.append(digits.charAt(0)); // 2
                sb.append(digits.charAt(1)); // 3
                sb.append(digits.charAt(2)); // 4
                sb.append(digits.charAt(3)); // 5
                sb.append("00000");
                sb.append(digits.charAt(4));
                break;

            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                // Flags 5 to 9 keep the first five data digits, then four zeros, then the flag
                // digit itself. Each branch yields eleven characters before the check.
                sb.append(StringHelper.substring(digits, 0, 5));

                sb.append("0000");
                sb.append(digits.charAt(5));
                break;

            default:
                   // Reached only when the flag is not a decimal digit.
                   return "";
        }
        /* Then, add the UPC-E check character to the end. */
        sb.append(check);
        return sb.toString();
    }
    /**
     * Convert to a 8 character, including a check digit.
     * @param runs  has two digits each element.
     */
    protected String buildCode(Integer[] runs){
        msStringBuilder code = new msStringBuilder();
        msStringBuilder pattern = new msStringBuilder();
        /* pattern determines check digit. */
        for(int i=0; i < runs.length; i++){
            // The tens place sets the parity letter and the ones place sets the digit, so 14 gives
            // 'B' and 4.
            int value = runs[i];
            /* Less than 10, it is A, otherwise, define by B.
            * */
            if(value < 10)
                pattern.append('A');
            else
                pattern.append('B');

            // Appends the ones digit as a single character.
            code.append(IntFormatter.format(value%10, "D1"));
        }
        String param = pattern.toString();
        String oddDigits = code.toString();
        String  evenDigits = "";
        // An even index gives number system "0" and an odd index gives "1", and the check digit is
        // the index divided by two. For example, "BABBAA" is index 8 and gives "0" + digits + "4",
        // and "AAABBB" is index 1 and gives "1" + digits + "0".
        switch (parityTable.indexOf(param)){
            case 0:
                return StringHelper.concat(new String[]{"0", oddDigits, "0"});
            case 1:
                return StringHelper.concat(new String[]{"1", oddDigits, "0"});
            case 2:
                return StringHelper.concat(new String[]{"0", oddDigits, "1"});
            case 3:
                return StringHelper.concat(new String[]{"1", oddDigits, "1"});
            case 4:
                return StringHelper.concat(new String[]{"0", oddDigits, "2"});
            case 5:
                return StringHelper.concat(new String[]{"1", oddDigits, "2"});
            case 6:
                return StringHelper.concat(new String[]{"0", oddDigits, "3"});
            case 7:
                return StringHelper.concat(new String[]{"1", oddDigits, "3"});

            case 8:
                return StringHelper.concat(new String[]{"0", oddDigits, "4"});
            case 9:
                return StringHelper.concat(new String[]{"1", oddDigits, "4"});
            case 10:
                return StringHelper.concat(new String[]{"0", oddDigits, "5"});
            case 11:
                return StringHelper.concat(new String[]{"1", oddDigits, "5"});
            case 12:
                return StringHelper.concat(new String[]{"0", oddDigits, "6"});
            case 13:
                return StringHelper.concat(new String[]{"1", oddDigits, "6"});
            case 14:
                return StringHelper.concat(new String[]{"0", oddDigits, "7"});
            case 15:
                return StringHelper.concat(new String[]{"1", oddDigits, "7"});

            case 16:
                return StringHelper.concat(new String[]{"0", oddDigits, "8"});
            case 17:
                return StringHelper.concat(new String[]{"1", oddDigits, "8"});
            case 18:
                return StringHelper.concat(new String[]{"0", oddDigits, "9"});
            case 19:
                return StringHelper.concat(new String[]{"1", oddDigits, "9"});
            default:
                // An unknown pattern gives null, which decode and isValid treat as a failure.
                return null;
        }
    }

    /**
     * Modulo a switch width group per two digit.
     * @param runs  An individual element has first 2 digits.
     */
    protected Integer[] toTwoDigits(Integer[] runs){
        Integer[] twoDigits = new Integer[runs.length];
        // Keeps only the last two decimal digits, so 1234 becomes 34, which buildCode reads as B
        // parity with digit 4.
        for(int i=0; i < runs.length; i++)
            twoDigits[i] = runs[i] % 100;
        return twoDigits;
    }


}
