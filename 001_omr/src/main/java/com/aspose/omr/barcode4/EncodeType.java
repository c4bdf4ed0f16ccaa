package com.aspose.omr.barcode4;

import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.calendar.CallingConventionFlags;

/**
 * Defines supported encode types.
 */
@SerializableAnnotation
public class EncodeType {

	/**
	 * Gets the Code. The code.
	 */
	private short code;

	public short getCode() {
		return this.code;
	}

	/**
	 * Gets the Name. The name.
	 */
	private String name;

	public String getName() {
		return this.name;
	}

	/**
	 * Gets the Kind. The kind.
	 */

	private final BarcodeCategory kind;

	public BarcodeCategory getKind() {
		return kind;
	}

	protected EncodeType(short code, String name, BarcodeCategory kind) {
		this.code = code;
		this.name = name;
		this.kind = kind;
	}

/** @deprecated */
	@Deprecated
	protected EncodeType(short code, String name, int kind) {
		// kind indexes BarcodeCategory.getValues(). An index outside that array throws
		// ArrayIndexOutOfBoundsException.
		this(code, name, BarcodeCategory.getValues()[kind]);
	}

	/**
	 * Leaves code at 0 and name null. hashCode would throw NullPointerException for such an
	 * instance.
	 */
	private EncodeType() {
		kind = BarcodeCategory.NONE;
	}

	/**
 * Returns string representation 
 */
	@Override
	public String toString() {
		return this.name;
	}

	/**
	 * Describes this BarcodeType instance.
	 */
	public String describe() {
		// Invariant culture keeps the output the same in every locale, e.g. "Index:3;
		// Name:Pdf417".
		return StringHelper.format(CallingConventionFlags.getInvariantCulture(), "Index:{0}; Name:{1}", new Object[]{Short.valueOf(this.code), this.name});
	}

	public static String toDisplayString(EncodeType value) {
		if (!(value == null)) {
			return value.describe();
		}
		return StringHelper.EMPTY;
	}

	public static boolean matchesAny(String input, EncodeType[] targets) {
		// The plain name is tried first. Parsing with parameters is only attempted if that fails.
		if (BarcodeTypes.tryParseName(input, targets)) {
			return true;
		}
		return BarcodeTypes.tryParseWithParams(input, targets);
	}

	public static boolean matchesAnyInto(String input, BarcodeTypeInfo[] targets) {
		EncodeType[] buffer = new EncodeType[] { null };
		boolean result = BarcodeTypes.tryParseWithParams(input, buffer);
		// targets must have at least one slot. A parsed type that is not a BarcodeTypeInfo throws
		// ClassCastException here, while null passes through.
		targets[0] = (BarcodeTypeInfo) buffer[0];
		return result;
	}

/**
* Returns a Boolean value indicating whether two EncodeType objects are equal
*
* @param obj Object to compare*/
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof EncodeType)) {
			return false;
		}
		EncodeType other = (EncodeType) obj;
		// Only code and name decide equality; kind is ignored. This matches hashCode.
		return this.getCode() == other.getCode() && StringHelper.equals(this.getName(), other.getName());
	}

/**
* Returns the hash code for this barcode type.
* */
	@Override
	public int hashCode() {
		// Uses the same two fields as equals. name must be non-null.
		return ((this.getCode() ^ 37) ^ this.getName().hashCode());
	}

	
	public static EncodeType parse(String name)
    {
        if (name== null || name.length()< 1)
        {
            throw new com.aspose.omr.exceptions3.OmrException( "Encode type cannot be empty");
        }

        EncodeType[] result = new EncodeType[1];
        // The boolean result is ignored. The caller gets whatever tryParseName left in the slot,
        // which starts as null.
        BarcodeTypes.tryParseName(name, result);

        return result[0];
    }

}
