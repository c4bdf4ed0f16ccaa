/*
 * A shared, empty navigator that getInstance creates lazily and that stands on no real node. Every
 * name and value getter returns the empty string, and every move returns false. Attribute and
 * namespace lookups return null, so callers walking it find nothing. Position checks compare by
 * identity, and cloning returns the same instance instead of a copy.
 */
package com.aspose.omr.xpath;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.NameTable;

public class XPathSingletonNavigator extends XPathNavigator {
    private XPathSingletonNavigator() {
    }

    private static volatile XPathSingletonNavigator instance = null;

    public static XPathSingletonNavigator getInstance() {
        if (instance == null) {
            instance = new XPathSingletonNavigator();
        }
        return instance;
    }

    @Override
    public int getNodeType() {
        // Reports XPathNodeType.ALL rather than one specific kind, so a test against ELEMENT, TEXT
        // or any other concrete kind is false for this navigator.
        return XPathNodeType.ALL;
    }

    @Override
    public String getLocalName() {
        return StringHelper.EMPTY;
    }

    @Override
    public String getNamespaceUri() {
        return StringHelper.EMPTY;
    }

    @Override
    public String getName() {
        return StringHelper.EMPTY;
    }

    @Override
    public String getPrefix() {
        return StringHelper.EMPTY;
    }

    @Override
    public String getValue() {
        return StringHelper.EMPTY;
    }

    @Override
    public String getBaseUri() {
        return StringHelper.EMPTY;
    }

    @Override
    public boolean isEmptyElement() {
        return false;
    }

    @Override
    public String getXmlLang() {
        return StringHelper.EMPTY;
    }

    @Override
    public boolean hasAttributes() {
        return false;
    }

    @Override
    public boolean hasChildren() {
        return false;
    }

    @Override
    public NameTable getNameTable() {
        // Returns a fresh NameTable on each call, so names added through one returned table are
        // not seen through the next.
        return new NameTable();
    }

    @Override
    public boolean moveToFirstAttribute() {
        return false;
    }

    /**
     * There is nothing to move to and the method returns void, so the navigator stays put. Unlike
     * the boolean moves, it gives no failure signal.
     */
    @Override
    public void moveToRoot() {
    }

    @Override
    public boolean moveToNextAttribute() {
        return false;
    }

    @Override
    public boolean moveToNext() {
        return false;
    }

    @Override
    public boolean moveToPrevious() {
        return false;
    }

    @Override
    public boolean moveToFirstChild() {
        return false;
    }

    @Override
    public boolean moveToParent() {
        return false;
    }

    @Override
    public boolean moveToId(String s) {
        return false;
    }

    @Override
    public String getAttribute(String s, String s1) {
        return null;
    }

    @Override
    public boolean moveToAttribute(String s, String s1) {
        return false;
    }

    @Override
    public String getNamespace(String s) {
        return null;
    }

    @Override
    public boolean moveToNamespace(String s) {
        return false;
    }

    @Override
    public boolean moveToFirstNamespace(int i) {
        return false;
    }

    @Override
    public boolean moveToNextNamespace(int i) {
        return false;
    }

    @Override
    public boolean moveToFirst() {
        return false;
    }

    @Override
    public boolean isSamePosition(XPathNavigator navigator) {
        // True only when given this same instance.
        return this == navigator;
    }

    @Override
    public int comparePosition(XPathNavigator navigator) {
        // Returns 2 when the argument is this very instance and 3 for any other navigator,
        // including null.
        return this == navigator ? 2 : 3;
    }

    @Override
    public boolean moveTo(XPathNavigator navigator) {
        // Succeeds only when asked to move to itself; nothing changes either way.
        return this == navigator;
    }

    @Override
    public XPathNavigator cloneNavigator() {
        // Returns the singleton itself rather than a copy, and deepClone below returns the same
        // object.
        return this;
    }

    @Override
    public String lookupNamespace(String s) {
        return resolveNamespace(s);
    }

    @Override
    public Object deepClone() {
        return cloneNavigator();
    }
}
