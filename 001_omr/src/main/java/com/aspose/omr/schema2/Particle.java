/*
 * Holds the minOccurs and maxOccurs of a schema particle as Decimals, each starting at one, plus a
 * flag set recording which of them was given explicitly. The string accessors serve the schema
 * attributes: an unset flag reads back as null, and maxOccurs maps 'unbounded' to Decimal.MaxValue
 * and back. The Decimal setters reject negative or fractional values, and both maxOccurs setters
 * drop minOccurs to zero when maxOccurs is zero and minOccurs was never set. getWildcard gives a
 * qualified name for element and wildcard particles.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Decimal;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.XmlConvert;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.schema.AttributeMapping;
import com.aspose.omr.schema.IgnoreMapping;

public abstract class Particle extends Annotated {

    /**
     * Bit values combined in occursFlags: MIN is 1 and MAX is 2, so 3 means both were given, and
     * NONE (0) means neither.
     */
    @MarkerAnnotation
    private static final class Occurs extends EnumBase {
        public static final int NONE = 0;
        public static final int MIN = 1;
        public static final int MAX = 2;

        static {
            register(new EnumBase.FlagsEnumBuilder(Occurs.class, Integer.class) {
                {
                    addConstant("None", (long) NONE);
                    addConstant("Min", (long) MIN);
                    addConstant("Max", (long) MAX);
                }
            });
        }
    }

    /**
     * Each field gets its own copy because the setters write into it with copyTo; without copy()
     * they would overwrite the shared Decimal.One.
     */
    private Decimal minOccursValue = Decimal.One.copy();
    private Decimal maxOccursValue = Decimal.One.copy();
    // Records which of minOccurs / maxOccurs were set explicitly.
    private int occursFlags;

    @AttributeMapping(name = "minOccurs")
    public final String getMinOccurs() {
        // Example: after setMinOccurs("3") the MIN bit is set and this returns "3"; after
        // setMinOccurs(null) the value is back to one but this returns null.
        return (this.occursFlags & Occurs.MIN) == 0 ? null
                : XmlConvert.toXmlString(this.minOccursValue.copy());
    }

    @AttributeMapping(name = "minOccurs")
    public final void setMinOccurs(String value) {
        // Null restores the default of one and clears the flag, so the attribute reads as absent
        // again.
        if (value == null) {
            Decimal.One.copyTo(this.minOccursValue);
            this.occursFlags &= ~Occurs.MIN;
            return;
        }
        XmlConvert.parseDecimal(value).copyTo(this.minOccursValue);
        if (Decimal.isLessThan(this.minOccursValue, Decimal.Zero)) {
            throw new BaseSchemaException("The value for the 'minOccurs' attribute must be xsd:nonNegativeInteger.",
                    StringHelper.Empty);
        }
        this.occursFlags |= Occurs.MIN;
    }

    @AttributeMapping(name = "maxOccurs")
    public final String getMaxOccurs() {
        // Checked in order: an unset flag gives null, Decimal.MaxValue gives "unbounded", and
        // anything else gives the number.
        return (this.occursFlags & Occurs.MAX) == 0 ? null
                : Decimal.isEqual(this.maxOccursValue, Decimal.MaxValue) ? "unbounded"
                        : XmlConvert.toXmlString(this.maxOccursValue.copy());
    }

    @AttributeMapping(name = "maxOccurs")
    public final void setMaxOccurs(String value) {
        if (value == null) {
            Decimal.One.copyTo(this.maxOccursValue);
            this.occursFlags &= ~Occurs.MAX;
            return;
        }
        // Exact, case-sensitive match; storing MaxValue lets getMaxOccurs turn it back into
        // "unbounded".
        if ("unbounded".equals(value)) {
            Decimal.MaxValue.copyTo(this.maxOccursValue);
        } else {
            XmlConvert.parseDecimal(value).copyTo(this.maxOccursValue);
            if (Decimal.isLessThan(this.maxOccursValue, Decimal.Zero)) {
                throw new BaseSchemaException(
                        "The value for the 'maxOccurs' attribute must be xsd:nonNegativeInteger or 'unbounded'.",
                        StringHelper.Empty);
            }
            // Example: maxOccurs="0" with no explicit minOccurs lowers minOccurs from one to zero
            // so that it does not exceed maxOccurs; an explicit minOccurs of 2 is left as it is.
            if (Decimal.isEqual(this.maxOccursValue, Decimal.Zero)
                    && (this.occursFlags & Occurs.MIN) == 0) {
                Decimal.Zero.copyTo(this.minOccursValue);
            }
        }
        this.occursFlags |= Occurs.MAX;
    }

    @IgnoreMapping
    public final Decimal getMinOccursValue() {
        return this.minOccursValue;
    }

    @IgnoreMapping
    public final void setMinOccursValue(Decimal value) {
        // Truncating to scale 0 tests for a whole number: 2.5 becomes 2, which is unequal, so it
        // throws; 3 stays 3 and passes; -1 fails the first test.
        if (Decimal.isLessThan(value, Decimal.Zero)
                || !Decimal.isEqual(value, new Decimal(value.toBigDecimal().setScale(0, java.math.RoundingMode.DOWN)))) {
            throw new BaseSchemaException("The value for the 'minOccurs' attribute must be xsd:nonNegativeInteger.",
                    StringHelper.Empty);
        }
        value.copyTo(this.minOccursValue);
        this.occursFlags |= Occurs.MIN;
    }

    @IgnoreMapping
    public final Decimal getMaxOccursValue() {
        return this.maxOccursValue;
    }

    @IgnoreMapping
    public final void setMaxOccursValue(Decimal value) {
        // Same whole-number and sign test as setMinOccursValue, followed by the same lowering of
        // an unset minOccurs when the value is zero.
        if (Decimal.isLessThan(value, Decimal.Zero)
                || !Decimal.isEqual(value, new Decimal(value.toBigDecimal().setScale(0, java.math.RoundingMode.DOWN)))) {
            throw new BaseSchemaException(
                    "The value for the 'maxOccurs' attribute must be xsd:nonNegativeInteger or 'unbounded'.",
                    StringHelper.Empty);
        }
        value.copyTo(this.maxOccursValue);
        if (Decimal.isEqual(this.maxOccursValue, Decimal.Zero)
                && (this.occursFlags & Occurs.MIN) == 0) {
            Decimal.Zero.copyTo(this.minOccursValue);
        }
        this.occursFlags |= Occurs.MAX;
    }

    public boolean isUnbounded() {
        return Decimal.isEqual(this.maxOccursValue, Decimal.Zero);
    }

    public final boolean isMaxOccursZero() {
        return Decimal.isGreaterThan(this.maxOccursValue, Decimal.One);
    }

    public String getDefaultName() {
        return StringHelper.Empty;
    }

    /**
     * Elements give their resolved ref. Wildcard owners give "*" with the trimmed namespace, or
     * "##any" when it is null or blank. Anything else gives QName.EMPTY.
     */
    public final QName getWildcard() {
        SchemaElement element = TypeUtil.asType(this, SchemaElement.class);
        if (element != null) {
            return element.getResolvedRef();
        }
        WildcardOwner wildcard = TypeUtil.asType(this, WildcardOwner.class);
        if (wildcard != null) {
            String i = wildcard.getNamespace();
            if (i != null) {
                i = StringHelper.trim(i);
            } else {
                i = StringHelper.Empty;
            }
            return new QName("*", i.length() == 0 ? "##any" : i);
        }
        return QName.EMPTY;
    }

    private static class DefaultParticle extends Particle {
        @Override
        public boolean isUnbounded() {
            return true;
        }
    }
    /**
     * Shared instance whose isUnbounded override returns true whatever its maxOccursValue holds.
     */
    public static final Particle DEFAULT = new DefaultParticle();
}
