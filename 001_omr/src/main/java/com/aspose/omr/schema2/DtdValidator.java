/*
 * Validates one element per call as the reader advances: validate looks up the element's
 * declaration, checks each non-namespace attribute through checkAttribute, then hands the
 * collected attributes to the declaration. IDs and referenced IDREFs build up across calls, so
 * completeValidation must run after the last element to report dangling references. findId answers
 * from the same ID map.
 */
package com.aspose.omr.schema2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.Xml.IValidationEventHandling;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.ValidatingXmlReader;
import com.aspose.omr.System.Xml.ValidationEventSink;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.collections2.Hashtable;

/**
 * Validates a document against its document type declaration, as the reader reads it: each
 * element must be declared, and its attributes declared, of their declared type, within their
 * enumeration, equal to a fixed value, and present when required. IDs must be unique and IDREFs
 * must name one, and ENTITY values must name unparsed entities. The DTD info holds no content
 * models, so the order of child elements is not checked.
 */
public class DtdValidator extends SchemaNodeBase {
    /**
     * When false, IDs are neither recorded nor checked for duplicates and IDREFs are not
     * collected, so findId returns null and completeValidation reports nothing.
     */
    private final boolean processIdentityConstraints;
    /**
     * Maps each ID value to the name of the first element carrying it; a later duplicate is
     * reported and does not replace it.
     */
    private final Map<String, QName> ids = new HashMap<String, QName>();
    /**
     * References are checked only at the end, since an IDREF may come before the element that
     * declares its ID; a set reports each missing target once.
     */
    private final Set<String> idrefs = new HashSet<String>();
    /**
     * Limits the missing-DTD error to one report instead of one per element.
     */
    private boolean noDtdReported;

    public DtdValidator(ValidatingXmlReader reader, ValidationEventSink handler, boolean processIdentityConstraints) {
        super(reader, null, handler);
        this.processIdentityConstraints = processIdentityConstraints;
        datatypeInfo = new DatatypeInfo();
        datatypeInfo.setKind(1);
    }

    @Override
    public void validate() {
        if (reader.getNodeType() != XmlNodeType.ELEMENT) {
            return;
        }
        // DTD info of any other type counts as absent.
        DatatypeInfo info = getDtdInfo() instanceof DatatypeInfo ? (DatatypeInfo) getDtdInfo() : null;
        if (info == null) {
            if (!noDtdReported) {
                noDtdReported = true;
                error("No DTD found.");
            }
            return;
        }
        QName name = new QName(reader.getLocalName(), reader.getNamespaceURI());
        XmlElement decl = info.getElementDecl(name);
        if (decl == null) {
            error("The '{0}' element is not declared.", name.toString());
            return;
        }
        Hashtable present = new Hashtable();
        int count = reader.getAttributeCount();
        for (int i = 0; i < count; i++) {
            reader.moveToAttribute(i);
            String attributeName = reader.getName();
            // Namespace declarations are not DTD attributes, so they are skipped rather than
            // reported as undeclared.
            if (attributeName.equals("xmlns") || attributeName.startsWith("xmlns:")) {
                continue;
            }
            QName qname = new QName(reader.getLocalName(), reader.getNamespaceURI());
            XmlAttributeDecl attribute = decl.getAttributeByName(qname);
            if (attribute == null) {
                error("The '{0}' attribute is not declared.", qname.toString());
                continue;
            }
            // Only declared attributes are collected; after the loop the declaration checks this
            // set as a whole.
            present.add(qname, attribute);
            checkAttribute(attribute, reader.getValue(), info, name);
        }
        if (count > 0) {
            // Returns the reader from the last attribute to the element; with no attributes it
            // never moved.
            reader.moveToElement();
        }
        try {
            // A failure is sent to the handler rather than thrown, so reading goes on.
            decl.validateAttributes(present, false);
        } catch (BaseSchemaException e) {
            handler.sendEvent(e, 0);
        }
    }

    private void checkAttribute(XmlAttributeDecl attribute, String value, DatatypeInfo info, QName element) {
        SchemaValueType type = attribute.getContext();
        if (type == null) {
            return;
        }
        Object[] typed = new Object[1];
        // The parsed value comes back through the one-slot array; a parse error ends the checks
        // for this attribute, since the later checks need the typed value.
        RuntimeException e = type.createError(value, null, reader, typed);
        if (e != null) {
            error("The '{0}' attribute has an invalid value according to its data type. {1}", attribute.getQName().toString(),
                    e.getMessage());
            return;
        }
        // The enumeration and fixed-value checks are independent, so one value can raise both
        // errors.
        if (!attribute.matchesPattern(typed[0])) {
            error("'{0}' is not in the enumeration list.", value);
        }
        if (!attribute.matchesFixedValue(typed[0])) {
            error("The value of the '{0}' attribute does not equal its fixed value.", attribute.getQName().toString());
        }
        int tokenized = type.getTokenizedType();
        if (processIdentityConstraints) {
            // Code 1 is handled as an ID and codes 2 and 3 as references; a list value adds each
            // of its items.
            if (tokenized == 1) {
                if (ids.containsKey(typed[0].toString())) {
                    error("'{0}' is already used as an ID.", typed[0].toString());
                } else {
                    ids.put(typed[0].toString(), element);
                }
            } else if (tokenized == 2 || tokenized == 3) {
                for (Object idref : values(typed[0])) {
                    idrefs.add(idref.toString());
                }
            }
        }
        // Entity names are checked whether or not identity constraints are processed.
        if (tokenized == 4 || tokenized == 5) {
            for (Object entity : values(typed[0])) {
                if (!info.hasUnparsedEntity(entity.toString())) {
                    error("Reference to undeclared entity '{0}'.", entity.toString());
                }
            }
        }
    }

    /**
     * An Object[] value yields its items, and any other value becomes a one-item array, so callers
     * loop the same way over single and list values.
     */
    private static Object[] values(Object typed) {
        return typed instanceof Object[] ? (Object[]) typed : new Object[] { typed };
    }

    @Override
    public void completeValidation() {
        // Clearing the references afterwards keeps a second call from repeating the errors; the ID
        // map stays, so findId keeps working.
        for (String idref : idrefs) {
            if (!ids.containsKey(idref)) {
                error("Reference to undeclared ID is '{0}'.", idref);
            }
        }
        idrefs.clear();
    }

    @Override
    public Object findId(String id) {
        return ids.get(id);
    }

    /**
     * Without content models it is not known where whitespace is insignificant, so all of it is
     * kept.
     */
    @Override
    public boolean preserveWhitespace() {
        return true;
    }

    /**
     * Checks a declared default value: an ENTITY default must name unparsed entities, and an
     * enumerated default must be one of the enumeration.
     */
    public static void checkDefaultValue(XmlAttributeDecl attribute, DatatypeInfo info, IValidationEventHandling handling,
            String baseUri) {
        // Static and without a reader, so its errors carry the base URI and position 0,0 instead
        // of a line.
        SchemaValueType type = attribute.getContext();
        Object typed = attribute.getValue();
        if (type == null || typed == null) {
            return;
        }
        int tokenized = type.getTokenizedType();
        if (tokenized == 4 || tokenized == 5) {
            for (Object entity : values(typed)) {
                if (!info.hasUnparsedEntity(entity.toString())) {
                    handling.sendEvent(new SchemaException("Reference to undeclared entity '{0}'.", entity.toString(), baseUri, 0, 0), 0);
                }
            }
        } else if ((tokenized == 8 || tokenized == 9) && !attribute.matchesPattern(typed)) {
            ComparerException e = new SchemaException("The default value '{0}' is not in the enumeration list.", typed.toString(),
                    baseUri, 0, 0);
            handling.sendEvent(e, 0);
        }
    }

    private void error(String message, String... args) {
        // The position comes from the reader at call time, which inside the attribute loop is the
        // attribute's own.
        sendError(new SchemaException(message, args, null, reader.getLineNumber(), reader.getLinePosition()), 0);
    }
}
