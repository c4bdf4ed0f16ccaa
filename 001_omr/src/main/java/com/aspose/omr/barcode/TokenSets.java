package com.aspose.omr.barcode;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.decoding.BarcodeTypeConstants;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.decoding.SingleBarcodeType;
import com.aspose.omr.flags.TypeUtil;

/**
 * Fixed barcode-type lists and predicates over them. Every entry of ALL_TYPES appears in exactly
 * one of OPERATOR_TYPES, DELIMITER_TYPES or SPECIAL_TYPES, except MICR_E13B, which is in none of
 * them. Keep that split when adding a type.
 */
public class TokenSets {
	public final static SingleBarcodeType[] ALL_TYPES = new SingleBarcodeType[] {
		BarcodeTypeConstants.AUSTRALIA_POST,
		BarcodeTypeConstants.GS1_AZTEC,
		BarcodeTypeConstants.AZTEC,
		BarcodeTypeConstants.CODE39,
		BarcodeTypeConstants.CODABAR,
		BarcodeTypeConstants.CODE11,
		BarcodeTypeConstants.CODE128,
		BarcodeTypeConstants.CODE93,
		BarcodeTypeConstants.GS1_CODE128,
		BarcodeTypeConstants.CODE39_FULL_ASCII,
		BarcodeTypeConstants.CODE93_FULL_ASCII,
		BarcodeTypeConstants.DATA_MATRIX,
		BarcodeTypeConstants.DEUTSCHE_POST_IDENTCODE,
		BarcodeTypeConstants.DEUTSCHE_POST_LEITCODE,
		BarcodeTypeConstants.OPC,
		BarcodeTypeConstants.EAN14,
		BarcodeTypeConstants.EAN8,
		BarcodeTypeConstants.IATA_2OF5,
		BarcodeTypeConstants.INTERLEAVED_2OF5,
		BarcodeTypeConstants.ISSN,
		BarcodeTypeConstants.ISMN,
		BarcodeTypeConstants.ITALIAN_POST_25,
		BarcodeTypeConstants.ITF14,
		BarcodeTypeConstants.ITF6,
		BarcodeTypeConstants.MACRO_PDF417,
		BarcodeTypeConstants.MATRIX_2OF5,
		BarcodeTypeConstants.MSI,
		BarcodeTypeConstants.ONE_CODE,
		BarcodeTypeConstants.PHARMACODE,
		BarcodeTypeConstants.PATCH_CODE,
		BarcodeTypeConstants.PDF417,
		BarcodeTypeConstants.MICRO_PDF417,
		BarcodeTypeConstants.PLANET,
		BarcodeTypeConstants.POSTNET,
		BarcodeTypeConstants.PZN,
		BarcodeTypeConstants.QR,
		BarcodeTypeConstants.MICRO_QR,
		BarcodeTypeConstants.RM4SCC,
		BarcodeTypeConstants.MAILMARK,
		BarcodeTypeConstants.SCC14,
		BarcodeTypeConstants.SSCC18,
		BarcodeTypeConstants.STANDARD_2OF5,
		BarcodeTypeConstants.SUPPLEMENT,
		BarcodeTypeConstants.UPCE,
		BarcodeTypeConstants.EAN13,
		BarcodeTypeConstants.ISBN,
		BarcodeTypeConstants.UPCA,
		BarcodeTypeConstants.GS1_DATA_MATRIX,
		BarcodeTypeConstants.DATABAR_OMNI_DIRECTIONAL,
		BarcodeTypeConstants.DATABAR_TRUNCATED,
		BarcodeTypeConstants.DATABAR_LIMITED,
		BarcodeTypeConstants.DATABAR_EXPANDED,
		BarcodeTypeConstants.SWISS_POST_PARCEL,
		BarcodeTypeConstants.AUSTRALIAN_POSTE_PARCEL,
		BarcodeTypeConstants.CODE16K,
		BarcodeTypeConstants.DATABAR_STACKED_OMNI_DIRECTIONAL,
		BarcodeTypeConstants.DATABAR_STACKED,
		BarcodeTypeConstants.DATABAR_EXPANDED_STACKED,
		BarcodeTypeConstants.COMPACT_PDF417,
		BarcodeTypeConstants.GS1_QR,
		BarcodeTypeConstants.MAXI_CODE,
		BarcodeTypeConstants.MICR_E13B,
		BarcodeTypeConstants.CODE32,
		BarcodeTypeConstants.DATA_LOGIC_2OF5,
		BarcodeTypeConstants.DOT_CODE,
		BarcodeTypeConstants.DUTCH_KIX,
		BarcodeTypeConstants.CODABLOCK_F,
		BarcodeTypeConstants.HIBC_CODE39_LIC,
		BarcodeTypeConstants.HIBC_CODE128_LIC,
		BarcodeTypeConstants.HIBC_AZTEC_LIC,
		BarcodeTypeConstants.HIBC_DATA_MATRIX_LIC,
		BarcodeTypeConstants.HIBC_QR_LIC,
		BarcodeTypeConstants.HIBC_CODE39_PAS,
		BarcodeTypeConstants.HIBC_CODE128_PAS,
		BarcodeTypeConstants.HIBC_AZTEC_PAS,
		BarcodeTypeConstants.HIBC_DATA_MATRIX_PAS,
		BarcodeTypeConstants.HIBC_QR_PAS,
		BarcodeTypeConstants.HAN_XIN,
		BarcodeTypeConstants.GS1_HAN_XIN,
		BarcodeTypeConstants.GS1_COMPOSITE_BAR,
		BarcodeTypeConstants.GS1_DOT_CODE,
		BarcodeTypeConstants.GS1_MICRO_PDF417,
		BarcodeTypeConstants.RECT_MICRO_QR
	};
	public final static SingleBarcodeType[] OPERATOR_TYPES = new SingleBarcodeType[] {
		BarcodeTypeConstants.CODE39,
		BarcodeTypeConstants.CODABAR,
		BarcodeTypeConstants.CODE11,
		BarcodeTypeConstants.CODE128,
		BarcodeTypeConstants.CODE93,
		BarcodeTypeConstants.GS1_CODE128,
		BarcodeTypeConstants.CODE39_FULL_ASCII,
		BarcodeTypeConstants.CODE93_FULL_ASCII,
		BarcodeTypeConstants.DEUTSCHE_POST_IDENTCODE,
		BarcodeTypeConstants.DEUTSCHE_POST_LEITCODE,
		BarcodeTypeConstants.OPC,
		BarcodeTypeConstants.EAN14,
		BarcodeTypeConstants.EAN8,
		BarcodeTypeConstants.IATA_2OF5,
		BarcodeTypeConstants.INTERLEAVED_2OF5,
		BarcodeTypeConstants.ISSN,
		BarcodeTypeConstants.ISMN,
		BarcodeTypeConstants.ITALIAN_POST_25,
		BarcodeTypeConstants.ITF14,
		BarcodeTypeConstants.ITF6,
		BarcodeTypeConstants.MATRIX_2OF5,
		BarcodeTypeConstants.MSI,
		BarcodeTypeConstants.PHARMACODE,
		BarcodeTypeConstants.PATCH_CODE,
		BarcodeTypeConstants.PZN,
		BarcodeTypeConstants.SCC14,
		BarcodeTypeConstants.SSCC18,
		BarcodeTypeConstants.STANDARD_2OF5,
		BarcodeTypeConstants.SUPPLEMENT,
		BarcodeTypeConstants.UPCE,
		BarcodeTypeConstants.EAN13,
		BarcodeTypeConstants.ISBN,
		BarcodeTypeConstants.UPCA,
		BarcodeTypeConstants.DATABAR_OMNI_DIRECTIONAL,
		BarcodeTypeConstants.DATABAR_TRUNCATED,
		BarcodeTypeConstants.DATABAR_LIMITED,
		BarcodeTypeConstants.DATABAR_EXPANDED,
		BarcodeTypeConstants.SWISS_POST_PARCEL,
		BarcodeTypeConstants.AUSTRALIAN_POSTE_PARCEL,
		BarcodeTypeConstants.CODE16K,
		BarcodeTypeConstants.DATABAR_STACKED_OMNI_DIRECTIONAL,
		BarcodeTypeConstants.DATABAR_STACKED,
		BarcodeTypeConstants.DATABAR_EXPANDED_STACKED,
		BarcodeTypeConstants.CODE32,
		BarcodeTypeConstants.DATA_LOGIC_2OF5,
		BarcodeTypeConstants.CODABLOCK_F,
		BarcodeTypeConstants.HIBC_CODE39_LIC,
		BarcodeTypeConstants.HIBC_CODE128_LIC,
		BarcodeTypeConstants.HIBC_CODE39_PAS,
		BarcodeTypeConstants.HIBC_CODE128_PAS
	};
	public final static SingleBarcodeType[] DELIMITER_TYPES = new SingleBarcodeType[] {
		BarcodeTypeConstants.AZTEC,
		BarcodeTypeConstants.GS1_AZTEC,
		BarcodeTypeConstants.DATA_MATRIX,
		BarcodeTypeConstants.MACRO_PDF417,
		BarcodeTypeConstants.PDF417,
		BarcodeTypeConstants.MICRO_PDF417,
		BarcodeTypeConstants.QR,
		BarcodeTypeConstants.MICRO_QR,
		BarcodeTypeConstants.GS1_DATA_MATRIX,
		BarcodeTypeConstants.COMPACT_PDF417,
		BarcodeTypeConstants.GS1_QR,
		BarcodeTypeConstants.MAXI_CODE,
		BarcodeTypeConstants.DOT_CODE,
		BarcodeTypeConstants.HAN_XIN,
		BarcodeTypeConstants.HIBC_AZTEC_LIC,
		BarcodeTypeConstants.HIBC_DATA_MATRIX_LIC,
		BarcodeTypeConstants.HIBC_QR_LIC,
		BarcodeTypeConstants.HIBC_AZTEC_PAS,
		BarcodeTypeConstants.HIBC_DATA_MATRIX_PAS,
		BarcodeTypeConstants.HIBC_QR_PAS,
		BarcodeTypeConstants.GS1_HAN_XIN,
		BarcodeTypeConstants.GS1_COMPOSITE_BAR,
		BarcodeTypeConstants.GS1_DOT_CODE,
		BarcodeTypeConstants.GS1_MICRO_PDF417,
		BarcodeTypeConstants.RECT_MICRO_QR
	};
	public final static SingleBarcodeType[] SPECIAL_TYPES = new SingleBarcodeType[] {
		BarcodeTypeConstants.PLANET,
		BarcodeTypeConstants.POSTNET,
		BarcodeTypeConstants.AUSTRALIA_POST,
		BarcodeTypeConstants.ONE_CODE,
		BarcodeTypeConstants.RM4SCC,
		BarcodeTypeConstants.MAILMARK,
		BarcodeTypeConstants.DUTCH_KIX
	};
	/**
	 * EXTRA_TYPES is not a fourth category. It is a subset of ALL_TYPES that mixes entries from
	 * OPERATOR_TYPES, DELIMITER_TYPES and SPECIAL_TYPES.
	 */
	public final static SingleBarcodeType[] EXTRA_TYPES = new SingleBarcodeType[] {
		BarcodeTypeConstants.CODE39_FULL_ASCII,
		BarcodeTypeConstants.GS1_CODE128,
		BarcodeTypeConstants.ISBN,
		BarcodeTypeConstants.CODE128,
		BarcodeTypeConstants.CODE93,
		BarcodeTypeConstants.EAN14,
		BarcodeTypeConstants.EAN8,
		BarcodeTypeConstants.OPC,
		BarcodeTypeConstants.UPCE,
		BarcodeTypeConstants.ISMN,
		BarcodeTypeConstants.CODE39,
		BarcodeTypeConstants.ISSN,
		BarcodeTypeConstants.SUPPLEMENT,
		BarcodeTypeConstants.INTERLEAVED_2OF5,
		BarcodeTypeConstants.ITF6,
		BarcodeTypeConstants.ITF14,
		BarcodeTypeConstants.DATA_MATRIX,
		BarcodeTypeConstants.GS1_DATA_MATRIX,
		BarcodeTypeConstants.QR,
		BarcodeTypeConstants.GS1_QR,
		BarcodeTypeConstants.MICRO_QR,
		BarcodeTypeConstants.AZTEC,
		BarcodeTypeConstants.PDF417,
		BarcodeTypeConstants.MACRO_PDF417,
		BarcodeTypeConstants.COMPACT_PDF417,
		BarcodeTypeConstants.AUSTRALIA_POST,
		BarcodeTypeConstants.POSTNET,
		BarcodeTypeConstants.PLANET,
		BarcodeTypeConstants.ONE_CODE,
		BarcodeTypeConstants.RM4SCC,
		BarcodeTypeConstants.DUTCH_KIX,
		BarcodeTypeConstants.DATABAR_OMNI_DIRECTIONAL,
		BarcodeTypeConstants.DATABAR_TRUNCATED,
		BarcodeTypeConstants.DATABAR_LIMITED,
		BarcodeTypeConstants.DATABAR_EXPANDED,
		BarcodeTypeConstants.DATABAR_STACKED_OMNI_DIRECTIONAL,
		BarcodeTypeConstants.DATABAR_STACKED
	};

	/**
	 * True when any of the eight predicates is true. Between them they name every DELIMITER_TYPES
	 * entry except COMPACT_PDF417, GS1_HAN_XIN, GS1_COMPOSITE_BAR and GS1_DOT_CODE. The first
	 * three are tested by isBlank and isGs1HanXinOrComposite, and no predicate here names
	 * GS1_DOT_CODE.
	 */
	public static boolean matchesAny(BarcodeType type) {
		return isAnnotation(type) || isCommand(type) || isNumber(type) || isAtom(type)
				|| isRange(type) || isLink(type) || isMaxiCode(type) || isTag(type);
	}

	/**
	 * This is the only test that names MICR_E13B, since no list here other than ALL_TYPES holds
	 * it.
	 */
	public static boolean isSpecialMark(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.MICR_E13B);
	}

	/**
	 * Each predicate passes a fixed set of constants to one isCompatibleWith call. No constant
	 * appears in more than one predicate, so moving a constant changes which predicate matches it.
	 */
	public static boolean isAnnotation(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.AZTEC, BarcodeTypeConstants.GS1_AZTEC,
				BarcodeTypeConstants.HIBC_AZTEC_LIC, BarcodeTypeConstants.HIBC_AZTEC_PAS);
	}

	public static boolean isRange(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.QR, BarcodeTypeConstants.MICRO_QR, BarcodeTypeConstants.GS1_QR,
				BarcodeTypeConstants.HIBC_QR_LIC, BarcodeTypeConstants.HIBC_QR_PAS, BarcodeTypeConstants.RECT_MICRO_QR);
	}

	/**
	 * GS1_DATA_MATRIX is left to isAtom and COMPACT_PDF417 to isBlank, so isNumber and isCommand
	 * do not cover those two.
	 */
	public static boolean isNumber(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.DATA_MATRIX, BarcodeTypeConstants.HIBC_DATA_MATRIX_LIC,
				BarcodeTypeConstants.HIBC_DATA_MATRIX_PAS);
	}

	public static boolean isAtom(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.GS1_DATA_MATRIX);
	}

	public static boolean isCommand(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.MACRO_PDF417, BarcodeTypeConstants.PDF417);
	}

	public static boolean isBlank(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.COMPACT_PDF417);
	}

	public static boolean isLink(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.MICRO_PDF417, BarcodeTypeConstants.GS1_MICRO_PDF417);
	}

	public static boolean isMaxiCode(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.MAXI_CODE);
	}

	public static boolean isTag(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.DOT_CODE, BarcodeTypeConstants.HAN_XIN);
	}

	public static boolean isGs1HanXinOrComposite(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.GS1_HAN_XIN, BarcodeTypeConstants.GS1_COMPOSITE_BAR);
	}

	/**
	 * These package-private tests each name a single constant, and matchesAny does not call them.
	 */
	static boolean isCodablock(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.CODABLOCK_F);
	}

	static boolean isSeparator(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.DATABAR_STACKED_OMNI_DIRECTIONAL);
	}

	static boolean isSymbol(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.DATABAR_STACKED);
	}

	static boolean isComment(BarcodeType type) {
		return type.isCompatibleWith(BarcodeTypeConstants.DATABAR_EXPANDED_STACKED);
	}

	/**
	 * Compares only getIndex, so two distinct SingleBarcodeType objects with equal indexes count
	 * as the same kind.
	 */
	static boolean sameKind(SingleBarcodeType first, SingleBarcodeType second) {
		return first.getIndex() == second.getIndex();
	}

	// True for the all-types marker itself or for a group that contains it
	static boolean isLabelLike(BarcodeType type) {
		// Checked first, so a single type is never label-like, whatever the later checks would
		// say.
		if (TypeUtil.is(type, SingleBarcodeType.class)) {
			return false;
		}
		// This is BarcodeTypeConstants.ALL_TYPES, not this class's ALL_TYPES array.
		if (type.equals(BarcodeTypeConstants.ALL_TYPES)) {
			return true;
		}
		if (TypeUtil.is(type, BarcodeTypes.class)) {
			// A group passes only if it holds every member of the marker. Any other kind of type
			// returns false.
			return TypeUtil.as(type, BarcodeTypes.class).containsAll(BarcodeTypeConstants.ALL_TYPES);
		}
		return false;
	}

	public static boolean isInFirstSet(BarcodeType type) {
		// isInFirstSet reads OPERATOR_TYPES and isInSecondSet reads SPECIAL_TYPES, so editing
		// those arrays changes these predicates. No method here reads DELIMITER_TYPES or
		// EXTRA_TYPES.
		return type.isCompatibleWith(OPERATOR_TYPES);
	}

	public static boolean isInSecondSet(BarcodeType type) {
		return type.isCompatibleWith(SPECIAL_TYPES);
	}
}
