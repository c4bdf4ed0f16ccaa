package com.aspose.omr.schema2;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.ValidationEventSink;
import com.aspose.omr.System.Xml.XmlNodeItem;

/**
 * Adds a namespace, int occurrence bounds and a special kind. The XmlNodeItem getters delegate to
 * these properties.
 */
public final class XmlAttributeDecl extends AttributeDecl2 implements XmlNodeItem, Cloneable {
	// Fields
	private String namespace;
	/**
	 * These int bounds are separate from the inherited long minOccurs and maxOccurs.
	 * getMinimumOccurs and getMaximumOccurs read only the int pair.
	 */
	private int minOccurs2;
	private int maxOccurs2;
	private int derivation;
	private int whiteSpace;
	/**
	 * Starts as NONE, so hasKind is false until setKind is called.
	 */
	private int kind = SpecialAttributeKind.NONE;
	private boolean nillable;
	private boolean isAbstract;
	private boolean standalone;
	private XmlSchemaAttribute identity;


	public XmlAttributeDecl(QName use, String name) {
		super(use, name);
	}


	public XmlAttributeDecl(QName use) {
		super(use, null);
	}


	private XmlAttributeDecl() {
	}


	// XmlNodeItem
	@Override
	public final String getLocalName() {
	    return getName();
    }


	@Override
	public final String getQualifiedName() {
		// The qualified name comes from the use QName, not from the name field.
		return getUse().getName();
	}


	@Override
	public final int getMinimumOccurs() {
		return getMinOccurs2();
	}


	@Override
	public final int getMaximumOccurs() {
		return getMaxOccurs2();
	}


    @Override
    public final boolean hasContextKind() {
        // Reads the context's tokenized type, so context must be set.
        return getContextKind() != 0;
    }


	@Override
    public final boolean isFixedValue() {
	    return isFixed();
    }


	@Override
	public final boolean hasKind() {
		return getKind() != SpecialAttributeKind.NONE;
	}


	@Override
    public final String getNamespaceUri() {
	    return getNamespace();
    }


	@Override
    public final Object getValueObject() {
	    return getValue();
    }


	@Override
    public final int getDerivationValue() {
	    return getDerivation();
    }


	@Override
    public final int getWhiteSpaceValue() {
	    return getWhiteSpace();
    }
	// XmlNodeItem


	// Properties
	/**
	 * The attribute's qualified name, the inherited use QName.
	 */
	public final QName getQName() {
		return getUse();
	}


	/**
	 * The AttributeDecl2.AttributeUse code of the declaration's default.
	 */
	public final int getUseType() {
		return getDefaultKind();
	}


	/**
	 * True when the declaration comes from the external subset, which a standalone document
	 * may not rely on.
	 */
	public final boolean isStandalone() {
		return this.standalone;
	}
	public final void setStandalone(boolean value) {
		this.standalone = value;
	}


	public final int getMaxOccurs2() {
		return this.maxOccurs2;
	}
	public final void setMaxOccurs2(int value) {
		this.maxOccurs2 = value;
	}


	public final int getMinOccurs2() {
		return this.minOccurs2;
	}
	public final void setMinOccurs2(int value) {
		this.minOccurs2 = value;
	}


	public final int getWhiteSpace() {
		return this.whiteSpace;
	}
	public final void setWhiteSpace(int value) {
		this.whiteSpace = value;
	}


	public final int getDerivation() {
		return this.derivation;
	}
	public final void setDerivation(int value) {
		this.derivation = value;
	}


	public final String getNamespace() {
		return namespace != null ? namespace : StringHelper.EMPTY;
	}
	public final void setNamespace(String value) {
		this.namespace = value;
	}


	public final int getContextKind() {
		return getContext().getTokenizedType();
	}
	public final void setContextKind(int value) {
		// Replaces the context with the built-in type for this code. getContextKind reads the code
		// back from that type.
		setContext(SchemaValueType.getBuiltinType(value));
	}


	public final int getKind() {
		return this.kind;
	}
	public final void setKind(int value) {
		this.kind = value;
	}
	// Properties


	// Boolean properties
    public final boolean isNillable() {
        return nillable;
    }

    public final boolean isAbstract() {
        return isAbstract;
    }
    public final void setAbstract(boolean value) {
        isAbstract = value;
    }
	// Boolean properties


	public final XmlSchemaAttribute getIdentity() {
		return identity;
	}
	public final void setIdentity(XmlSchemaAttribute value) {
		identity = value;
	}


	// Validates xml:space
	public final void validateXmlSpace(ValidationEventSink arg0) {
		// Accepted forms under tokenized type 9 are one value, "default" or "preserve", or two values
		// that between them hold both keywords. A non-null enumeration is read at index 0, so it
		// must hold at least one value.
		if (context.getTokenizedType() == 9 && enumeration != null && enumeration.size() <= 2) {
			String str = enumeration.get(0).toString();

			if (enumeration.size() == 2) {
				String str2 = enumeration.get(1).toString();

				// For example {"preserve","default"} passes in either order, while
				// {"default","default"} fails.
				if (("default".equals(str) || "default".equals(str2)) && ("preserve".equals(str) || "preserve".equals(str2)))
					return;
			} else {
				if ("default".equals(str) || "preserve".equals(str)) {
					return;
				}
			}
		}

		// Every other case, including other type codes or a null enumeration, is reported to the
		// sink rather than thrown.
		arg0.sendEvent(new BaseSchemaException("Invalid xml:space syntax.", StringHelper.EMPTY), 0);
	}
	// Validates xml:space


	// Copy
	public final XmlAttributeDecl copy() {
		// clone() copies fields shallowly, so the enumeration list, type and context are shared
		// with the copy.
		return (XmlAttributeDecl) cloneObject();
	}
	protected Object cloneObject() {
		try {
			return clone();
		} catch (CloneNotSupportedException ex) {
			// Not expected, since this class implements Cloneable
			throw new IllegalStateException(ex);
		}
	}
	// Copy


	// SpecialAttributeKind (nested enum)
    public static final class SpecialAttributeKind extends EnumBase {
        public static final int NONE = 0;
        public static final int XML_SPACE = 1; // xml:space attribute
        public static final int XML_LANG = 2; // xml:lang attribute

        private SpecialAttributeKind() {
        }

        static {
            register(new EnumBuilder(SpecialAttributeKind.class, Integer.class) {
                {
                    add("None", NONE);
                    add("XmlSpace", XML_SPACE);
                    add("XmlLang", XML_LANG);
                }
            });
        }
    }
	// SpecialAttributeKind (nested enum)


	// EMPTY (XmlAttributeDecl)
	public static final XmlAttributeDecl EMPTY = new XmlAttributeDecl();
	// EMPTY (XmlAttributeDecl)
}
