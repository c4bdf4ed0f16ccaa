/*
 * Holds an OMR template as a list of pages and converts it to and from XML. Loading opens or wraps
 * a stream and hands it to parse, which checks the root element and format version, then builds
 * each page from its size attributes, a Base64 PNG sheet image and its elements. Each element is
 * created by reflection from its tag name and then fills its property groups from nested nodes.
 * Saving runs writeTo, which emits the same tags and attributes that parse reads, so a saved
 * template loads back. The static Class fields are lazily filled caches shared by the reading
 * methods.
 */
package com.aspose.omr;

import com.aspose.omr.internal.Convert;
import com.aspose.omr.internal.FileStream;
import com.aspose.omr.internal.FileStreamFactory;
import com.aspose.omr.internal.CodecFactory;
import com.aspose.omr.internal.IntegerConverter;
import com.aspose.omr.internal.DimensionFormatter;
import com.aspose.omr.internal.FormatException;
import com.aspose.omr.internal.CultureInfo;
import com.aspose.omr.internal.FloatUtil;
import com.aspose.omr.internal.StringUtils;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.internal.OverflowException;
import com.aspose.omr.internal.AttributeNode;
import com.aspose.omr.internal.NodeList2;
import com.aspose.omr.internal.ElementNode;
import com.aspose.omr.internal.XmlDocument;
import com.aspose.omr.internal.XmlNode;
import com.aspose.omr.internal.XmlParseException;
import com.aspose.omr.internal.ArgumentNullException;
import com.aspose.omr.internal.StreamSaver;
import com.aspose.omr.internal.StreamUtil;
import com.aspose.omr.internal.TypeWrappers;
import net.sf.retrotranslator.runtime.java.lang._Iterable;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Represents an OMR template.
 * <p>
 * An OMR template is a set of elements that you want to extract from OMR
 * sheets. There are two ways to create an OMR template: <ul>
 * <li> build the necessary logic in your application. 
 * <li> load an external file with the OMR template.
 * </ul>
 */
public class OmrTemplate {
    /**
     * Final, so callers of getPages edit this same collection; the constructor seeds it with one
     * empty page, which parse clears before adding the pages read from XML.
     */
    private final OmrPagesCollection pages;

    public OmrTemplate() {
        pages = new OmrPagesCollection();

        // add one page by default
        pages.add(new OmrPage());
    }

    /**
     * Returns a list of pages within the template.
     */
    public OmrPagesCollection getPages() {
        return pages;
    }

    /**
     * These four values are only set here; writeTo does not write them and parse does not read
     * them, so they are not part of the XML form.
     */
    private String name;
    private String templateId;
    private boolean generated;
    private boolean finalizationComplete;

    public void setName(String value) {
        name = value;
    }

    public void setTemplateId(String value) {
        templateId = value;
    }

    public void setGenerated(boolean value) {
        generated = value;
    }

    public void setFinalizationComplete(boolean value) {
        finalizationComplete = value;
    }

    /**
     * Loads a template from an XML file.
     * 
     * @param fileName An XML file containing a template.
     * 
     * @return An instance of {@link OmrTemplate} loaded from the specified file.
     */
    public static OmrTemplate load(String fileName) throws IOException {
        // A null name is rejected before any file is opened; the stream is closed in the finally
        // block whether parse returns or throws.
        if (fileName == null) {
            throw new IllegalArgumentException("fileName");
        }

        FileStream fs = FileStreamFactory.open(fileName);
        try {
            return parse(fs);
        } finally {
            if (fs != null) {
                fs.close();
            }
        }
    }

    /**
     * Loads a template from an XML stream.
     * 
     * @param stream An input stream that describes a template.
     * 
     * @return An instance of {@link OmrTemplate} loaded from the specified stream.
     */
    public static OmrTemplate load(InputStream stream) throws IOException {
        if (stream == null) {
            throw new IllegalArgumentException("stream");
        }

        // The caller's stream is wrapped into the CodecFactory form that parse and
        // XmlDocument.load take.
        return parse(CodecFactory.wrap(stream));
    }
    
    // read data from a stream to a template object
    static OmrTemplate parse(CodecFactory stream) throws IOException {

        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        XmlDocument document = new XmlDocument();

        try {
            // An XML syntax error reaches callers as an IOException carrying the parser's message,
            // so both load overloads report it the same way as a read failure.
            document.load(stream);
        } catch (XmlParseException e) {
            throw new IOException("Incorrect XML data: " + e.getMessage());
        }

        ElementNode root = document.getDocumentElement();
        if (root == null || !"OmrTemplate".equals(root.getName())) {
            throw new FormatException("Root element is missing or is invalid");
        }
        
        String formatVersion = root.getAttribute("version");
        // The version attribute must equal TEMPLATE_FORMAT_VERSION written as integer text in the
        // current culture. Any other version listed in FormatConverter.supportedVersions is
        // rewritten in place on root before the page loop, so the loop below only has to
        // understand the current layout; anything else fails with NotSupportedException.
        if (!StringUtils.equalsString(formatVersion, IntegerConverter.format(TEMPLATE_FORMAT_VERSION, CultureInfo.current()))) {
            if (FormatConverter.supportedVersions.contains(formatVersion)) {
                FormatConverter.convertFormat(root, formatVersion);
            } else {
                throw new NotSupportedException("Not supported format version.");
            }
        }

        OmrTemplate template = new OmrTemplate();

        boolean pagesProcessed = false;
        // Drops the default page added by the constructor, so the result holds exactly the pages
        // found in the file; an empty Pages element yields a template with no pages.
        template.pages.clear();

        // Parse Pages
        Iterator i = _Iterable.iterator(root.getChildNodes());
        // Every child of the root must be named Pages and only one is allowed; pagesProcessed is
        // set after a Pages element is fully read, so a second one fails on the check below.
        while (i.hasNext()) {
            XmlNode child = (XmlNode) i.next();
            if (!"Pages".equals(child.getName())) {
                throw new FormatException("Unknown element");
            }
            
            if (pagesProcessed) {
                throw new FormatException("Duplicate tag Pages detected.");
            }

            // go through all the pages
            Iterator j = _Iterable.iterator(child.getChildNodes());
            // Each child of Pages is taken as a page without checking its tag name; readPageSize
            // rejects a child that is not an element node.
            while (j.hasNext()) {
                // parse page element
                XmlNode pageElem = (XmlNode) j.next();
                OmrPage page = new OmrPage();

                // The size is read before the children because an Elements node needs both
                // dimensions above zero; a page with no size attributes stays 0 by 0 and may still
                // carry a SheetImage. Children named neither SheetImage nor Elements are passed
                // over, and those two may come in either order.
                boolean elementsProcessed = false;
                boolean imageProcessed = false;

                // read the size first
                readPageSize(pageElem, page);

                // process the child nodes sequentially
                Iterator k = _Iterable.iterator(pageElem.getChildNodes());
                while (k.hasNext()) {
                    XmlNode pageChild = (XmlNode) k.next();
                    if ("SheetImage".equals(pageChild.getName())) {
                        if (imageProcessed) {
                            throw new FormatException("Duplicate page image");
                        }

                        page.setSheetImage(decodeImage(pageChild.getInnerText()));

                        imageProcessed = true;
                    } else if ("Elements".equals(pageChild.getName())) {
                        if (elementsProcessed) {
                            throw new FormatException("Duplicate elements definition within a page");
                        }

                        if (page.getHeight() > 0 && page.getWidth() > 0) {
                            readElements(pageChild, page.getElements());
                        } else {
                            throw new FormatException("A page with no size set cannot contain elements");
                        }

                        elementsProcessed = true;
                    }
                }

                // add page object to the template
                template.pages.add(page);
            }

            pagesProcessed = true;
        }

        // Reached when the root has no Pages child at all, for example a root element with a valid
        // version attribute and no children.
        if (!pagesProcessed) {
            throw new FormatException("Pages not found");
        }

        return template;
    }

    /**
     * Saves the template to an XML file.
     * 
     * @param fileName A file name to save the template to.
     */
    public void save(String fileName) throws IOException {
        // A null name is rejected up front; the file stream is closed in finally even when writeTo
        // throws.
        if (fileName == null) {
            throw new IllegalArgumentException("fileName");
        }
        
        FileStream f = new FileStream(fileName, 
                                       2, 2);
        try {
            writeTo(f);
        } finally {
            if (f != null) {
                f.close();
            }
        }
    }

    /**
     * Saves the template to an OutputStream.
     * 
     * @param stream An output stream to write data to.
     */
    public void save(OutputStream stream) {
        // The anonymous StreamSaver holds the caller's stream; its serializeTo is the hook through
        // which a CodecFactory reaches writeTo.
        StreamUtil.save(new StreamSaver(stream) { 

            public void serializeTo(CodecFactory s) {
                writeTo(s);
            }
        });
    }

    /**
     * The whole document is built in memory and written only by the final document.save call, so
     * nothing is written to the stream before every page has been turned into nodes.
     */
    void writeTo(CodecFactory stream) {

        if (stream == null) {
            throw new IllegalArgumentException("stream");
        }

        XmlDocument document = new XmlDocument();

        ElementNode templateNode = document.createElement("OmrTemplate");
        
        CultureInfo culture = CultureInfo.current();
        
        // Writes the same version text that parse compares against, so saved files load without
        // conversion.
        templateNode.setAttribute("version", IntegerConverter.format(TEMPLATE_FORMAT_VERSION, culture));        
        document.appendChild(templateNode);
        
        ElementNode pagesNode = document.createElement("Pages");

        for (int index = 0; index < pages.size(); index++) {
            ElementNode pageNode = document.createElement("Page");
            // Pages are numbered from 0 by list index; parse does not read this attribute and
            // takes page order from document position instead.
            pageNode.setAttribute("number", IntegerConverter.format(index,
                                                              culture));

            OmrPage page = pages.get(index);
            if (!page.getElements().isEmpty()) {
                pageNode.appendChild(writeElements(document, page.getElements()));
            }
            
            if (page.getSheetImage() != null) {
                String data = encodeImage(page.getSheetImage());
    
                ElementNode imageNode = document.createElement("SheetImage");
                imageNode.appendChild(document.createTextNode(data));
    
                pageNode.appendChild(imageNode);
            }

            // Width and height are written only for a page with elements or an image; an empty
            // page is saved without them and loads back 0 by 0, since readPageSize leaves a
            // missing size at 0. For example an empty 850 by 1100 page reloads with width and
            // height 0.
            if (!page.getElements().isEmpty() || page.getSheetImage() != null) {
                pageNode.setAttribute("width", DimensionFormatter.format(page.getWidth(), culture));
                pageNode.setAttribute("height", DimensionFormatter.format(page.getHeight(), culture));
            }

            pagesNode.appendChild(pageNode);
        }

        templateNode.appendChild(pagesNode);
        document.save(stream);
    }

    // write a collection of elements into a xml document
    private static ElementNode writeElements(XmlDocument document, 
                                          OmrElementsCollection elements) {
        ElementNode elementsNode = document.createElement("Elements");

        for (BasicElement e : elements) {
            // The tag name is the element's full Java class name, such as
            // com.aspose.omr.GridElement, which readElements loads back as a class;
            // mapElementClassName passes such names through unchanged.
            ElementNode element = document.createElement(e.getClass().getName());

            CultureInfo culture = CultureInfo.current();

            Point2D.Float p = e.getPosition();
            Dimension2D.Float sz = e.getSize();
            element.setAttribute("name",e.getName());
            // Coordinates and sizes use the current culture's float format, the same culture
            // readElements parses them with.
            element.setAttribute("x", FloatUtil.floatToString(p.x, culture));
            element.setAttribute("y", FloatUtil.floatToString(p.y, culture));
            element.setAttribute("width", FloatUtil.floatToString(sz.width, culture));
            element.setAttribute("height", FloatUtil.floatToString(sz.height, culture));

            for (StringPair property : e.getProperties()) {
                writeElementProperty(document, e, property, element);
            }

            elementsNode.appendChild(element);
        }

        return elementsNode;
    }

    // write a single elements property into a xml document
    private static void writeElementProperty(XmlDocument doc, 
                                          BasicElement element, 
                                          StringPair property, 
                                          ElementNode parent) {
        // Each property pair names a group tag (key) and an item tag (value), and the element
        // returns one dictionary per item. An empty list writes no group node, which
        // readElementProperty then treats as absent. In an item the entry keyed value becomes text
        // content and every other entry an attribute, so a dictionary with label A and value x
        // becomes an item element with attribute label="A" and text x.
        List propertyValues = element.savePropertyGroup(property);
        if (propertyValues.isEmpty()) {
            return;
        }

        ElementNode groupNode = doc.createElement(property.getKey());
        Iterator i = propertyValues.iterator();
        while (i.hasNext()) {
            StringDictionary dict = (StringDictionary) i.next();
            
            ElementNode itemNode = doc.createElement(property.getValue());
            Iterator j = dict.keySet().iterator();
            while (j.hasNext()) {
                String key = (String) j.next();
                if (!"value".equals(key)) {
                    itemNode.setAttribute(key, dict.get(key));
                } else {
                    itemNode.appendChild(doc.createTextNode(dict.get("value")));
                }
            }

            groupNode.appendChild(itemNode);
        }

        parent.appendChild(groupNode);
    }

    // load elements collection from a xml document
    private static void readElements(XmlNode elementsNode, OmrElementsCollection elements) {
        // Each child must be an element node; TypeWrappers.cast yields null otherwise, reported as
        // an invalid node type. The name attribute must be non-empty, while x, y, width and height
        // are parsed inside the try so a missing or unparsable value surfaces as FormatException.
        Iterator j = _Iterable.iterator(elementsNode.getChildNodes());
        while (j.hasNext()) {
            XmlNode child = (XmlNode) j.next();

            ElementNode elementNode = (ElementNode) TypeWrappers.cast(child, classElementNode != null ? classElementNode : (classElementNode = (new ElementNode[0]).getClass().getComponentType()));
            if (elementNode == null) {
                throw new FormatException("Invalid node type");
            }

            String className = child.getName();
            String name = elementNode.getAttribute("name");
            String x = elementNode.getAttribute("x");
            String y = elementNode.getAttribute("y");
            String width = elementNode.getAttribute("width");
            String height = elementNode.getAttribute("height");

            // additional check - in the case of an incorrect template,
            // elements with no names can be created
            if (StringUtils.isNullOrEmpty(name)) {
                throw new FormatException("Element name is missing");
            }

            // templates written by other versions use different class names
            className = mapElementClassName(className);

            // create an instance with magic deserialization
            BasicElement element = null;

            try {
                float xPos = FloatUtil.parseFloat(x, CultureInfo.current());
                float yPos = FloatUtil.parseFloat(y, CultureInfo.current());
                Point2D.Float position = new Point2D.Float(xPos, yPos);

                float elWidth = FloatUtil.parseFloat(width, CultureInfo.current());
                float elHeight = FloatUtil.parseFloat(height, CultureInfo.current());
                Dimension2D.Float elSize = new Dimension2D.Float(elWidth, elHeight);

                ClassLoader classLoader = ClassLoader.getSystemClassLoader();
                // The class is loaded through the system class loader, so element classes must be
                // visible to it; a loaded class that does not extend BasicElement is treated like
                // a missing one.
                Class currentClass = classLoader.loadClass(className);
                if (!BasicElement.class.isAssignableFrom(currentClass)) {
                    throw new ClassNotFoundException(className);
                }
                Class[] params = new Class[3];
                params[0] = (classString != null ? classString : (classString = (new String[0]).getClass().getComponentType()));
                params[1] = (classPoint2DFloat != null ? classPoint2DFloat : (classPoint2DFloat = (new Point2D.Float[0]).getClass().getComponentType()));
                params[2] = (classDimension2DFloat != null ? classDimension2DFloat : (classDimension2DFloat = (new Dimension2D.Float[0]).getClass().getComponentType()));
                // The element class needs a public constructor taking (String, Point2D.Float,
                // Dimension2D.Float) in that order; getConstructor finds only public ones, and a
                // missing one ends as FormatException via NoSuchMethodException.
                Constructor currentConstructor = currentClass.getConstructor(params);

                Object[] values = new Object[3];
                values[0] = name;
                values[1] = position;
                values[2] = elSize;

                element = (BasicElement) currentConstructor.newInstance(values);
            } catch (ClassNotFoundException e) {
                throw new FormatException("Unable to create an element", e);
            } catch (NoSuchMethodException e) {
                throw new FormatException("Unable to create an element", e);
            } catch (IllegalAccessException e) {
                throw new FormatException("Unable to create an element", e);
            } catch (InvocationTargetException e) {
                throw new FormatException("Unable to create an element", e);
            } catch (InstantiationException e) {
                throw new FormatException("Unable to create an element", e);
            } catch (SecurityException e) {
                throw new FormatException("Unable to create an element", e);
            } catch (IllegalStateException e) {
                throw new FormatException("Unable to create an element", e);
            } catch (OverflowException e) {
                // in the case of an incorrect template,
                // elements with no size or position can be created
                throw new FormatException(
                        "The attribute value is missing or is in an incorrect format");
            } catch (FormatException e) {
                // in the case of an incorrect template,
                // elements with no size or position can be created
                throw new FormatException(
                        "The attribute value is missing or is in an incorrect format");
            }

            // read all element properties defined at run-time
            for (StringPair property : element.getProperties()) {
                // Properties are read only after construction because the list of property pairs
                // comes from the instance itself.
                readElementProperty(elementNode, property, element);
            }

            // An element is added only after all its properties load, so a failing element is
            // never added, though elements read before it stay in the collection.
            elements.add(element);
        }
    }

    // read a certain property of an element from an xml document
    private static void readElementProperty(ElementNode parent, 
                                         StringPair property,
                                         BasicElement element) {

        // With no matching group node the property is left untouched and loadPropertyGroup is not
        // called; two or more matching nodes are an error.
        NodeList2 propertyNodes = parent.getElementsByTagName(property.getKey());
        if (propertyNodes.getLength() == 0) {
            return;
        }

        if (propertyNodes.getLength() > 1) {
            throw new FormatException(
                    "Invalid number of " + property.getKey() + " nodes");
        }

        XmlNode propertyNode = propertyNodes.item(0);
        List propertyValues = new ArrayList();

        Iterator j = _Iterable.iterator(propertyNode.getChildNodes());
        while (j.hasNext()) {
            XmlNode propertyItem = (XmlNode) j.next();
            // Every child of the group must be an element whose name equals the item tag from the
            // property pair; any other node, including an element with a different name, fails the
            // read.
            ElementNode itemElementNode = (ElementNode) TypeWrappers.cast(propertyItem, classElementNode != null ? classElementNode : (classElementNode = (new ElementNode[0]).getClass().getComponentType()));
            if (itemElementNode == null
                    || !StringUtils.equalsString(itemElementNode.getName(), property.getValue())) {
                throw new FormatException("Unknown item node");
            }

            // add dictionary with attributes (property name = property value)
            StringDictionary dict = new StringDictionary();
            Iterator k = _Iterable.iterator(itemElementNode.getAttributes());
            while (k.hasNext()) {
                AttributeNode a = (AttributeNode) k.next();
                dict.put(a.getName(), a.getValue());
            }

            // The inner text is stored last under value, so it replaces any attribute also named
            // value; this mirrors writeElementProperty, which writes that key as text.
            dict.put("value", itemElementNode.getInnerText());

            propertyValues.add(dict);
        }

        element.loadPropertyGroup(property, propertyValues);
    }

    // get page size from a xml node
    private static void readPageSize(XmlNode pageNode, OmrPage page) {
        // Width and height start at 0 and stay 0 when their attribute is missing or empty; only a
        // present value that tryParseDouble rejects fails the page. For example width 850 with no
        // height gives an 850 by 0 page, which parse then refuses to give elements.
        double width = 0;
        double height = 0;

        ElementNode pageElem = (ElementNode) TypeWrappers.cast(pageNode, classElementNode != null ? classElementNode : (classElementNode = (new ElementNode[0]).getClass().getComponentType()));
        if (pageElem == null) {
            throw new FormatException("Unknown node");
        }

        String elemWidth = pageElem.getAttribute("width");
        String elemHeight = pageElem.getAttribute("height");

        // In the case of an incorrect template, the attribute value can be missing or is in an incorrect format. 
        boolean pageSizeParsed = true;

        if (!StringUtils.isNullOrEmpty(elemWidth)) {
            double[] out_width = { width };
            // The &= keeps a false result from either attribute, so both are tried before the
            // single check below.
            pageSizeParsed &= DimensionFormatter.tryParseDouble(elemWidth,
                                               32, 
                                               CultureInfo.current(), 
                                               out_width);
            width = out_width[0];
        }

        if (!StringUtils.isNullOrEmpty(elemHeight)) {
            double[] out_height = { height };
            pageSizeParsed &= DimensionFormatter.tryParseDouble(elemHeight,
                                               32, 
                                               CultureInfo.current(), 
                                               out_height);
            height = out_height[0];
        }

        // In the case of an incorrect template, 
        // the attribute value can be missing or is in an incorrect format. 
        if (!pageSizeParsed) {
            throw new FormatException("Invalid page size");
        }

        page.setWidth(width);
        page.setHeight(height);
    }

    // encode bitmap into string
    private static String encodeImage(OmrImage image) {
        // The image is stored as PNG bytes in Base64; if ImageIO.write throws, an empty string is
        // returned and becomes the SheetImage text instead of failing the save.
        BufferedImage bmp = image.asBitmap();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            ImageIO.write(bmp, "png", stream);
        } catch (IOException e) {
            return "";
        }
        return Convert.encodeBase64(stream.toByteArray());
    }

    // decode bitmap from a string
    private static OmrImage decodeImage(String data) throws IOException {
        // Reverses encodeImage: Base64 text to bytes, then OmrImage.fromStream reads the image
        // from an in-memory stream.
        byte[] buf = Convert.decodeBase64(data);

        InputStream in = new ByteArrayInputStream(buf);

        return OmrImage.fromStream(in);
    }

    // get class name with respect to the data version
    private static String mapElementClassName(String elementClassName) {
        // Four names with the Aspose.OMR.Elements prefix map to classes in this package; any other
        // name, including the Java names writeElements writes, is returned unchanged.
        String result = elementClassName;
        
        if ("Aspose.OMR.Elements.ChoiceBoxElement".equals(elementClassName)) {
            result = "com.aspose.omr.ChoiceBoxElement";
        }        
        if ("Aspose.OMR.Elements.GridElement".equals(elementClassName)) {
            result = "com.aspose.omr.GridElement";
        }
        if ("Aspose.OMR.Elements.BarcodeElement".equals(elementClassName)) {
            result = "com.aspose.omr.BarcodeElement";
        }
        if ("Aspose.OMR.Elements.TextOcrElement".equals(elementClassName)) {
            result = "com.aspose.omr.TextOcrElement";
        }
        return result;
    }
    
    /**
     * Written by writeTo and compared as formatted integer text by parse.
     */
    private static final int TEMPLATE_FORMAT_VERSION = 3;

    /**
     * These four fields cache the Class objects for Dimension2D.Float, Point2D.Float, String and
     * ElementNode; each is filled on first use by the conditional expressions in the reading
     * methods and reused afterwards.
     */
    static Class classDimension2DFloat;


    static Class classPoint2DFloat;


    static Class classString;


    static Class classElementNode;
}
