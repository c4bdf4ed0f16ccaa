/*
 * Catalogues barcode symbologies as BarcodeType3 constants, each pairing a short code with a
 * display name. It also exposes grouped BarcodeTypes sets built from the TokenSets arrays and
 * converts between names and types. Every lookup walks TokenSets.ALL_TYPES rather than these
 * fields, so a constant is found by name only if it also appears in that array. parseType and
 * tryParseType match names case-sensitively and also accept an UPPER_SNAKE_CASE spelling. findType
 * and parseTypes match case-insensitively and also accept the TypeNames.encode form of a name.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode.TokenSets;
import com.aspose.omr.textcodec.TypeNames;

import java.util.Objects;

/**
 * Holds the BarcodeType3 constants and the parsing helpers. The short codes do not follow
 * declaration order (GS1_AZTEC is 81, declared next to AZTEC at 33), so identify types by code or
 * name, never by position in this list.
 */
public class BarcodeType2 {

    /**
     * NONE carries code -1 and is the fallback each lookup here returns when nothing matches.
     * DualBarcodeValue also uses it as the default for unset formats.
     */
    public static final BarcodeType3 NONE= new BarcodeType3((short)-1,"NONE");
    
    public static final BarcodeType3 CODABAR= new BarcodeType3((short)0,"Codabar");
    public static final BarcodeType3 CODE11= new BarcodeType3((short)1,"Code11");
    public static final BarcodeType3 CODE39= new BarcodeType3((short)2,"Code39");
    public static final BarcodeType3 CODE39_FULL_ASCII= new BarcodeType3((short)3,"Code39FullASCII");
    public static final BarcodeType3 CODE93_FULL_ASCII= new BarcodeType3((short)4,"Code93FullASCII");
    public static final BarcodeType3 CODE93= new BarcodeType3((short)5,"Code93");
    public static final BarcodeType3 CODE128= new BarcodeType3((short)6,"Code128");
    public static final BarcodeType3 GS1_CODE128= new BarcodeType3((short)7,"GS1Code128");
    public static final BarcodeType3 EAN8= new BarcodeType3((short)8,"EAN8");
    public static final BarcodeType3 EAN13= new BarcodeType3((short)9,"EAN13");
    public static final BarcodeType3 EAN14= new BarcodeType3((short)10,"EAN14");
    public static final BarcodeType3 SCC14= new BarcodeType3((short)11,"SCC14");
    public static final BarcodeType3 SSCC18= new BarcodeType3((short)12,"SSCC18");
    public static final BarcodeType3 UPCA= new BarcodeType3((short)13,"UPCA");
    public static final BarcodeType3 UPCE= new BarcodeType3((short)14,"UPCE");
    public static final BarcodeType3 ISBN= new BarcodeType3((short)15,"ISBN");
    public static final BarcodeType3 STANDARD_2OF5= new BarcodeType3((short)16,"Standard2of5");
    public static final BarcodeType3 INTERLEAVED_2OF5= new BarcodeType3((short)17,"Interleaved2of5");
    public static final BarcodeType3 MATRIX_2OF5= new BarcodeType3((short)18,"Matrix2of5");
    public static final BarcodeType3 ITALIAN_POST_25= new BarcodeType3((short)19,"ItalianPost25");
    public static final BarcodeType3 IATA_2OF5= new BarcodeType3((short)20,"IATA2of5");
    public static final BarcodeType3 ITF14= new BarcodeType3((short)21,"ITF14");
    public static final BarcodeType3 ITF6= new BarcodeType3((short)22,"ITF6");
    public static final BarcodeType3 MSI= new BarcodeType3((short)23,"MSI");
    public static final BarcodeType3 VIN= new BarcodeType3((short)24,"VIN");
    public static final BarcodeType3 DEUTSCHE_POST_IDENTCODE= new BarcodeType3((short)25,"DeutschePostIdentcode");
    public static final BarcodeType3 DEUTSCHE_POST_LEITCODE= new BarcodeType3((short)26,"DeutschePostLeitcode");
    public static final BarcodeType3 OPC= new BarcodeType3((short)27,"OPC");
    public static final BarcodeType3 PZN= new BarcodeType3((short)28,"PZN");
    public static final BarcodeType3 PHARMACODE= new BarcodeType3((short)29,"Pharmacode");
    public static final BarcodeType3 DATA_MATRIX= new BarcodeType3((short)30,"DataMatrix");
    public static final BarcodeType3 GS1_DATA_MATRIX= new BarcodeType3((short)31,"GS1DataMatrix");
    public static final BarcodeType3 QR= new BarcodeType3((short)32,"QR");
    public static final BarcodeType3 AZTEC= new BarcodeType3((short)33,"Aztec");
    public static final BarcodeType3 GS1_AZTEC= new BarcodeType3((short)81,"GS1Aztec");
    public static final BarcodeType3 PDF417= new BarcodeType3((short)34,"Pdf417");
    public static final BarcodeType3 MACRO_PDF417= new BarcodeType3((short)35,"MacroPdf417");
    public static final BarcodeType3 MICRO_PDF417= new BarcodeType3((short)36,"MicroPdf417");
    public static final BarcodeType3 GS1_MICRO_PDF417= new BarcodeType3((short)82,"GS1MicroPdf417");
    /**
     * Codes 65 and 66 and the whole 67 to 83 range are scattered through the list. A new type
     * needs a code not already used anywhere here, not just the number after its neighbour.
     */
    public static final BarcodeType3 CODABLOCK_F= new BarcodeType3((short)65,"CodablockF");
    public static final BarcodeType3 AUSTRALIA_POST= new BarcodeType3((short)37,"AustraliaPost");
    public static final BarcodeType3 POSTNET= new BarcodeType3((short)38,"Postnet");
    public static final BarcodeType3 PLANET= new BarcodeType3((short)39,"Planet");
    public static final BarcodeType3 ONE_CODE= new BarcodeType3((short)40,"OneCode");
    public static final BarcodeType3 RM4SCC= new BarcodeType3((short)41,"RM4SCC");
    public static final BarcodeType3 MAILMARK= new BarcodeType3((short)66,"Mailmark"); 
    public static final BarcodeType3 DATABAR_OMNI_DIRECTIONAL= new BarcodeType3((short)42,"DatabarOmniDirectional");
    public static final BarcodeType3 DATABAR_TRUNCATED= new BarcodeType3((short)43,"DatabarTruncated");
    public static final BarcodeType3 DATABAR_LIMITED= new BarcodeType3((short)44,"DatabarLimited");
    public static final BarcodeType3 DATABAR_EXPANDED= new BarcodeType3((short)45,"DatabarExpanded");
    public static final BarcodeType3 DATABAR_STACKED_OMNI_DIRECTIONAL= new BarcodeType3((short)53,"DatabarStackedOmniDirectional");
    public static final BarcodeType3 DATABAR_STACKED= new BarcodeType3((short)54,"DatabarStacked");
    public static final BarcodeType3 DATABAR_EXPANDED_STACKED= new BarcodeType3((short)55,"DatabarExpandedStacked");
    public static final BarcodeType3 PATCH_CODE= new BarcodeType3((short)46,"PatchCode");
    public static final BarcodeType3 ISSN= new BarcodeType3((short)47,"ISSN");
    public static final BarcodeType3 ISMN= new BarcodeType3((short)48,"ISMN");

    public static final BarcodeType3 SUPPLEMENT= new BarcodeType3((short)49, "Supplement");
    public static final BarcodeType3 AUSTRALIAN_POSTE_PARCEL= new BarcodeType3((short)50,"AustralianPosteParcel");
    public static final BarcodeType3 SWISS_POST_PARCEL= new BarcodeType3((short)51,"SwissPostParcel");
    public static final BarcodeType3 CODE16K= new BarcodeType3((short)52,"Code16K");
    public static final BarcodeType3 MICRO_QR= new BarcodeType3((short)56,"MicroQR");
    public static final BarcodeType3 COMPACT_PDF417= new BarcodeType3((short)57,"CompactPdf417");

    public static final BarcodeType3 GS1_QR= new BarcodeType3((short)58,"GS1QR");
    public static final BarcodeType3 MAXI_CODE= new BarcodeType3((short)59,"MaxiCode");
    public static final BarcodeType3 MICR_E13B= new BarcodeType3((short)60,"MicrE13B");

    public static final BarcodeType3 CODE32= new BarcodeType3((short)61,"Code32");
    public static final BarcodeType3 DATA_LOGIC_2OF5= new BarcodeType3((short)62,"DataLogic2of5");

    public static final BarcodeType3 DOT_CODE= new BarcodeType3((short)63,"DotCode"); 
    public static final BarcodeType3 GS1_DOT_CODE= new BarcodeType3((short)77,"GS1DotCode");
    public static final BarcodeType3 DUTCH_KIX= new BarcodeType3((short)64,"DutchKIX"); 
    public static final BarcodeType3 HIBC_CODE39_LIC= new BarcodeType3((short)67,"HIBCCode39LIC"); 
    public static final BarcodeType3 HIBC_CODE128_LIC= new BarcodeType3((short)68,"HIBCCode128LIC");
    public static final BarcodeType3 HIBC_AZTEC_LIC= new BarcodeType3((short)69,"HIBCAztecLIC"); 
    public static final BarcodeType3 HIBC_DATA_MATRIX_LIC= new BarcodeType3((short)70,"HIBCDataMatrixLIC"); 
    public static final BarcodeType3 HIBC_QR_LIC= new BarcodeType3((short)71,"HIBCQRLIC");

    public static final BarcodeType3 HIBC_CODE39_PAS= new BarcodeType3((short)72,"HIBCCode39PAS"); 
    public static final BarcodeType3 HIBC_CODE128_PAS= new BarcodeType3((short)73,"HIBCCode128PAS");
    public static final BarcodeType3 HIBC_AZTEC_PAS= new BarcodeType3((short)74,"HIBCAztecPAS"); 
    public static final BarcodeType3 HIBC_DATA_MATRIX_PAS= new BarcodeType3((short)75,"HIBCDataMatrixPAS");
    public static final BarcodeType3 HIBC_QR_PAS= new BarcodeType3((short)76,"HIBCQRPAS");

    public static final BarcodeType3 HAN_XIN= new BarcodeType3((short)78,"HanXin");
    public static final BarcodeType3 GS1_HAN_XIN= new BarcodeType3((short)79,"GS1HanXin");

    public static final BarcodeType3 GS1_COMPOSITE_BAR= new BarcodeType3((short)80,"GS1CompositeBar");
    public static final BarcodeType3 RECT_MICRO_QR= new BarcodeType3((short)83,"RectMicroQR");

    /**
     * Each group wraps the matching TokenSets array. ALL_SUPPORTED_TYPES is also the value
     * parseTypes returns for the AllSupportedTypes keyword.
     */
    public static final BarcodeTypes LINEAR_TYPES= new BarcodeTypes(TokenSets.LINEAR_TYPES);
    public static final BarcodeTypes POSTAL_TYPES= new BarcodeTypes(TokenSets.POSTAL_TYPES);
    public static final BarcodeTypes MATRIX_TYPES= new BarcodeTypes(TokenSets.MATRIX_TYPES);
    public static final BarcodeTypes EXTRA_TYPES= new BarcodeTypes(TokenSets.EXTRA_TYPES);
    public static final BarcodeTypes ALL_SUPPORTED_TYPES= new BarcodeTypes(TokenSets.ALL_TYPES);

    /**
     * Builds a fresh array in ALL_TYPES order from each entry's toString(), so the output follows
     * toString rather than getName.
     */
    public static String[] getTypeNames()
    {
        String[] result = new String[TokenSets.ALL_TYPES.length];
        for (int i = 0; i < TokenSets.ALL_TYPES.length; i++)
            result[i] = TokenSets.ALL_TYPES[i].toString();
        return result;
    }
    /**
     * Only the first comma-separated entry is used: for an ALL_TYPES entry named DataMatrix,
     * "DataMatrix, QR" yields that type and ignores QR. Empty input and an unrecognised first
     * entry both yield NONE.
     */
    public static BarcodeType3 parseType(String type)
    {
        // A single-element array that serves as the out parameter tryParseType fills.
        BarcodeType3[] result = new BarcodeType3[] {BarcodeType2.NONE};
        if (StringHelper.isEmpty(type))
            return result[0];
        String[] listAsString = StringHelper.split(StringHelper.trim(type), new char[] { ',' });
        if (1 <= listAsString.length)
        {
            if (!tryParseType(listAsString[0], result))
                result[0] = BarcodeType2.NONE;
        }
        return result[0];
    }
    /**
     * Returns ALL_SUPPORTED_TYPES when the trimmed text equals the keyword AllSupportedTypes
     * ignoring case, or contains it; so "QR,AllSupportedTypes" also returns the full set.
     * Otherwise it builds a BarcodeTypes from each comma-separated entry that findType recognises,
     * skipping unknown names.
     */
    public static BarcodeTypes parseTypes(String type)
    {
        String typeAsString = StringHelper.trim(type);
        if (StringHelper.equalsIgnoreCase(typeAsString, "AllSupportedTypes") || StringHelper.contains(typeAsString, "AllSupportedTypes"))
            return BarcodeType2.ALL_SUPPORTED_TYPES;
        else
        {
            // Created on the first recognised type. When no entry is recognised the method returns
            // null rather than an empty set, so callers must handle null.
            BarcodeTypes result = null;
            String[] listAsString = StringHelper.split(typeAsString, new char[] { ',' });
            for (String value : listAsString)
            {
                // findType trims each entry itself, so spaces after the commas do no harm.
                BarcodeType3 barcodeType = findType(value);
                if ( ! barcodeType.equals(BarcodeType2.NONE))
                    if (result == null)
                        result = new BarcodeTypes(new BarcodeType3[] { barcodeType });
                    else
                        result.add(barcodeType);
            }
            return result;
        }
    }
    /**
     * The three predicates ask the type whether it is compatible with the matching TokenSets
     * array. Any BarcodeType is accepted, including a combined set from unionOf.
     */
    public static boolean isLinear(BarcodeType type)
    {
        return type.isCompatibleWith(TokenSets.LINEAR_TYPES);
    }
    public static boolean isMatrix(BarcodeType type)
    {
        return type.isCompatibleWith(TokenSets.MATRIX_TYPES);
    }
    public static boolean isPostal(BarcodeType type)
    {
        return type.isCompatibleWith(TokenSets.POSTAL_TYPES);
    }
    /**
     * Returns the TokenSets array itself, not a copy. Writing into it changes what getTypeNames,
     * findType and tryParseType see.
     */
    public static BarcodeType3[] getAllTypes()
    {
        return TokenSets.ALL_TYPES;
    }
    /**
     * Wraps the given types in one BarcodeTypes so that several formats can be passed where a
     * single BarcodeType is expected.
     */
    public static BarcodeType unionOf(BarcodeType... types)
    {
        return new BarcodeTypes(types);
    }
    
    /**
     * Case-insensitive lookup against each ALL_TYPES entry's name and its TypeNames.encode form;
     * the first match wins. Surrounding whitespace is ignored, and unknown text returns NONE
     * rather than null.
     */
    public static BarcodeType3 findType(String d)
    {
        int lastIndex = -1;
        String typeString = StringHelper.trim(d);
        for (int i = 0; i < TokenSets.ALL_TYPES.length; i++)
            if (StringHelper.equalsIgnoreCase(TokenSets.ALL_TYPES[i].getName(), typeString) ||
                    StringHelper.equalsIgnoreCase(TypeNames.encode(TokenSets.ALL_TYPES[i].getName()), typeString))
            {
                lastIndex = i;
                break;
            }
        // This check runs after the search, so the NONE name in any case wins over an ALL_TYPES
        // entry that may also have matched.
        if (StringHelper.equalsIgnoreCase(typeString, BarcodeType2.NONE.getName()))
            return BarcodeType2.NONE;
        return lastIndex > -1 ? TokenSets.ALL_TYPES[lastIndex] : BarcodeType2.NONE;
    }

    /**
     * Case-sensitive counterpart of findType that reports success. result[0] receives the match or
     * NONE, and the return value says whether the text was recognised. type must not be null
     * because trim() is called on it directly, and result needs at least one element.
     */
    public static boolean tryParseType(String type, BarcodeType3[] result) 
    {
        int lastIndex = -1;
        String typeString = type.trim();
        for (int i = 0; i < TokenSets.ALL_TYPES.length; i++)
        {
            String s = TokenSets.ALL_TYPES[i].getName();
            // also accept the name written as UPPER_SNAKE_CASE
            String result1 = String.join("_", s.split ("(?=\\p{Upper})")).toUpperCase();
            // Exact comparison: "datamatrix" fails here even where findType would accept it, while
            // an entry named DataMatrix also matches "DATA_MATRIX".
            if (Objects.equals(s, typeString) ||
                    Objects.equals(result1, typeString))
            {
                lastIndex = i;
                break;
            }
        }
        // Exactly "NONE" counts as a successful parse that returns NONE, and it takes precedence
        // over any match found in the loop.
        if (typeString.equals(BarcodeType2.NONE.getName()))
        {
            result[0] = BarcodeType2.NONE;
            return true;
        }
        else if (lastIndex > -1)
        {
            result[0] = TokenSets.ALL_TYPES[lastIndex];
            return true;
        }
        else
        {
            // A failed parse still writes NONE, so result[0] can be read without checking the
            // return value first.
            result[0] = BarcodeType2.NONE;
            return false;
        }
        
    }
}
