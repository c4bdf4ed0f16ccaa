/*
 * Describes one declared attribute for schema validation: its name, its qualified use name, its
 * occurrence bounds, its type and value context, an optional list of allowed values, and a default
 * or fixed value. Subclasses build it through the protected constructors and fill it through the
 * setters. The two match methods read that state to check an instance value. Both methods
 * dereference the context, and matchesPattern also dereferences the enumeration, so those fields
 * must be set before the checks that read them.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.collections5.ObjectList;

public abstract class AttributeDecl2 {
	protected String name;
	protected QName use = QName.EMPTY;
	protected boolean fixed = false;
	/**
	 * Starts at 0 (AttributeUse.DEFAULT) unless a setter changes it, because no constructor
	 * assigns it.
	 */
	protected int defaultKind; // one of the AttributeUse values
	protected long minOccurs;
	protected long maxOccurs;
	protected SchemaType type;
	protected SchemaValueType context;
	protected ObjectList<String> enumeration;
	protected String defaultValue;
	protected Object value;


	/**
	 * -1 marks both occurrence bounds as not given. The no-argument constructor instead leaves
	 * them at 0 and keeps use at QName.EMPTY.
	 */
	protected AttributeDecl2(QName use, String name) {
		this.use = use;
		this.name = name;
		this.minOccurs = -1;
		this.maxOccurs = -1;
	}

	protected AttributeDecl2() {}


    public final QName getUse() {
        return use;
    }

    public final void setUse(QName value) {
        use = value;
    }


    public final String getName() {
        // A null name reads back as the empty string, so callers can compare it without a null
        // check. setName can still store null.
        return name != null ? name : StringHelper.EMPTY;
    }

    public final void setName(String value) {
        name = value;
    }


    public final boolean isFixed() {
        return fixed;
    }

    public final void setFixed(boolean value) {
        fixed = value;
    }


    public final int getDefaultKind() {
        return defaultKind;
    }

    public final void setDefaultKind(int value) {
        defaultKind = value;
    }


    public final long getMinOccurs() {
        return minOccurs;
    }

    public final void setMinOccurs(long value) {
        minOccurs = value;
    }


    public final long getMaxOccurs() {
        return maxOccurs;
    }

    public final void setMaxOccurs(long value) {
        maxOccurs = value;
    }


    public final SchemaType getType() {
        return type;
    }

    public final void setType(SchemaType value) {
        type = value;
    }


    public final SchemaValueType getContext() {
        return context;
    }

    public final void setContext(SchemaValueType value) {
        context = value;
    }


    /**
     * The list is created on the first add, so an attribute that never receives a value keeps a
     * null enumeration. Duplicates are added again, not merged.
     */
    public final void addEnumeration(String value) {
        if (enumeration == null) {
			enumeration = new ObjectList<>();
		}

        enumeration.addItem(value);
    }


    /**
     * Returns null until addEnumeration or setEnumeration has supplied a list.
     */
    public final ObjectList<String> getEnumeration() {
        return enumeration;
    }

    public final void setEnumeration(ObjectList<String> value) {
        enumeration = value;
    }


    public final String getDefaultValue() {
        // Like getName, this maps a stored null to the empty string.
        return defaultValue != null ? defaultValue : StringHelper.EMPTY;
    }

    public final void setDefaultValue(String value) {
        defaultValue = value;
    }


    public final Object getValue() {
        return value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }


    /**
     * Integer codes kept in defaultKind. The names are registered with EnumBuilder so each code
     * maps to a display name. FIXED and REQUIRED_FIXED are the only codes that matchesFixedValue
     * treats as fixed.
     */
    public static final class AttributeUse extends EnumBase {
        public static final int DEFAULT = 0;
        public static final int REQUIRED = 1;
        public static final int IMPLIED = 2;
        public static final int FIXED = 3;
        public static final int REQUIRED_FIXED = 4;

        private AttributeUse() {
        }

        static {
            register(new EnumBuilder(AttributeUse.class, Integer.class) {
                {
                    add("Default", DEFAULT);
                    add("Required", REQUIRED);
                    add("Implied", IMPLIED);
                    add("Fixed", FIXED);
                    add("RequiredFixed", REQUIRED_FIXED);
                }
            });
        }
    }

    /**
     * Only tokenized types 8 and 9 are checked against the enumeration, and other types always
     * match. For those two types the enumeration must be set, and context must be set for every
     * type.
     */
    public final boolean matchesPattern(Object value) {
        return (context.getTokenizedType() != 8
                && context.getTokenizedType() != 9) || enumeration.contains(value.toString());
    }

    public final boolean matchesFixedValue(Object value) {
        // Kinds that are not fixed accept any value. A fixed kind needs a stored value that
        // context.areEqual judges equal. For example, REQUIRED (1) returns true without touching
        // value, while FIXED (3) with a null value returns false.
        return (defaultKind != AttributeUse.FIXED
                && defaultKind != AttributeUse.REQUIRED_FIXED) || (this.value != null && context.areEqual(value, this.value));
    }
}
