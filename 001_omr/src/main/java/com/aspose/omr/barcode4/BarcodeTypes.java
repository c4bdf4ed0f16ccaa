/*
 * Registers barcode symbologies as shared BarcodeTypeInfo constants, each built from a short code,
 * a name and a BarcodeCategory. getAll builds the ordered list that getNames, tryParseName and
 * tryParseWithParams scan. NoSymbology stays outside that list and is handled as a separate case
 * in tryParseName. tryParseWithParams extracts a type name from a semicolon-bearing string and
 * passes it to tryParseName, with results reported through a one-element array. The is* predicates
 * classify a type by identity, through BarcodeTypeGroups family checks or through explicit lists
 * kept here.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.ConvertExtensions;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.textcodec.BarcodeTypeGroups;
import com.aspose.omr.textcodec.TypeNames;

public class BarcodeTypes
{
	/**
	 * Code -1 with name NONE; getAll leaves it out, so it is reached only through the explicit
	 * check in tryParseName.
	 */
	public final static BarcodeTypeInfo NoSymbology = new BarcodeTypeInfo((short)(-1), "NONE", BarcodeCategory.NONE);

	/**
	 * Codes need not follow declaration order: Matrix81 is declared between codes 35 and 36.
	 */
	public final static BarcodeTypeInfo Codabar = new BarcodeTypeInfo((short)(0), "Codabar", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Code11 = new BarcodeTypeInfo((short)(1), "Code11", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Code39 = new BarcodeTypeInfo((short)(2), "Code39", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Code39FullAscii = new BarcodeTypeInfo((short)(3), "Code39FullASCII", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Code93 = new BarcodeTypeInfo((short)(5), "Code93", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Code128 = new BarcodeTypeInfo((short)(6), "Code128", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo GS1Code128 = new BarcodeTypeInfo((short)(7), "GS1Code128", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear8 = new BarcodeTypeInfo((short)(8), "EAN8", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear9 = new BarcodeTypeInfo((short)(9), "EAN13", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear10 = new BarcodeTypeInfo((short)(10), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear11 = new BarcodeTypeInfo((short)(11), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear12 = new BarcodeTypeInfo((short)(12), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo UPCA = new BarcodeTypeInfo((short)(13), "UPCA", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo UPCE = new BarcodeTypeInfo((short)(14), "UPCE", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear15 = new BarcodeTypeInfo((short)(15), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo ISSN = new BarcodeTypeInfo((short)(16), "ISSN", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo ISMN = new BarcodeTypeInfo((short)(17), "ISMN", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Standard2of5 = new BarcodeTypeInfo((short)(18), "Standard2of5", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Interleaved2of5 = new BarcodeTypeInfo((short)(19), "Interleaved2of5", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Matrix2of5 = new BarcodeTypeInfo((short)(20), "Matrix2of5", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo ItalianPost25 = new BarcodeTypeInfo((short)(21), "ItalianPost25", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear22 = new BarcodeTypeInfo((short)(22), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear23 = new BarcodeTypeInfo((short)(23), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear24 = new BarcodeTypeInfo((short)(24), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear25 = new BarcodeTypeInfo((short)(25), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear26 = new BarcodeTypeInfo((short)(26), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo DeutschePostIdentcode = new BarcodeTypeInfo((short)(27), "DeutschePostIdentcode", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo DeutschePostLeitcode = new BarcodeTypeInfo((short)(28), "DeutschePostLeitcode", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear29 = new BarcodeTypeInfo((short)(29), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear30 = new BarcodeTypeInfo((short)(30), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Code16K = new BarcodeTypeInfo((short)(31), "Code16K", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Pharmacode = new BarcodeTypeInfo((short)(32), "Pharmacode", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo DataMatrix = new BarcodeTypeInfo((short)(33), "DataMatrix", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Matrix34 = new BarcodeTypeInfo((short)(34), "QR", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Matrix35 = new BarcodeTypeInfo((short)(35), "Aztec", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Matrix81 = new BarcodeTypeInfo((short)(81), "", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Pdf417 = new BarcodeTypeInfo((short)(36), "Pdf417", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo MacroPdf417 = new BarcodeTypeInfo((short)(37), "MacroPdf417", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo GS1DataMatrix = new BarcodeTypeInfo((short)(48), "GS1DataMatrix", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo MicroPdf417 = new BarcodeTypeInfo((short)(55), "MicroPdf417", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Matrix82 = new BarcodeTypeInfo((short)(82), "", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Matrix56 = new BarcodeTypeInfo((short)(56), "", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo MaxiCode = new BarcodeTypeInfo((short)(57), "MaxiCode", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo DotCode = new BarcodeTypeInfo((short)(60), "DotCode", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Matrix79 = new BarcodeTypeInfo((short)(79), "", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Matrix80 = new BarcodeTypeInfo((short)(80), "", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo MicroQR = new BarcodeTypeInfo((short)(83), "MicroQR", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo RectMicroQR = new BarcodeTypeInfo((short)(84), "RectMicroQR", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo AustraliaPost = new BarcodeTypeInfo((short)(38), "AustraliaPost", BarcodeCategory.POSTAL);

	public final static BarcodeTypeInfo Postnet = new BarcodeTypeInfo((short)(39), "Postnet", BarcodeCategory.POSTAL);

	public final static BarcodeTypeInfo Planet = new BarcodeTypeInfo((short)(40), "Planet", BarcodeCategory.POSTAL);

	public final static BarcodeTypeInfo OneCode = new BarcodeTypeInfo((short)(41), "OneCode", BarcodeCategory.POSTAL);

	public final static BarcodeTypeInfo Postal42 = new BarcodeTypeInfo((short)(42), "", BarcodeCategory.POSTAL);

	public final static BarcodeTypeInfo Mailmark = new BarcodeTypeInfo((short)(66), "Mailmark", BarcodeCategory.POSTAL);

	public final static BarcodeTypeInfo DatabarOmniDirectional = new BarcodeTypeInfo((short)(43), "DatabarOmniDirectional", BarcodeCategory.DATABAR);

	public final static BarcodeTypeInfo DatabarTruncated = new BarcodeTypeInfo((short)(44), "DatabarTruncated", BarcodeCategory.DATABAR);

	public final static BarcodeTypeInfo DatabarLimited = new BarcodeTypeInfo((short)(45), "DatabarLimited", BarcodeCategory.DATABAR);

	public final static BarcodeTypeInfo DatabarExpanded = new BarcodeTypeInfo((short)(46), "DatabarExpanded", BarcodeCategory.DATABAR);

	public final static BarcodeTypeInfo DatabarExpandedStacked = new BarcodeTypeInfo((short)(52), "DatabarExpandedStacked", BarcodeCategory.DATABAR);

	public final static BarcodeTypeInfo DatabarStacked = new BarcodeTypeInfo((short)(53), "DatabarStacked", BarcodeCategory.DATABAR);

	public final static BarcodeTypeInfo DatabarStackedOmniDirectional = new BarcodeTypeInfo((short)(54), "DatabarStackedOmniDirectional", BarcodeCategory.DATABAR);

	public final static BarcodeTypeInfo SingaporePost = new BarcodeTypeInfo((short)(47), "SingaporePost", BarcodeCategory.POSTAL);

	/**
	 * Category is TYPE_1D, unlike the POSTAL entries around it; none of the predicates below read
	 * categories.
	 */
	public final static BarcodeTypeInfo AustralianPosteParcel = new BarcodeTypeInfo((short)(49), "AustralianPosteParcel", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo SwissPostParcel = new BarcodeTypeInfo((short)(50), "SwissPostParcel", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo PatchCode = new BarcodeTypeInfo((short)(51), "PatchCode", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Code32 = new BarcodeTypeInfo((short)(58), "Code32", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo DataLogic2of5 = new BarcodeTypeInfo((short)(59), "DataLogic2of5", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo DutchKIX = new BarcodeTypeInfo((short)(61), "DutchKIX", BarcodeCategory.POSTAL);

	public final static BarcodeTypeInfo UpcaGs1Code128Coupon = new BarcodeTypeInfo((short)(62), "UpcaGs1Code128Coupon", BarcodeCategory.COUPON);

	public final static BarcodeTypeInfo UpcaGs1DatabarCoupon = new BarcodeTypeInfo((short)(63), "UpcaGs1DatabarCoupon", BarcodeCategory.COUPON);

	public final static BarcodeTypeInfo CodablockF = new BarcodeTypeInfo((short)(64), "CodablockF", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo GS1CodablockF = new BarcodeTypeInfo((short)(65), "GS1CodablockF", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo GS1CompositeBar = new BarcodeTypeInfo((short)(67), "GS1CompositeBar", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Linear68 = new BarcodeTypeInfo((short)(68), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear69 = new BarcodeTypeInfo((short)(69), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Matrix70 = new BarcodeTypeInfo((short)(70), "", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Matrix71 = new BarcodeTypeInfo((short)(71), "", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Matrix72 = new BarcodeTypeInfo((short)(72), "", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Linear73 = new BarcodeTypeInfo((short)(73), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Linear74 = new BarcodeTypeInfo((short)(74), "", BarcodeCategory.TYPE_1D);

	public final static BarcodeTypeInfo Matrix75 = new BarcodeTypeInfo((short)(75), "", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Matrix76 = new BarcodeTypeInfo((short)(76), "", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Matrix77 = new BarcodeTypeInfo((short)(77), "", BarcodeCategory.TYPE_2D);

	public final static BarcodeTypeInfo Matrix78 = new BarcodeTypeInfo((short)(78), "", BarcodeCategory.TYPE_2D);

	private static EncodeType[] allTypesCache = null;

	/**
	 * Builds a new array on every call, so a caller may overwrite its copy without affecting
	 * others. This order is the search order of tryParseName and the index order of getNames, and
	 * a constant left out of it cannot be found by name.
	 */
	public static EncodeType[] getAll()
	{
		return new EncodeType[] {
			BarcodeTypes.Codabar,
			BarcodeTypes.Code11,
			BarcodeTypes.Code39,
			BarcodeTypes.Code39FullAscii,
			BarcodeTypes.Code93,
			BarcodeTypes.Code128,
			BarcodeTypes.GS1Code128,
			BarcodeTypes.Linear8,
			BarcodeTypes.Linear9,
			BarcodeTypes.Linear10,
			BarcodeTypes.Linear11,
			BarcodeTypes.Linear12,
			BarcodeTypes.UPCA,
			BarcodeTypes.UPCE,
			BarcodeTypes.Linear15,
			BarcodeTypes.ISSN,
			BarcodeTypes.ISMN,
			BarcodeTypes.Standard2of5,
			BarcodeTypes.Interleaved2of5,
			BarcodeTypes.Matrix2of5,
			BarcodeTypes.ItalianPost25,
			BarcodeTypes.Linear22,
			BarcodeTypes.Linear23,
			BarcodeTypes.Linear24,
			BarcodeTypes.Linear25,
			BarcodeTypes.Linear26,
			BarcodeTypes.DeutschePostIdentcode,
			BarcodeTypes.DeutschePostLeitcode,
			BarcodeTypes.Linear29,
			BarcodeTypes.Linear30,
			BarcodeTypes.Code16K,
			BarcodeTypes.Pharmacode,
			BarcodeTypes.DataMatrix,
			BarcodeTypes.Matrix34,
			BarcodeTypes.Matrix35,
			BarcodeTypes.Matrix81,
			BarcodeTypes.Pdf417,
			BarcodeTypes.MacroPdf417,
			BarcodeTypes.AustraliaPost,
			BarcodeTypes.Postnet,
			BarcodeTypes.Planet,
			BarcodeTypes.OneCode,
			BarcodeTypes.Postal42,
			BarcodeTypes.Mailmark,
			BarcodeTypes.DatabarOmniDirectional,
			BarcodeTypes.DatabarTruncated,
			BarcodeTypes.DatabarLimited,
			BarcodeTypes.DatabarExpanded,
			BarcodeTypes.SingaporePost,
			BarcodeTypes.GS1DataMatrix,
			BarcodeTypes.AustralianPosteParcel,
			BarcodeTypes.SwissPostParcel,
			BarcodeTypes.PatchCode,
			BarcodeTypes.DatabarExpandedStacked,
			BarcodeTypes.DatabarStacked,
			BarcodeTypes.DatabarStackedOmniDirectional,
			BarcodeTypes.MicroPdf417,
			BarcodeTypes.Matrix56,
			BarcodeTypes.MaxiCode,
			BarcodeTypes.Code32,
			BarcodeTypes.DataLogic2of5,
			BarcodeTypes.DotCode,

			BarcodeTypes.DutchKIX,

			BarcodeTypes.UpcaGs1Code128Coupon,
			BarcodeTypes.UpcaGs1DatabarCoupon,
			BarcodeTypes.CodablockF,
			BarcodeTypes.GS1CodablockF,
			BarcodeTypes.GS1CompositeBar,
			BarcodeTypes.Linear68,
			BarcodeTypes.Linear69,
			BarcodeTypes.Matrix70,
			BarcodeTypes.Matrix71,
			BarcodeTypes.Matrix72,
			BarcodeTypes.Linear73,
			BarcodeTypes.Linear74,
			BarcodeTypes.Matrix75,
			BarcodeTypes.Matrix76,
			BarcodeTypes.Matrix77,
			BarcodeTypes.Matrix78,
			BarcodeTypes.Matrix79,
			BarcodeTypes.Matrix80,
			BarcodeTypes.Matrix82,
			BarcodeTypes.MicroQR,
			BarcodeTypes.RectMicroQR};
	}

	/**
	 * Fills names[i] from the toString of getAll()[i], so positions match getAll order; each
	 * access calls getAll again and gets a fresh array holding the same constants.
	 */
	public static String[] getNames()
	{
		String[] names = new String[(getAll().length)];
		for (int i = 0; i < getAll().length; i++)
		{
			names[i] = getAll()[i].toString();
		}
		return names;
	}

	/**
	 * Reports the match through result[0], so the caller must pass an array of at least one
	 * element; on failure it stores null and returns false. Trimming comes first, so " Code128 "
	 * finds Code128.
	 */
	public static boolean tryParseName(String name, EncodeType[] result)
	{
		// -1 means no match yet; the scan stops at the first hit, so an earlier entry wins when
		// two entries accept the same input.
		int typeIndex = -1;
		name = StringHelper.trim(name);
		for (int i = 0; i < getAll().length; i++)
		{
			// Runs two tests per entry: the stored name against the trimmed input as is, and the
			// trimmed input against the entry name after TypeNames.normalize; the input itself is
			// not normalized here.
			if (StringHelper.areEqual(getAll()[i].getName(), name) || StringHelper.areEqual(name, TypeNames.normalize(getAll()[i].getName())))
			{
				typeIndex = i;
				break;
			}
		}
		// Runs after the scan and overrides it: any input whose normalized form equals NONE yields
		// NoSymbology, even when the scan found an entry.
		if (StringHelper.areEqual(TypeNames.normalize(name), NoSymbology.getName()))
		{
			result[0] = NoSymbology;
			return true;
		}
		if (typeIndex > -1)
		{
			result[0] = getAll()[typeIndex];
			return true;
		}
		result[0] = null;
		return false;
	}

	/**
	 * Accepts only a non-empty string that contains a semicolon. The first split part supplies a
	 * version and the second a type name, and both are needed for success; result[0] is null
	 * whenever false is returned.
	 */
	public static boolean tryParseWithParams(String accessor, EncodeType[] result)
	{
		String name = StringHelper.trim(accessor);
		if (StringHelper.isNullOrEmpty(name) || !StringHelper.contains(name, ";"))
		{
			result[0] = null;
			return false;
		}
		else
		{
			result[0] = null;
			boolean typeParseResult = false;
			// The separators are given as an empty char array, so StringHelper.split alone decides
			// how the string divides.
			String[] parts = StringHelper.split(name, new char[]{});
			if (parts.length > 0)
			{
				// -32768 is the short minimum and marks "no version"; a version that parses to
				// exactly -32768 therefore counts as absent.
				short version = (short)-32768;
				String p1 = parts[0];
				String[] p1s = StringHelper.split(p1, new char[]{});
				// The version is read only when the first part splits into exactly two pieces,
				// taking the second piece; any other count leaves the marker in place.
				if (p1s.length == 2)
				{
					// vl is preset to the marker, and version takes whatever tryParseInt16 leaves
					// in it.
					short[] vl = new short[]{(short)-32768};
					ConvertExtensions.tryParseInt16(p1s[1], vl);
					version = vl[0];
				}
				String ts = StringHelper.Empty;
				// A type name is taken only when there are exactly two parts and the second part
				// splits into exactly two pieces; otherwise ts stays empty and the method returns
				// false.
				if (parts.length == 2)
				{
					String p2 = parts[1];
					String[] p2t = StringHelper.split(p2, new char[]{});
					if (p2t.length == 2)
					{
						ts = p2t[1];
					}
				}
				// The version only gates the lookup and is not stored. The name goes through
				// tryParseName, so the same trimming, normalization and NONE rules apply.
				if (version > (short)-32768 && !StringHelper.isNullOrEmpty(ts))
				{
					EncodeType typeHelp = null;
					EncodeType[] typeOut = new EncodeType[1];
					boolean typeOutParsed = BarcodeTypes.tryParseName(ts, typeOut);
					typeHelp = typeOut[0];
					if (typeOutParsed)
					{
						result[0] = typeHelp;
						typeParseResult = true;
					}
				}
			}
			return typeParseResult;
		}
	}


	/**
	 * Checks run left to right and stop at the first true one, so the BarcodeTypeGroups calls run
	 * before the local predicates below.
	 */
	public static boolean isSpecialType(EncodeType barcodeType)
	{
		return BarcodeTypeGroups.isQrFamily(barcodeType) || BarcodeTypeGroups.isAztecFamily(barcodeType) || BarcodeTypeGroups.isDataMatrixFamily(barcodeType) || BarcodeTypeGroups.isPdf417Family(barcodeType) || isMaxiCode(barcodeType) || isDotCode(barcodeType) || BarcodeTypeGroups.isPostalFamily(barcodeType) || isMatrixSpecial(barcodeType);
	}

	/**
	 * Calls equals on the argument, so barcodeType must be non-null here and in the predicates
	 * that follow.
	 */
	static boolean isMaxiCode(EncodeType barcodeType)
	{
		return (barcodeType.equals(BarcodeTypes.MaxiCode));
	}

	/**
	 * Groups Matrix78 with DotCode, so isSpecialType counts both.
	 */
	static boolean isDotCode(EncodeType barcodeType)
	{
		return (barcodeType.equals(BarcodeTypes.DotCode) || barcodeType.equals(BarcodeTypes.Matrix78));
	}

	/**
	 * Only Matrix79 and Matrix80 match; other MatrixNN constants, such as Matrix70, are not
	 * matched by this method.
	 */
	static boolean isMatrixSpecial(EncodeType barcodeType)
	{
		return (barcodeType.equals(BarcodeTypes.Matrix79) || barcodeType.equals(BarcodeTypes.Matrix80));
	}

	/**
	 * isSpecialType does not call this; it matches PatchCode only.
	 */
	static boolean isPatchCode(EncodeType barcodeType)
	{
		return (barcodeType.equals(BarcodeTypes.PatchCode));
	}

	/**
	 * Membership comes from this explicit list, not from BarcodeCategory: PatchCode and CodablockF
	 * are TYPE_1D yet return false, while DatabarOmniDirectional in the DATABAR category returns
	 * true. A new linear constant has to be added here by hand.
	 */
	static boolean isLinearType(EncodeType barcodeType)
	{
		return (barcodeType.equals(BarcodeTypes.Linear15) || barcodeType.equals(BarcodeTypes.Codabar) || barcodeType.equals(BarcodeTypes.Code11) || barcodeType.equals(BarcodeTypes.Code39) || barcodeType.equals(BarcodeTypes.Code39FullAscii) || barcodeType.equals(BarcodeTypes.Code93) || barcodeType.equals(BarcodeTypes.Code128) || barcodeType.equals(BarcodeTypes.GS1Code128) || barcodeType.equals(BarcodeTypes.Linear9) || barcodeType.equals(BarcodeTypes.Linear10) || barcodeType.equals(BarcodeTypes.Linear8) || barcodeType.equals(BarcodeTypes.Linear12) || barcodeType.equals(BarcodeTypes.Linear23) || barcodeType.equals(BarcodeTypes.Linear11) || barcodeType.equals(BarcodeTypes.Linear25) || barcodeType.equals(BarcodeTypes.Interleaved2of5) || barcodeType.equals(BarcodeTypes.Standard2of5) || barcodeType.equals(BarcodeTypes.Matrix2of5) || barcodeType.equals(BarcodeTypes.ItalianPost25) || barcodeType.equals(BarcodeTypes.Linear22) || barcodeType.equals(BarcodeTypes.UPCA) || barcodeType.equals(BarcodeTypes.UPCE) || barcodeType.equals(BarcodeTypes.AustralianPosteParcel) || barcodeType.equals(BarcodeTypes.DeutschePostLeitcode) || barcodeType.equals(BarcodeTypes.DeutschePostIdentcode) || barcodeType.equals(BarcodeTypes.Linear26) || barcodeType.equals(BarcodeTypes.Pharmacode) || barcodeType.equals(BarcodeTypes.DatabarOmniDirectional) || barcodeType.equals(BarcodeTypes.DatabarTruncated) || barcodeType.equals(BarcodeTypes.DatabarLimited) || barcodeType.equals(BarcodeTypes.DatabarExpanded) || barcodeType.equals(BarcodeTypes.DatabarExpanded) || barcodeType.equals(BarcodeTypes.DatabarStacked) || barcodeType.equals(BarcodeTypes.DatabarStackedOmniDirectional) || barcodeType.equals(BarcodeTypes.SwissPostParcel) || barcodeType.equals(BarcodeTypes.ISSN) || barcodeType.equals(BarcodeTypes.ISMN) || barcodeType.equals(BarcodeTypes.Code16K) || barcodeType.equals(BarcodeTypes.Code32) || barcodeType.equals(BarcodeTypes.DataLogic2of5) || barcodeType.equals(BarcodeTypes.Linear29) || barcodeType.equals(BarcodeTypes.Linear68) || barcodeType.equals(BarcodeTypes.Linear69) || barcodeType.equals(BarcodeTypes.Linear73) || barcodeType.equals(BarcodeTypes.Linear74));
	}
}
