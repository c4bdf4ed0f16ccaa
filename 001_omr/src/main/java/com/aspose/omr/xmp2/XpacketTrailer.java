/*
 * Represents the closing xpacket processing instruction, whose only state is whether the packet is
 * writable. toXmlString writes it, and equality and hashing depend only on that flag.
 */
package com.aspose.omr.xmp2;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.IEquatable;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * XMP trailer representation
 */
public final class XpacketTrailer implements IEquatable<XpacketTrailer>, XmlSerializable {
    private boolean writable;

    public XpacketTrailer(boolean writable) {
        setWritable(writable);
    }

    public XpacketTrailer() {
        // A trailer created without an argument is read-only and writes end='r'.
        this(false);
    }

    public final boolean getWritable() {
        return writable;
    }

    public final void setWritable(boolean value) {
        writable = value;
    }

    @Override
    public final String toXmlString() {
        // Writes the flag in single quotes, for example <?xpacket end='w'?> when writable. This
        // differs from the double-quoted trailer constants in XmpConstants.
        final String stringFormat = "<?{0} end='{1}'?>";
        return StringHelper.format(stringFormat, new Object[]{XmpConstants.packetName, getWritable()
                ? XmpConstants.writeFlag
                : XmpConstants.readFlag});
    }

    public final boolean matches(XpacketTrailer trailer) {
        if (trailer == null) {
            return false;
        }

        // Two trailers match only when both have the same writable flag; a null argument never
        // matches.
        return BooleanUtils.valuesEqual(getWritable(), trailer.getWritable());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        // The exact runtime types must be equal, not just assignable.
        if (ObjectHelper.getType(this) != ObjectHelper.getType(obj)) {
            return false;
        }

        return matches(TypeUtil.as(obj, XpacketTrailer.class));
    }

    @Override
    public int hashCode() {
        // Hashes a string made of a fixed tag and the flag, so equal trailers hash alike and only
        // two hash values are possible.
        return StringHelper.concat(new Object[]{"XMpTrailer", Boolean.valueOf(getWritable())}).hashCode();
    }
}
