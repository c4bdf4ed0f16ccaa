/*
 * Presents a navigator's subtree through the pull-reader interface: read() walks one moving
 * navigator in document order, driven by a small state value and a depth counter, and the type,
 * name and value getters translate whatever node that navigator stands on. Attribute access uses
 * the same navigator: moving to an attribute replaces nav and sets ATTRIBUTE, and the element is
 * recovered by moving back to the parent. An unmoved copy of the start position decides whether
 * siblings of the first node belong to the input. Line information is passed through from the
 * supplied source.
 */
package com.aspose.omr.xpath;

import com.aspose.omr.System.Xml.IXmlLineInfo;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.schema2.SchemaInfo;

/**
 * Reads the node at a navigator and its subtree as a reader would read its text; the node of a
 * root navigator is not reported itself, its children are. Namespace nodes declared on an element
 * come before its attributes, as xmlns attributes.
 */
public class XPathNavigatorReader extends XmlReaderBase implements IXmlLineInfo {
  /**
   * isReading relies on the order of these values: everything strictly between INITIAL and EOF
   * counts as reading, so a new state must be placed with that in mind.
   */
  private static final int INITIAL = 0;
  private static final int CONTENT = 1;
  private static final int END_ELEMENT = 2;
  private static final int ATTRIBUTE = 3;
  private static final int EOF = 4;
  private static final int CLOSED = 5;
  /**
   * The namespace URI reported for namespace nodes, which this reader presents as xmlns
   * attributes.
   */
  private static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

  /**
   * Never moved, so moveToNextInSubtree can tell whether reading began at a root, whose top-level
   * children are all read, or at another node, whose siblings are not.
   */
  private final XPathNavigator start;
  private XPathNavigator nav;
  private final IXmlLineInfo lineInfo;
  /**
   * The schema information of the node being read, if the source has any.
   */
  protected SchemaInfo schemaInfo;
  private int state = INITIAL;
  /**
   * Element nesting below the level of the first node read; raised when read enters children and
   * lowered when it climbs back to a parent.
   */
  private int depth;

  public XPathNavigatorReader(XPathNavigator navigator, IXmlLineInfo lineInfo, SchemaInfo schemaInfo) {
    // Both are clones, so reading never moves the caller's navigator and start stays fixed while
    // nav moves.
    this.start = navigator.cloneNavigator();
    this.nav = navigator.cloneNavigator();
    this.lineInfo = lineInfo;
    this.schemaInfo = schemaInfo;
  }

  /**
   * True between the first read and the end of the input.
   */
  protected boolean isReading() {
    return state > INITIAL && state < EOF;
  }

  private boolean onNamespace() {
    return state == ATTRIBUTE && nav.getNodeType() == XPathNodeType.NAMESPACE;
  }

  @Override
  public int getNodeType() {
    if (!isReading())
      return XmlNodeType.NONE;
    if (state == END_ELEMENT)
      return XmlNodeType.END_ELEMENT;
    // Node kinds without a case of their own fall to TEXT.
    switch (nav.getNodeType()) {
      case XPathNodeType.ELEMENT:
        return XmlNodeType.ELEMENT;
      case XPathNodeType.ATTRIBUTE:
      case XPathNodeType.NAMESPACE:
        return XmlNodeType.ATTRIBUTE;
      case XPathNodeType.SIGNIFICANT_WHITESPACE:
        return XmlNodeType.SIGNIFICANT_WHITESPACE;
      case XPathNodeType.WHITESPACE:
        return XmlNodeType.WHITESPACE;
      case XPathNodeType.PROCESSING_INSTRUCTION:
        return XmlNodeType.PROCESSING_INSTRUCTION;
      case XPathNodeType.COMMENT:
        return XmlNodeType.COMMENT;
      case XPathNodeType.ROOT:
        return XmlNodeType.DOCUMENT;
      default:
        return XmlNodeType.TEXT;
    }
  }

  @Override
  public String getName() {
    if (!isReading())
      return "";
    if (onNamespace()) {
      String prefix = nav.getLocalName();
      // Example: a declaration of prefix p reads as xmlns:p, and the default namespace, with an
      // empty prefix, reads as xmlns.
      return prefix.length() == 0 ? "xmlns" : "xmlns:" + prefix;
    }
    return nav.getName();
  }

  @Override
  public String getLocalName() {
    if (!isReading())
      return "";
    if (onNamespace()) {
      String prefix = nav.getLocalName();
      return prefix.length() == 0 ? "xmlns" : prefix;
    }
    return nav.getLocalName();
  }

  @Override
  public String getNamespaceURI() {
    if (!isReading())
      return "";
    return onNamespace() ? XMLNS_NAMESPACE : nav.getNamespaceUri();
  }

  @Override
  public String getPrefix() {
    if (!isReading())
      return "";
    // The default declaration is named just xmlns and has no prefix; a prefixed one has prefix
    // xmlns and the declared prefix as its local name.
    if (onNamespace())
      return nav.getLocalName().length() == 0 ? "" : "xmlns";
    return nav.getPrefix();
  }

  /**
   * The text of a text-like node, attribute, comment or processing instruction; empty for an
   * element.
   */
  @Override
  public String getValue() {
    if (!isReading() || state == END_ELEMENT)
      return "";
    int type = nav.getNodeType();
    return type == XPathNodeType.ELEMENT || type == XPathNodeType.ROOT ? "" : nav.getValue();
  }

  @Override
  public int getDepth() {
    // Attributes sit one level below their element, so attributes of an element at depth 2 report
    // depth 3.
    return state == ATTRIBUTE ? depth + 1 : depth;
  }

  @Override
  public boolean isEmptyElement() {
    // False on attributes and end tags, so only the start tag of an element without content
    // reports empty.
    return state == CONTENT && nav.getNodeType() == XPathNodeType.ELEMENT && nav.isEmptyElement();
  }

  @Override
  public boolean isEOF() {
    return state == EOF;
  }

  /**
   * The element, whether the reader stands on it or on one of its attributes.
   */
  private XPathNavigator element() {
    // Works on a clone, so callers can move the result while nav stays where the reader stands.
    XPathNavigator e = nav.cloneNavigator();
    if (state == ATTRIBUTE)
      e.moveToParent();
    return e;
  }

  /**
   * Moves n from its element to the first namespace declaration or attribute.
   */
  private static boolean first(XPathNavigator n) {
    // Declarations come first; the attributes are reached from here only when the element declares
    // no namespaces, and otherwise through next.
    return n.moveToFirstNamespace(2) || n.moveToFirstAttribute();
  }

  /**
   * Moves n to the next namespace declaration or attribute of its element.
   */
  private static boolean next(XPathNavigator n) {
    // After the last declaration the walk climbs back to the element and continues with its first
    // attribute. Example: an element with xmlns:a and attribute b yields xmlns:a, then b, then
    // false.
    if (n.getNodeType() == XPathNodeType.NAMESPACE) {
      if (n.moveToNextNamespace(2))
        return true;
      n.moveToParent();
      return n.moveToFirstAttribute();
    }
    return n.moveToNextAttribute();
  }

  private boolean onElement() {
    return isReading() && state != END_ELEMENT && (state == ATTRIBUTE || nav.getNodeType() == XPathNodeType.ELEMENT);
  }

  @Override
  public int getAttributeCount() {
    if (!onElement())
      return 0;
    XPathNavigator n = element();
    int count = 0;
    // Counts by walking the same first/next sequence that attributeAt uses, so count and indexes
    // agree.
    if (first(n)) {
      do {
        count++;
      } while (next(n));
    }
    return count;
  }

  /**
   * The i-th namespace declaration or attribute of the element, or null.
   */
  private XPathNavigator attributeAt(int i) {
    if (!onElement() || i < 0)
      return null;
    XPathNavigator n = element();
    if (!first(n))
      return null;
    // A linear walk: index i costs i steps, and running out of nodes before reaching i gives null.
    for (int k = 0; k < i; k++) {
      if (!next(n))
        return null;
    }
    return n;
  }

  /**
   * The namespace declaration or attribute of the element with the given qualified name, or
   * null.
   */
  private XPathNavigator attributeNamed(String name) {
    if (!onElement())
      return null;
    XPathNavigator n = element();
    if (!first(n))
      return null;
    do {
      String qname;
      // Declarations are matched by the xmlns name the reader reports for them, so the name
      // xmlns:p finds the declaration of p.
      if (n.getNodeType() == XPathNodeType.NAMESPACE)
        qname = n.getLocalName().length() == 0 ? "xmlns" : "xmlns:" + n.getLocalName();
      else
        qname = n.getName();
      if (qname.equals(name))
        return n;
    } while (next(n));
    return null;
  }

  @Override
  public String getAttribute(int i) {
    XPathNavigator n = attributeAt(i);
    // Unlike the overload taking a name, which answers null, a bad index throws.
    if (n == null)
      throw new IndexOutOfBoundsException("i");
    return n.getValue();
  }

  @Override
  public String getAttribute(String name) {
    XPathNavigator n = attributeNamed(name);
    return n == null ? null : n.getValue();
  }

  @Override
  public void moveToAttribute(int i) {
    XPathNavigator n = attributeAt(i);
    if (n == null)
      throw new IndexOutOfBoundsException("i");
    // nav becomes the found clone, so the element stays reachable only by moving to the parent.
    nav = n;
    state = ATTRIBUTE;
  }

  @Override
  public boolean moveToAttribute(String name) {
    XPathNavigator n = attributeNamed(name);
    if (n == null)
      return false;
    nav = n;
    state = ATTRIBUTE;
    return true;
  }

  @Override
  public boolean moveToFirstAttribute() {
    XPathNavigator n = attributeAt(0);
    if (n == null)
      return false;
    nav = n;
    state = ATTRIBUTE;
    return true;
  }

  @Override
  public boolean moveToNextAttribute() {
    if (state != ATTRIBUTE)
      return moveToFirstAttribute();
    // Moves a clone, so on failure the reader stays on the last attribute.
    XPathNavigator n = nav.cloneNavigator();
    if (!next(n))
      return false;
    nav = n;
    return true;
  }

  @Override
  public boolean moveToElement() {
    if (state != ATTRIBUTE)
      return false;
    // The parent of an attribute or namespace node is its element, which is where read expects nav
    // to be.
    nav.moveToParent();
    state = CONTENT;
    return true;
  }

  /**
   * Moves to the next node in document order within the subtree, going up through end tags.
   */
  @Override
  public boolean read() {
    switch (state) {
      case INITIAL:
        // A root start skips the root itself and begins with its first child, and an empty root
        // ends at once; any other start is reported as the first node.
        if (nav.getNodeType() == XPathNodeType.ROOT && !nav.moveToFirstChild()) {
          state = EOF;
          return false;
        }
        state = CONTENT;
        return true;
      case ATTRIBUTE:
        // Reading continues from the owning element, as if its attributes had not been visited.
        moveToElement();
        return read();
      case CONTENT:
        if (nav.getNodeType() == XPathNodeType.ELEMENT && nav.moveToFirstChild()) {
          depth++;
          return true;
        }
        // An element that has no children but is not marked empty still gets an end tag; an empty
        // one goes straight to the next node.
        if (nav.getNodeType() == XPathNodeType.ELEMENT && !nav.isEmptyElement()) {
          state = END_ELEMENT;
          return true;
        }
        return moveToNextInSubtree();
      case END_ELEMENT:
        // After an end tag nav is on that element, so what comes next is its following sibling or
        // its parent's end tag.
        state = CONTENT;
        return moveToNextInSubtree();
      default:
        return false;
    }
  }

  private boolean moveToNextInSubtree() {
    boolean topLevel = depth == 0;
    // A non-root start is a single subtree: once read is back at its level nothing is left, so its
    // siblings are never read.
    if (topLevel && start.getNodeType() != XPathNodeType.ROOT) {
      state = EOF;
      return false;
    }
    if (nav.moveToNext())
      return true;
    // Top-level nodes are exhausted, so input ends without an end tag for the root.
    if (topLevel) {
      state = EOF;
      return false;
    }
    // Example: after the last child of element a at depth 1, nav moves up to a, depth becomes 0,
    // and a's end tag is reported.
    nav.moveToParent();
    depth--;
    state = END_ELEMENT;
    return true;
  }

  @Override
  public void close() {
    // CLOSED lies past EOF, so isReading is false afterwards and the getters report nothing.
    nav = XPathSingletonNavigator.getInstance();
    state = CLOSED;
  }

  @Override
  public boolean hasLineInfo() {
    // Without a line info source the reader reports no line info and positions of 0.
    return lineInfo != null && lineInfo.hasLineInfo();
  }

  @Override
  public int getLineNumber() {
    return lineInfo == null ? 0 : lineInfo.getLineNumber();
  }

  @Override
  public int getLinePosition() {
    return lineInfo == null ? 0 : lineInfo.getLinePosition();
  }
}
