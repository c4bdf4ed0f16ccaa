/*
 * Holds the fields of an ICC profile header as public values, with the date and the illuminant
 * kept as nested DateTimeNumber and XyzNumber objects. toString writes every field into one
 * bracketed line: the version bytes in hex, magic as four characters, and coded fields as names
 * looked up in this package's enum classes. copyTo, copy and both clone methods duplicate a header
 * by writing into the target's own nested objects, while the two byte arrays stay shared. equals
 * checks null, identity and type, then compares every field through matches.
 */
package com.aspose.omr.icc2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.util.FixedPoint;

/**
 * Representation of ICC profile header.
 */
public class IccHeader extends AbstractWrapper {
  public long size;
  public long cmmId;
  public long version;
  public long deviceClass;
  public long colorSpace;
  public long pcs;
  /**
   * The constructor creates this object and copyTo never replaces it, only writes into it, so a
   * target whose date is null still has a null date after copyTo.
   */
  public DateTimeNumber date;
  public long magic;
  public long platform;
  public long flags;
  public long manufacturer;
  public long model;
  public long attributes;
  public int renderingIntent;
  public XyzNumber illuminant;
  public long creator;
  /**
   * profileId and reserved start out null; toString iterates profileId and reads reserved[0], so
   * both must be set, reserved with at least one byte, before toString is called.
   */
  public byte[] profileId;
  public byte[] reserved;

  // void constructor for default instantiation
  public IccHeader() {
    // Creating both nested objects here lets copyTo fill the target's existing instances instead
    // of assigning new ones.
    date = new DateTimeNumber();
    illuminant = new XyzNumber();
  }

  @Override
  public String toString() {
    msStringBuilder builder = new msStringBuilder();
    builder.appendFormat("[Size={0};", new Object[] { size });
    builder.appendFormat(" CmmId={0};", new Object[] { cmmId });

    // The bytes are printed from index 3 down to 0; with little-endian output from getBytesUInt32,
    // a version of 0x02100000 gives bytes {00,00,10,02} and prints as 2.10.0.0.
    byte[] versionBytes = BitConverter.getBytesUInt32(version);
    builder.appendFormat(" Version={0:x}.{1:x}.{2:x}.{3:x};", new Object[] { versionBytes[3], versionBytes[2],
        versionBytes[1], versionBytes[0] });

    builder.appendFormat(" DeviceClass={0};", new Object[] { FixedPoint.formatTypeName(deviceClass) });
    builder.appendFormat(" ColorSpace={0};",
        new Object[] { EnumHelper.getName(ColorSpaceType.class, colorSpace) });
    builder.appendFormat(" Pcs={0};", new Object[] { EnumHelper.getName(ColorSpaceType.class, pcs) });
    builder.appendFormat(" Date={0};", new Object[] { date.copy() });

    byte[] magicBytes = BitConverter.getBytesUInt32(magic);
    // Masking with 0xff turns each signed byte into 0 to 255 before the char cast, so byte -128
    // prints as char 128 and not as char 0xFF80.
    builder.appendFormat(" Magic={0}{1}{2}{3};",
        new Object[] { (char) ((int) magicBytes[3] & 0xff), (char) ((int) magicBytes[2] & 0xff),
            (char) ((int) magicBytes[1] & 0xff), (char) ((int) magicBytes[0] & 0xff) });

    builder.appendFormat(" Platform={0};",
        new Object[] { EnumHelper.getName(PlatformType.class, platform) });
    builder.appendFormat(" Flags={0};",
        new Object[] { EnumHelper.getName(ProfileFlags.class, flags) });
    builder.appendFormat(" Manufacturer={0};", new Object[] { manufacturer });
    builder.appendFormat(" Model={0};", new Object[] { model });
    builder.appendFormat(" Attributes={0};",
        new Object[] { EnumHelper.getName(ProfileAttributes.class, attributes) });
    builder.appendFormat(" RenderingIntent={0};",
        new Object[] { EnumHelper.getName(RenderingIntent.class, renderingIntent) });
    builder.appendFormat(" Illuminant={0};", new Object[] { illuminant.copy() });
    builder.appendFormat(" Creator={0};", new Object[] { creator });

    msStringBuilder profileIdBuilder = new msStringBuilder();

    // A null profileId throws NullPointerException here; each byte is written in hex with no
    // separator, so bytes 0x0A and 0x01 print as a1.
    for (byte b : profileId) {
      profileIdBuilder.appendFormat("{0:x}", new Object[] { b });
    }

    builder.appendFormat(" ProfileID={0};", new Object[] { profileIdBuilder });
    builder.appendFormat(" Reserved={0}]", new Object[] { reserved[0] });

    return builder.toString();
  }

  /**
   * The caller gets the values only through a non-null target; with null they go into a fresh
   * IccHeader that is then dropped.
   */
  public void copyTo(IccHeader copyInstance) {
    IccHeader target = copyInstance == null ? new IccHeader() : copyInstance;
    target.size = this.size;
    target.cmmId = this.cmmId;
    target.version = this.version;
    target.deviceClass = this.deviceClass;
    target.colorSpace = this.colorSpace;
    target.pcs = this.pcs;
    date.copyTo(target.date);
    target.magic = this.magic;
    target.platform = this.platform;
    target.flags = this.flags;
    target.manufacturer = this.manufacturer;
    target.model = this.model;
    target.attributes = this.attributes;
    target.renderingIntent = this.renderingIntent;
    illuminant.copyTo(target.illuminant);
    target.creator = this.creator;
    // Both arrays are assigned by reference, so after a copy the two headers share the same
    // profileId and reserved arrays, and a byte written through one shows in the other.
    target.profileId = this.profileId;
    target.reserved = this.reserved;
  }

  public IccHeader copy() {
    final IccHeader copy = new IccHeader();
    copyTo(copy);
    return copy;
  }

  @Override
  public Object clone() {
    return copy();
  }

  /**
   * Compares this instance with another IccHeader
   * 
   * @param other The other instance.
   * @return Returns True if equals.
   */
  private boolean matches(IccHeader other) {
    // Primitive fields are compared with ==, the nested objects and the arrays through
    // ObjectHelper.areEqual, and the chain stops at the first field that differs.
    return (other.size) == (this.size)
        && (other.cmmId) == (this.cmmId)
        && (other.version) == (this.version)
        && (other.deviceClass) == (this.deviceClass)
        && (other.colorSpace) == (this.colorSpace)
        && (other.pcs) == (this.pcs)
        && ObjectHelper.areEqual(other.date, this.date)
        && (other.magic) == (this.magic)
        && (other.platform) == (this.platform)
        && (other.flags) == (this.flags)
        && (other.manufacturer) == (this.manufacturer)
        && (other.model) == (this.model)
        && (other.attributes) == (this.attributes)
        && (other.renderingIntent) == (this.renderingIntent)
        && ObjectHelper.areEqual(other.illuminant, this.illuminant)
        && (other.creator) == (this.creator)
        && ObjectHelper.areEqual(other.profileId, this.profileId)
        && ObjectHelper.areEqual(other.reserved, this.reserved);
  }

  /**
   * Indicates whether this instance and a specified object are equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (ObjectHelper.referenceEquals(null, obj))
      return false;

    if (ObjectHelper.referenceEquals(this, obj))
      return true;

    if (!(obj instanceof IccHeader))
      return false;

    return matches((IccHeader) obj);
  }

  /**
   * Check the Object is Equal.
   * 
   * @param a The another object
   * @param b The another object
   * 
   * @return True , If the object is Equal
   */
  public static boolean isEqual(IccHeader a, IccHeader b) {
    // a must be non-null because its equals is called; a null b yields false.
    return a.equals(b);
  }

  @Override
  public Object Clone() {
    return copy();
  }

  @Override
  public void CloneTo(Object destObj) {
    // A destObj that is not an IccHeader throws ClassCastException; null passes the cast and takes
    // copyTo's null path.
    copyTo((IccHeader) destObj);
  }
}
