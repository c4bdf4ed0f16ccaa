/*
 * Holds the fields of an ICC profile header and gives them value semantics. toString formats every
 * field into one bracketed line, copyTo and copy move the fields into another header, and equals
 * compares them one by one. clone, Clone and CloneTo all go through copy or copyTo. Any change to
 * the field set must therefore be made in copyTo and sameFields together, or copies and
 * comparisons fall out of step.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;

/**
 <summary>
 ICC Profile Header
 </summary>
 */
public class IccProfileHeader extends AbstractWrapper {

	/**
	 <summary>
	 Size of profile
	 </summary>
	 */
	public long size;

	/**
	 <summary>
	 The preferred CMM type signature
	 </summary>
	 */
	public long cmmId;

	/**
	 <summary>
	 Profile version number
	 </summary>
	 */
	public long version;

	/**
	 <summary>
	 Device class
	 </summary>
	 */
	public int deviceClass;

	/**
	 <summary>
	 Color space of data
	 </summary>
	 */
	public int colorSpace;

	/**
	 <summary>
	 Profile Connection color space
	 </summary>
	 */
	public int pcs;

	/**
	 <summary>
	 DateTime profile was created
	 </summary>
	 */
	public DateTimeValue date = new DateTimeValue();

	/**
	 <summary>
	 Profile file signature
	 </summary>
	 */
	public long magic;

	/**
	 <summary>
	 Primary platform signature
	 </summary>
	 */
	public long platform;

	/**
	 <summary>
	 Profile flags
	 </summary>
	 */
	public long flags;

	/**
	 <summary>
	 Vendor signature
	 </summary>
	 */
	public long manufacturer;

	/**
	 <summary>
	 Model signature
	 </summary>
	 */
	public long model;

	/**
	 <summary>
	 Device attributes
	 </summary>
	 */
	public long attributes;

	/**
	 <summary>
	 Rendering intent
	 </summary>
	 */
	public int renderingIntent;

	/**
	 <summary>
	 CIE XYZ values of illuminant
	 </summary>
	 */
	public XyzColor illuminant = new XyzColor();

	/**
	 <summary>
	 Creator signature
	 </summary>
	 */
	public long creator;

	/**
	 <summary>
	 Profile ID
	 </summary>
	 */
	public byte[] profileId;

	/**
	 <summary>
	 Reserved bytes
	 </summary>
	 */
	public byte[] reserved;
	
	/**
	 <summary>
	 Prepares and returns string representation of this object
	 </summary>
	 <returns>string representation of this object</returns>
	 */
	@Override
	public String toString() {
		// profileId and reserved must be non-null, and reserved must hold at least one element, or
		// formatting throws.
		msStringBuilder builder = new msStringBuilder();
		builder.appendFormat("[Size={0};", TypeUtil.box(this.size));
		builder.appendFormat(" CmmId={0};", TypeUtil.box(this.cmmId));
		
		// Version bytes are printed from index 3 down to index 0, each in hex and joined by dots.
		byte[] verBytes = BitConverter.getBytesUInt32(this.version);
		builder.appendFormat(" Version={0:x}.{1:x}.{2:x}.{3:x};", TypeUtil.box(verBytes[3]), TypeUtil.box(verBytes[2]), TypeUtil.box(verBytes[1]), TypeUtil.box(verBytes[0]));
		builder.appendFormat(" DeviceClass={0};", Clamp.signatureToString(this.deviceClass));
		builder.appendFormat(" ColorSpace={0};", TypeUtil.boxInt(this.colorSpace));
		builder.appendFormat(" Pcs={0};", TypeUtil.boxInt(this.pcs));
		builder.appendFormat(" Date={0};", TypeUtil.box(this.date));
		// Magic is shown as four characters, its bytes taken in the same reversed order as the
		// version.
		byte[] chars = BitConverter.getBytesUInt32(this.magic);
		builder.appendFormat(" Magic={0}{1}{2}{3};", TypeUtil.box((char) chars[3]), TypeUtil.box((char) chars[2]), TypeUtil.box((char) chars[1]), TypeUtil.box((char) chars[0]));
		builder.appendFormat(" Platform={0};", TypeUtil.box(this.platform));
		builder.appendFormat(" Flags={0};", TypeUtil.box(this.flags));
		builder.appendFormat(" Manufacturer={0};", TypeUtil.box(this.manufacturer));
		builder.appendFormat(" Model={0};", TypeUtil.box(this.model));
		builder.appendFormat(" Attributes={0};", TypeUtil.box(this.attributes));
		builder.appendFormat(" RenderingIntent={0};", TypeUtil.boxInt(this.renderingIntent));
		builder.appendFormat(" Illuminant={0};", TypeUtil.box(this.illuminant));
		builder.appendFormat(" Creator={0};", TypeUtil.box(this.creator));
		msStringBuilder idBuilder = new msStringBuilder();
		// Profile ID bytes are appended in hex with no separator.
		for (byte b : this.profileId)
			idBuilder.appendFormat("{0:x}", TypeUtil.box(b));
		builder.appendFormat(" ProfileID={0};", idBuilder);
		// Only the first reserved byte is printed.
		builder.appendFormat(" Reserved={0}]", TypeUtil.box(this.reserved[0]));
		return builder.toString();
	}

	/**
	 * Scalar fields are assigned directly, while date and illuminant are filled through their own
	 * copyTo into the destination's existing objects, so those objects must be non-null.
	 */
	public void copyTo(IccProfileHeader dest) {
		IccProfileHeader newDest = dest == null ? new IccProfileHeader() : dest;
		newDest.size = this.size;
		newDest.cmmId = this.cmmId;
		newDest.version = this.version;
		newDest.deviceClass = this.deviceClass;
		newDest.colorSpace = this.colorSpace;
		newDest.pcs = this.pcs;
		this.date.copyTo(newDest.date);
		newDest.magic = this.magic;
		newDest.platform = this.platform;
		newDest.flags = this.flags;
		newDest.manufacturer = this.manufacturer;
		newDest.model = this.model;
		newDest.attributes = this.attributes;
		newDest.renderingIntent = this.renderingIntent;
		this.illuminant.copyTo(newDest.illuminant);
		newDest.creator = this.creator;
		// Both arrays are assigned by reference, so afterwards the source and destination share
		// the same profileId and reserved arrays.
		newDest.profileId = this.profileId;
		newDest.reserved = this.reserved;
	}

	/**
	 * Returns a new header filled by copyTo, which shares the profileId and reserved arrays with
	 * this one.
	 */
	public IccProfileHeader copy() {
		IccProfileHeader newDest = new IccProfileHeader();
		copyTo(newDest);
		return newDest;
	}

	/**
	 * Returns copy() instead of using Object.clone, so the result follows the same copy rules as
	 * copyTo.
	 */
	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Checks every field that copyTo sets: date, illuminant and the two arrays go through
	 * ObjectHelper.areEqual, and the numbers use ==.
	 */
	private boolean sameFields(IccProfileHeader other) {
		return (
			other.size == this.size &&
			other.cmmId == this.cmmId &&
			other.version == this.version &&
			other.deviceClass == this.deviceClass &&
			other.colorSpace == this.colorSpace &&
			other.pcs == this.pcs &&
			ObjectHelper.areEqual(other.date, this.date) &&
			other.magic == this.magic &&
			other.platform == this.platform &&
			other.flags == this.flags &&
			other.manufacturer == this.manufacturer &&
			other.model == this.model &&
			other.attributes == this.attributes &&
			other.renderingIntent == this.renderingIntent &&
			ObjectHelper.areEqual(other.illuminant, this.illuminant) &&
			other.creator == this.creator &&
			ObjectHelper.areEqual(other.profileId, this.profileId) &&
			ObjectHelper.areEqual(other.reserved, this.reserved)
		);
	}

	/**
	 * Null gives false and the same reference gives true before the type check; any other
	 * IccProfileHeader is compared field by field.
	 */
	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj))
			return false;
		if (ObjectHelper.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof IccProfileHeader))
			return false;
		return sameFields((IccProfileHeader) obj);
	}

	/**
	 * obj must be non-null because equals is called on it; a null dObj gives false.
	 */
	public static boolean isEqual(IccProfileHeader obj, IccProfileHeader dObj) {
		return obj.equals(dObj);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	/**
	 * o must be an IccProfileHeader, or the cast throws ClassCastException.
	 */
	@Override
	public void CloneTo(Object o) {
		copyTo((IccProfileHeader) o);
	}
}
