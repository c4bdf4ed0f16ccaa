/*
 * A plain record filled while loading and read during validation. It makes no checks of its own,
 * so kind is whatever the setter was given; ChoiceValidator sets 3 on the instance it creates.
 */
package com.aspose.omr.schema2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.aspose.omr.System.Xml.IDtdInfo;
import com.aspose.omr.System.Xml.QName;

/**
 * What was learnt from loading a schema or a document type declaration: its kind (0 none, 1 DTD,
 * 2 XDR, 3 XML Schema), the target namespaces it covers, and for a DTD the declared elements, with
 * their attribute declarations, and the names of the unparsed entities.
 */
public class DatatypeInfo implements IDtdInfo {
    private int kind;
    private final Set<String> targetNamespaces = new LinkedHashSet<String>();
    private final Map<QName, XmlElement> elementDecls = new HashMap<QName, XmlElement>();
    private final Set<String> unparsedEntities = new HashSet<String>();

    public final int getKind() {
        return kind;
    }

    public final void setKind(int value) {
        kind = value;
    }

    /** Same as getKind. */
    public final int getSchemaKind() {
        return kind;
    }

    public final void addTargetNamespace(String ns) {
        // A null namespace is stored as the empty string, so null and "" name the same namespace
        // in hasTargetNamespace.
        targetNamespaces.add(ns == null ? "" : ns);
    }

    public final boolean hasTargetNamespace(String ns) {
        return targetNamespaces.contains(ns == null ? "" : ns);
    }

    public final void addElementDecl(QName name, XmlElement decl) {
        // A second declaration for the same name replaces the first.
        elementDecls.put(name, decl);
    }

    /**
     * The declaration of the element, or null.
     */
    public final XmlElement getElementDecl(QName name) {
        return elementDecls.get(name);
    }

    public final void addUnparsedEntity(String name) {
        unparsedEntities.add(name);
    }

    public final boolean hasUnparsedEntity(String name) {
        return unparsedEntities.contains(name);
    }
}
