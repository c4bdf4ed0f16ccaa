/*
 * Converts a sequence of 'n' and 'w' letters into a digit string, writing one char per input char.
 * The mapping alternates by position. At even indexes n becomes '1' and w becomes '2'; at odd
 * indexes n becomes '0' and w becomes '*'. Any other character, including upper case, throws
 * OmrException.
 */
package com.aspose.omr.textcodec;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.exceptions3.OmrException;

public class NwEncoder
{
    /**
     * These are output alphabet constants; encode writes only SYMBOL_ONE, SYMBOL_TWO, SYMBOL_ZERO
     * and SYMBOL_STAR.
     */
    public static final char SYMBOL_ONE = '1';
    public static final char SYMBOL_ZERO = '0';
    public static final char SYMBOL_DOT = '.';
    public static final char SYMBOL_TWO = '2';
    public static final char SYMBOL_STAR = '*';
    public static final char SYMBOL_THREE = '3';
    public static final char SYMBOL_NEWLINE = '\n';
    public static final char SYMBOL_M = 'M';
    public static final char SYMBOL_F = 'F';
    public static final char SYMBOL_A = 'A';
    public static final char SYMBOL_T= 'T';
    public static final char SYMBOL_D = 'D';
    public static final char SYMBOL_CARET = '^';
    public static final char SYMBOL_COMMA = ',';
    public static final char SYMBOL_COLON = ':';
    public static final char SYMBOL_SEMICOLON = ';';
    public static final char SYMBOL_AT = '@';
    public static final char SYMBOL_V = 'v';
    public static final char SYMBOL_PIPE = '|';

    /**
     * Example: "nwwn" gives '1', '*', '2', '0', so the result is "1*20". An empty string gives an
     * empty string, and a null input fails on length().
     */
    public static String encode(String numericNW)
    {
        msStringBuilder builder = new msStringBuilder();

        // isLineBegin is true at even indexes only, because it flips after every character.
        boolean isLineBegin = true;

        for (int i = 0; i < numericNW.length(); i++)
        {
            char symbol = numericNW.charAt(i);

            if (isLineBegin)
            {
                switch (symbol)
                {
                    case 'n':
                        builder.append(SYMBOL_ONE);
                        break;

                    case 'w':
                        builder.append(SYMBOL_TWO);
                        break;

                    default:
                        throw new OmrException("Invalid NW Sequence." + "Please Report.");
                }
            }
            else
            {
                switch (symbol)
                {
                    case 'n':
                        builder.append(SYMBOL_ZERO);
                        break;

                    case 'w':
                        builder.append(SYMBOL_STAR);
                        break;

                    default:
                        throw new OmrException("Invalid NW Sequence." + "Please Report.");
                }
            }

            isLineBegin = !isLineBegin;
        }

        return builder.toString();
    }
}
