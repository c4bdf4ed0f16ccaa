package com.aspose.omr.barcode6;

import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;

@SerializableAnnotation
public final class BarcodeType3 extends BarcodeType{
	private short index;
	private String name;

	public BarcodeType3(short index, String name) {
		this.index = index;
		this.name = name;
	}

	private BarcodeType3() {
	}

	/**
	 Gets the index of bar code type.	 
	*/ 
	public short getIndex(){
		return index;
	}

	/**
	 Gets the name of bar code type.	 
	*/ 
	public String getName(){
		return name;
	}

	/**
	 Converts an instance of the BarcodeType3 to the string in form of BarcodeType3.Name.	 
	 @return String. object
	*/
	@Override
	public String toString() {
		return name;
	}

	public String describe() {
		return StringHelper.format(CallingConventionFlags.getFormatProvider(), "Index:{0}; Name:{1}", index, name);
	}

	/**
	 * Null gives an empty string instead of throwing.
	 */
	public static String describeOrEmpty(BarcodeType3 type) {
		if (type != null) {
			return type.describe();
		}
		return StringHelper.EMPTY;
	}

	@Override
	public boolean isCompatibleWith(BarcodeType... types)
	{
		// A single BarcodeType3 is compared directly. Anything else is first resolved into a set,
		// where an empty list means all types.
		if (types.length == 1 && TypeUtil.isInstance(types[0], BarcodeType3.class)) {
			return types[0].equals(this);
		}

		ObjectList<BarcodeType3> list = new BarcodeTypes(types).toTypeList();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals(this)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof BarcodeType3)) {
			return false;
		}

		BarcodeType3 type = (BarcodeType3) object;
		// Both the index and the name must match; a type with the same index but a different name
		// is not equal.
		return getIndex() == type.getIndex() && StringHelper.stringEquals(getName(), type.getName());
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal types hash alike.
		return getIndex() ^ 31 ^ getName().hashCode();
	}

	/**
	 Parse an instance of the BarcodeType3 from its string representation.
	 @param value String to parse. String
	 @return                The instance of BarcodeType3.
	*/
	public static BarcodeType3 parse(String value) {
		// Lookup goes through BarcodeType2.findType; this class keeps no name table.
		return BarcodeType2.findType(value);
	}
}
