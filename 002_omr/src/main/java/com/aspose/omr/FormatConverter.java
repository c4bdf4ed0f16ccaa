/*
 * Upgrades an XML form template in place to format version 3, starting from version "1" or "2".
 * convertFormat chooses a starting step from the version string. Version "1" first stamps version
 * 2 and then falls through into the version-3 step. Version "2" runs only the version-3 step. The
 * version-3 step rewrites every element found under any Elements node: a subElementsNumber
 * property becomes a Sections child holding that many indexed Section nodes, and an orientation
 * attribute becomes a Property entry. XML and XPath errors are rethrown as FormatException.
 */
package com.aspose.omr;

import com.aspose.omr.internal.IntegerConverter;
import com.aspose.omr.internal.FormatException;
import com.aspose.omr.internal.CultureInfo;
import com.aspose.omr.internal.StringUtils;
import com.aspose.omr.internal.XPathException;
import com.aspose.omr.internal.XmlNode;
import com.aspose.omr.internal.NodeList2;
import com.aspose.omr.internal.XmlDocument;
import com.aspose.omr.internal.ElementNode;
import com.aspose.omr.internal.XmlParseException;
import com.aspose.omr.internal.TypeWrappers;
import com.aspose.omr.internal.StringIndex;
import com.aspose.omr.internal.ArgumentOutOfRangeException;
import net.sf.retrotranslator.runtime.java.lang._Iterable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FormatConverter {
    /**
     * Filled once by the static block below with "2" before "1". It is public and can be changed,
     * and convertFormat does not consult it.
     */
    public static final List<String> supportedVersions = new ArrayList<>();
    
    static {
        supportedVersions.add("2");
        supportedVersions.add("1");
    }

    /**
     * Maps "1" to index 0 and "2" to index 1, and the case labels in convertFormat rely on that
     * order; any other string reaches the default branch.
     */
    private static final StringIndex versionSwitch = new StringIndex(new String[] { "1", "2" });

    public static void convertFormat(ElementNode root, String formatVersion) {
        // For example, "1" gives index 0, so upgradeToV2 runs and control falls into case 1,
        // leaving the root at version 3. "2" gives index 1 and runs only upgradeToV3.
        switch (versionSwitch.indexOf(formatVersion)) {
            case 0: {
                upgradeToV2(root);
                //fall through
            }
            case 1:
                upgradeToV3(root);
                break;
            default:
                throw new IllegalArgumentException("formatVersion");
        }
    }

    /**
     * The root must belong to a document, because every new node is created through that document.
     */
    private static void upgradeToV3(ElementNode root) {
        XmlDocument xmlDocument = root.getDocument();
        if (xmlDocument == null)
            throw new ArgumentOutOfRangeException("root.OwnerDocument == null");

        try {

            root.setAttribute("version", "3");

            // Selects every child node of any Elements element anywhere in the document, including
            // non-element nodes, which the loop filters out.
            NodeList2 nodes = root.selectNodes("//Elements/child::node()");

            // With no node list, the method returns after the version attribute has already been
            // set to 3.
            if (nodes == null)
                return;

            Iterator iterator = _Iterable.iterator(nodes);
            while (iterator.hasNext()) {
                XmlNode node = (XmlNode) iterator.next();
                ElementNode element = TypeWrappers.cast(node, ElementNode.class);
                // Nodes whose cast yields null are skipped, so only elements are rewritten.
                if (element == null)
                    continue;

                ElementNode propertiesNode = TypeWrappers.cast(element.selectSingleNode("Properties"), ElementNode.class);
                if (propertiesNode != null) {
                    ElementNode subElementsNumberNode = TypeWrappers.cast(propertiesNode.selectSingleNode("Property[@name = 'subElementsNumber']"), ElementNode.class);
                    if (subElementsNumberNode != null) {
                        int[] parsedNumber = { 0 };
                        // Parsing uses the invariant culture so the result does not depend on the
                        // machine's locale. If parsing fails, the property is left in place and no
                        // Sections node is added.
                        boolean parsed = IntegerConverter.tryParse(subElementsNumberNode.getInnerText(), 7, CultureInfo.getInvariantCulture(), parsedNumber);
                        int subElementsNumber = parsedNumber[0];
                        if (parsed) {
                            ElementNode sectionsNode = xmlDocument.createElement("Sections");
                            // For example, an inner text of "3" yields Section nodes with index
                            // "0", "1" and "2". A value of zero or below yields an empty Sections
                            // node.
                            for (int i = 0; i < subElementsNumber; i++) {
                                ElementNode subElementNode = xmlDocument.createElement("Section");
                                subElementNode.setAttribute("index", IntegerConverter.format(i, CultureInfo.getInvariantCulture()));
                                sectionsNode.appendChild((XmlNode) subElementNode);
                            }

                            element.appendChild((XmlNode) sectionsNode);
                            // The count property is removed only after the Sections node is
                            // attached, so a failed parse never loses the value.
                            propertiesNode.removeChild(subElementsNumberNode);
                        }
                    }
                }

                String orientation = element.getAttribute("orientation");
                if (!StringUtils.isNullOrEmpty(orientation)) {
                    // Elements that had no Properties child get one, so the orientation always has
                    // a place to go.
                    if (propertiesNode == null) {
                        propertiesNode = xmlDocument.createElement("Properties");
                        element.appendChild((XmlNode) propertiesNode);
                    }

                    ElementNode orientationNode = xmlDocument.createElement("Property");
                    orientationNode.setAttribute("name", "orientation");
                    orientationNode.appendChild((XmlNode) xmlDocument.createTextNode(orientation));
                    propertiesNode.appendChild((XmlNode) orientationNode);
                    // The attribute is dropped after its value is copied, so the orientation is
                    // stored only as a Property.
                    element.removeAttribute("orientation");
                }
            }
        } catch (com.aspose.omr.internal.XmlParseException e) 
        {
            throw new FormatException("Format conversion failed", e);
        }
        catch (com.aspose.omr.internal.XPathException e) 
        {
            throw new FormatException("Format conversion failed", e);
        }        
    }

    /**
     * Only stamps version "2" on the root. When reached through convertFormat, the following
     * version-3 step overwrites that value.
     */
    private static void upgradeToV2(ElementNode root) {
        if (root.getDocument() == null)
            throw new ArgumentOutOfRangeException("root.OwnerDocument == null");

        try {
            root.setAttribute("version", "2");
        }
        catch (com.aspose.omr.internal.XmlParseException e) 
        {
            throw new FormatException("Format conversion failed", e);
        }
    }
}
