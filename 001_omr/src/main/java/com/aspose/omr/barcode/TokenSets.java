/*
 * Sorts barcode types into groups and tests a BarcodeType against them. Static arrays list the
 * BarcodeType3 constants by kind. Static predicates pass either fixed constants or a whole array
 * to BarcodeType.isCompatibleWith, so their results depend on that method. No predicate keeps
 * state. isAllSupportedTypes is the exception: it works from the runtime class of its argument and
 * its equality with BarcodeType2.ALL_SUPPORTED_TYPES.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.flags.TypeUtil;

/**
 * Fixed barcode-type lists and predicates over them. Every entry of ALL_TYPES appears in exactly
 * one of LINEAR_TYPES, MATRIX_TYPES or POSTAL_TYPES, except MICR_E13B, which is in none of
 * them. Keep that split when adding a type.
 */
public class TokenSets {
	/**
	 * Holds 83 entries, each listed once: 50 linear, 25 matrix and 7 postal make 82, and MICR_E13B
	 * is the 83rd.
	 */
	public final static BarcodeType3[] ALL_TYPES = new BarcodeType3[] {
		BarcodeType2.AUSTRALIA_POST,
		BarcodeType2.GS1_AZTEC,
		BarcodeType2.AZTEC,
		BarcodeType2.CODE39,
		BarcodeType2.CODABAR,
		BarcodeType2.CODE11,
		BarcodeType2.CODE128,
		BarcodeType2.CODE93,
		BarcodeType2.GS1_CODE128,
		BarcodeType2.CODE39_FULL_ASCII,
		BarcodeType2.CODE93_FULL_ASCII,
		BarcodeType2.DATA_MATRIX,
		BarcodeType2.DEUTSCHE_POST_IDENTCODE,
		BarcodeType2.DEUTSCHE_POST_LEITCODE,
		BarcodeType2.OPC,
		BarcodeType2.EAN14,
		BarcodeType2.EAN8,
		BarcodeType2.IATA_2OF5,
		BarcodeType2.INTERLEAVED_2OF5,
		BarcodeType2.ISSN,
		BarcodeType2.ISMN,
		BarcodeType2.ITALIAN_POST_25,
		BarcodeType2.ITF14,
		BarcodeType2.ITF6,
		BarcodeType2.MACRO_PDF417,
		BarcodeType2.MATRIX_2OF5,
		BarcodeType2.MSI,
		BarcodeType2.ONE_CODE,
		BarcodeType2.PHARMACODE,
		BarcodeType2.PATCH_CODE,
		BarcodeType2.PDF417,
		BarcodeType2.MICRO_PDF417,
		BarcodeType2.PLANET,
		BarcodeType2.POSTNET,
		BarcodeType2.PZN,
		BarcodeType2.QR,
		BarcodeType2.MICRO_QR,
		BarcodeType2.RM4SCC,
		BarcodeType2.MAILMARK,
		BarcodeType2.SCC14,
		BarcodeType2.SSCC18,
		BarcodeType2.STANDARD_2OF5,
		BarcodeType2.SUPPLEMENT,
		BarcodeType2.UPCE,
		BarcodeType2.EAN13,
		BarcodeType2.ISBN,
		BarcodeType2.UPCA,
		BarcodeType2.GS1_DATA_MATRIX,
		BarcodeType2.DATABAR_OMNI_DIRECTIONAL,
		BarcodeType2.DATABAR_TRUNCATED,
		BarcodeType2.DATABAR_LIMITED,
		BarcodeType2.DATABAR_EXPANDED,
		BarcodeType2.SWISS_POST_PARCEL,
		BarcodeType2.AUSTRALIAN_POSTE_PARCEL,
		BarcodeType2.CODE16K,
		BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL,
		BarcodeType2.DATABAR_STACKED,
		BarcodeType2.DATABAR_EXPANDED_STACKED,
		BarcodeType2.COMPACT_PDF417,
		BarcodeType2.GS1_QR,
		BarcodeType2.MAXI_CODE,
		BarcodeType2.MICR_E13B,
		BarcodeType2.CODE32,
		BarcodeType2.DATA_LOGIC_2OF5,
		BarcodeType2.DOT_CODE,
		BarcodeType2.DUTCH_KIX,
		BarcodeType2.CODABLOCK_F,
		BarcodeType2.HIBC_CODE39_LIC,
		BarcodeType2.HIBC_CODE128_LIC,
		BarcodeType2.HIBC_AZTEC_LIC,
		BarcodeType2.HIBC_DATA_MATRIX_LIC,
		BarcodeType2.HIBC_QR_LIC,
		BarcodeType2.HIBC_CODE39_PAS,
		BarcodeType2.HIBC_CODE128_PAS,
		BarcodeType2.HIBC_AZTEC_PAS,
		BarcodeType2.HIBC_DATA_MATRIX_PAS,
		BarcodeType2.HIBC_QR_PAS,
		BarcodeType2.HAN_XIN,
		BarcodeType2.GS1_HAN_XIN,
		BarcodeType2.GS1_COMPOSITE_BAR,
		BarcodeType2.GS1_DOT_CODE,
		BarcodeType2.GS1_MICRO_PDF417,
		BarcodeType2.RECT_MICRO_QR
	};
	/**
	 * Holds 50 entries, including multi-row kinds such as CODE16K, CODABLOCK_F and the stacked
	 * DATABAR types, so isLinear checks a type against these as well.
	 */
	public final static BarcodeType3[] LINEAR_TYPES = new BarcodeType3[] {
		BarcodeType2.CODE39,
		BarcodeType2.CODABAR,
		BarcodeType2.CODE11,
		BarcodeType2.CODE128,
		BarcodeType2.CODE93,
		BarcodeType2.GS1_CODE128,
		BarcodeType2.CODE39_FULL_ASCII,
		BarcodeType2.CODE93_FULL_ASCII,
		BarcodeType2.DEUTSCHE_POST_IDENTCODE,
		BarcodeType2.DEUTSCHE_POST_LEITCODE,
		BarcodeType2.OPC,
		BarcodeType2.EAN14,
		BarcodeType2.EAN8,
		BarcodeType2.IATA_2OF5,
		BarcodeType2.INTERLEAVED_2OF5,
		BarcodeType2.ISSN,
		BarcodeType2.ISMN,
		BarcodeType2.ITALIAN_POST_25,
		BarcodeType2.ITF14,
		BarcodeType2.ITF6,
		BarcodeType2.MATRIX_2OF5,
		BarcodeType2.MSI,
		BarcodeType2.PHARMACODE,
		BarcodeType2.PATCH_CODE,
		BarcodeType2.PZN,
		BarcodeType2.SCC14,
		BarcodeType2.SSCC18,
		BarcodeType2.STANDARD_2OF5,
		BarcodeType2.SUPPLEMENT,
		BarcodeType2.UPCE,
		BarcodeType2.EAN13,
		BarcodeType2.ISBN,
		BarcodeType2.UPCA,
		BarcodeType2.DATABAR_OMNI_DIRECTIONAL,
		BarcodeType2.DATABAR_TRUNCATED,
		BarcodeType2.DATABAR_LIMITED,
		BarcodeType2.DATABAR_EXPANDED,
		BarcodeType2.SWISS_POST_PARCEL,
		BarcodeType2.AUSTRALIAN_POSTE_PARCEL,
		BarcodeType2.CODE16K,
		BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL,
		BarcodeType2.DATABAR_STACKED,
		BarcodeType2.DATABAR_EXPANDED_STACKED,
		BarcodeType2.CODE32,
		BarcodeType2.DATA_LOGIC_2OF5,
		BarcodeType2.CODABLOCK_F,
		BarcodeType2.HIBC_CODE39_LIC,
		BarcodeType2.HIBC_CODE128_LIC,
		BarcodeType2.HIBC_CODE39_PAS,
		BarcodeType2.HIBC_CODE128_PAS
	};
	/**
	 * Holds 25 entries, including the PDF417 family and GS1_COMPOSITE_BAR; matrix checks here go
	 * through the named predicates rather than this array.
	 */
	public final static BarcodeType3[] MATRIX_TYPES = new BarcodeType3[] {
		BarcodeType2.AZTEC,
		BarcodeType2.GS1_AZTEC,
		BarcodeType2.DATA_MATRIX,
		BarcodeType2.MACRO_PDF417,
		BarcodeType2.PDF417,
		BarcodeType2.MICRO_PDF417,
		BarcodeType2.QR,
		BarcodeType2.MICRO_QR,
		BarcodeType2.GS1_DATA_MATRIX,
		BarcodeType2.COMPACT_PDF417,
		BarcodeType2.GS1_QR,
		BarcodeType2.MAXI_CODE,
		BarcodeType2.DOT_CODE,
		BarcodeType2.HAN_XIN,
		BarcodeType2.HIBC_AZTEC_LIC,
		BarcodeType2.HIBC_DATA_MATRIX_LIC,
		BarcodeType2.HIBC_QR_LIC,
		BarcodeType2.HIBC_AZTEC_PAS,
		BarcodeType2.HIBC_DATA_MATRIX_PAS,
		BarcodeType2.HIBC_QR_PAS,
		BarcodeType2.GS1_HAN_XIN,
		BarcodeType2.GS1_COMPOSITE_BAR,
		BarcodeType2.GS1_DOT_CODE,
		BarcodeType2.GS1_MICRO_PDF417,
		BarcodeType2.RECT_MICRO_QR
	};
	/**
	 * Holds 7 entries; six of them also appear in EXTRA_TYPES, which leaves out MAILMARK.
	 */
	public final static BarcodeType3[] POSTAL_TYPES = new BarcodeType3[] {
		BarcodeType2.PLANET,
		BarcodeType2.POSTNET,
		BarcodeType2.AUSTRALIA_POST,
		BarcodeType2.ONE_CODE,
		BarcodeType2.RM4SCC,
		BarcodeType2.MAILMARK,
		BarcodeType2.DUTCH_KIX
	};
	/**
	 * EXTRA_TYPES is not a fourth category. It is a subset of ALL_TYPES that mixes entries from
	 * LINEAR_TYPES, MATRIX_TYPES and POSTAL_TYPES.
	 */
	public final static BarcodeType3[] EXTRA_TYPES = new BarcodeType3[] {
		BarcodeType2.CODE39_FULL_ASCII,
		BarcodeType2.GS1_CODE128,
		BarcodeType2.ISBN,
		BarcodeType2.CODE128,
		BarcodeType2.CODE93,
		BarcodeType2.EAN14,
		BarcodeType2.EAN8,
		BarcodeType2.OPC,
		BarcodeType2.UPCE,
		BarcodeType2.ISMN,
		BarcodeType2.CODE39,
		BarcodeType2.ISSN,
		BarcodeType2.SUPPLEMENT,
		BarcodeType2.INTERLEAVED_2OF5,
		BarcodeType2.ITF6,
		BarcodeType2.ITF14,
		BarcodeType2.DATA_MATRIX,
		BarcodeType2.GS1_DATA_MATRIX,
		BarcodeType2.QR,
		BarcodeType2.GS1_QR,
		BarcodeType2.MICRO_QR,
		BarcodeType2.AZTEC,
		BarcodeType2.PDF417,
		BarcodeType2.MACRO_PDF417,
		BarcodeType2.COMPACT_PDF417,
		BarcodeType2.AUSTRALIA_POST,
		BarcodeType2.POSTNET,
		BarcodeType2.PLANET,
		BarcodeType2.ONE_CODE,
		BarcodeType2.RM4SCC,
		BarcodeType2.DUTCH_KIX,
		BarcodeType2.DATABAR_OMNI_DIRECTIONAL,
		BarcodeType2.DATABAR_TRUNCATED,
		BarcodeType2.DATABAR_LIMITED,
		BarcodeType2.DATABAR_EXPANDED,
		BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL,
		BarcodeType2.DATABAR_STACKED
	};

	/**
	 * True when any of the eight predicates is true. Between them they name every MATRIX_TYPES
	 * entry except COMPACT_PDF417, GS1_HAN_XIN, GS1_COMPOSITE_BAR and GS1_DOT_CODE. The first
	 * three are tested by isCompactPdf417 and isGs1HanXinOrComposite, and no predicate here names
	 * GS1_DOT_CODE.
	 */
	public static boolean matchesAny(BarcodeType type) {
		// The || chain stops at the first predicate that holds, so the order changes only how many
		// checks run, not the result.
		return isAztec(type) || isPdf417(type) || isDataMatrix(type) || isGs1DataMatrix(type)
				|| isQr(type) || isMicroPdf417(type) || isMaxiCode(type) || isDotCodeOrHanXin(type);
	}

	/**
	 * MICR_E13B is in no category array, so this is the only predicate here that names it.
	 */
	public static boolean isMicrE13b(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.MICR_E13B);
	}

	/**
	 * Covers all four Aztec entries of MATRIX_TYPES: plain, GS1 and both HIBC kinds.
	 */
	public static boolean isAztec(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.AZTEC, BarcodeType2.GS1_AZTEC,
				BarcodeType2.HIBC_AZTEC_LIC, BarcodeType2.HIBC_AZTEC_PAS);
	}

	/**
	 * Lists six constants, so MICRO_QR and RECT_MICRO_QR pass here along with plain, GS1 and HIBC
	 * QR.
	 */
	public static boolean isQr(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.QR, BarcodeType2.MICRO_QR, BarcodeType2.GS1_QR,
				BarcodeType2.HIBC_QR_LIC, BarcodeType2.HIBC_QR_PAS, BarcodeType2.RECT_MICRO_QR);
	}

	/**
	 * GS1_DATA_MATRIX is left to isGs1DataMatrix and COMPACT_PDF417 to isCompactPdf417, so
	 * isDataMatrix and isPdf417 do not cover those two.
	 */
	public static boolean isDataMatrix(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.DATA_MATRIX, BarcodeType2.HIBC_DATA_MATRIX_LIC,
				BarcodeType2.HIBC_DATA_MATRIX_PAS);
	}

	/**
	 * Kept apart from isDataMatrix, but matchesAny tests both, so either Data Matrix form passes
	 * there.
	 */
	public static boolean isGs1DataMatrix(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.GS1_DATA_MATRIX);
	}

	/**
	 * Names only MACRO_PDF417 and PDF417; MICRO_PDF417 and GS1_MICRO_PDF417 go to isMicroPdf417.
	 */
	public static boolean isPdf417(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.MACRO_PDF417, BarcodeType2.PDF417);
	}

	public static boolean isCompactPdf417(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.COMPACT_PDF417);
	}

	/**
	 * Groups the plain and GS1 micro forms together, unlike Data Matrix, where the GS1 form has
	 * its own predicate.
	 */
	public static boolean isMicroPdf417(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.MICRO_PDF417, BarcodeType2.GS1_MICRO_PDF417);
	}

	public static boolean isMaxiCode(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.MAXI_CODE);
	}

	/**
	 * Names only the plain forms; the GS1 variants of DOT_CODE and HAN_XIN are not listed here.
	 */
	public static boolean isDotCodeOrHanXin(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.DOT_CODE, BarcodeType2.HAN_XIN);
	}

	/**
	 * Pairs GS1_HAN_XIN with GS1_COMPOSITE_BAR; both are MATRIX_TYPES entries, and matchesAny does
	 * not call this predicate.
	 */
	public static boolean isGs1HanXinOrComposite(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.GS1_HAN_XIN, BarcodeType2.GS1_COMPOSITE_BAR);
	}

	/**
	 * This and the three stacked DATABAR checks below are package-private and each names one
	 * constant; all four constants are also LINEAR_TYPES entries.
	 */
	static boolean isCodablock(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.CODABLOCK_F);
	}

	static boolean isDatabarStackedOmniDirectional(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL);
	}

	static boolean isDatabarStacked(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.DATABAR_STACKED);
	}

	static boolean isDatabarExpandedStacked(BarcodeType type) {
		return type.isCompatibleWith(BarcodeType2.DATABAR_EXPANDED_STACKED);
	}

	/**
	 * Compares only getIndex, so two distinct BarcodeType3 objects with equal indexes count
	 * as the same kind.
	 */
	static boolean sameKind(BarcodeType3 first, BarcodeType3 second) {
		// A null argument throws NullPointerException when getIndex is called on it.
		return first.getIndex() == second.getIndex();
	}

	// True for the all-types marker itself or for a group that contains it
	static boolean isAllSupportedTypes(BarcodeType type) {
		// Checked first, so a single type never passes, whatever the later checks would say.
		if (TypeUtil.is(type, BarcodeType3.class)) {
			return false;
		}
		// This is BarcodeType2.ALL_SUPPORTED_TYPES, not this class's ALL_TYPES array.
		if (type.equals(BarcodeType2.ALL_SUPPORTED_TYPES)) {
			// Compares by the equals of type's own class against the single marker constant.
			return true;
		}
		if (TypeUtil.is(type, BarcodeTypes.class)) {
			// A group passes when containsAll reports the marker inside it, so a group holding
			// more than the marker still counts as all types.
			return TypeUtil.as(type, BarcodeTypes.class).containsAll(BarcodeType2.ALL_SUPPORTED_TYPES);
		}
		// Any other BarcodeType implementation is never taken as the all-types set.
		return false;
	}

	/**
	 * Passes the whole array as the list for isCompatibleWith, so type is checked against each of
	 * the 50 entries.
	 */
	public static boolean isLinear(BarcodeType type) {
		// isLinear reads LINEAR_TYPES and isPostal reads POSTAL_TYPES, so editing
		// those arrays changes these predicates. No method here reads MATRIX_TYPES or
		// EXTRA_TYPES.
		return type.isCompatibleWith(LINEAR_TYPES);
	}

	/**
	 * Checks against the 7 postal entries; MICR_E13B is in neither this array nor LINEAR_TYPES.
	 */
	public static boolean isPostal(BarcodeType type) {
		return type.isCompatibleWith(POSTAL_TYPES);
	}
}
