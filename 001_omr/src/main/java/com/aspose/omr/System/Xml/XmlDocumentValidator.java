/*
 * Validates a DOM node, or a whole document, against a schema model and, when PSVI is on, writes
 * the schema results back onto the nodes. validate picks a starting schema component, builds a
 * SchemaValidator in initValidator, then walks the tree through validateNode and validateElement.
 * That walk feeds names, xsi attributes, values and text to the validator, while namespaceManager
 * tracks declarations scope by scope. A node without schema information gets its component
 * inferred by findSchemaInfo, which replays its ancestors through a separate type-finding
 * validator. Validation events reach onValidationError, which clears the result flag and then
 * forwards the event or throws; the class also serves as the validator's namespace resolver.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.collections5.IDictionary;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.schema2.ComplexType;
import com.aspose.omr.schema2.NodeValueGetter;
import com.aspose.omr.schema2.Annotated;
import com.aspose.omr.schema2.SchemaComponent2;
import com.aspose.omr.schema2.SchemaContext;
import com.aspose.omr.schema2.SchemaElement;
import com.aspose.omr.schema2.SchemaInfo;
import com.aspose.omr.schema2.SchemaModel;
import com.aspose.omr.schema2.SchemaType;
import com.aspose.omr.schema2.SchemaValidator;
import com.aspose.omr.schema2.ValidationInfo;
import com.aspose.omr.schema2.ValueHolder;
import com.aspose.omr.schema2.Wildcard;
import com.aspose.omr.schema2.XmlAttributeDecl;
import com.aspose.omr.schema2.XmlSchemaAttribute;
import com.aspose.omr.schema2.XmlSchemaException;
import com.aspose.omr.schema2.XmlWriter;

import java.util.Iterator;

public final class XmlDocumentValidator implements IXmlNamespaceResolver
{
    private SchemaValidator schemaValidator;
    private SchemaModel schemaSet;
    private XmlNamespaceManager namespaceManager;
    private NameTable nameTable;
    /**
     * A reusable list that the validator fills with the current element's default attributes; it
     * is cleared before each element.
     */
    private PageLayoutList defaultAttributes;
    /**
     * Lets the validator pull the value of lastNode only when it asks for an attribute, text or
     * whitespace value.
     */
    private NodeValueGetter nodeValueGetter;
    /**
     * attributeInfo is recreated on every validate call with PSVI on. elementInfo is created once
     * and is also replaced by validateSubtree.
     */
    private ValidationInfo attributeInfo;
    private ValidationInfo elementInfo;
    private SchemaContext eventCallback;
    private SchemaContext internalCallback;
    /**
     * currentNode is the node passed to validate and anchors the DOM namespace lookups. lastNode
     * is the node being validated right now; getNodeValue reads it and errors are attached to it.
     */
    private XmlNode currentNode;
    private XmlNode lastNode;
    private XmlDocument document;
    /**
     * Scratch array for findSchemaInfo: index 0 holds the direct parent, and higher indexes are
     * farther up the tree.
     */
    private XmlNode[] ancestors;
    /**
     * Cleared by the type finder on a severity-0 event; it decides whether an untyped element
     * falls back to anyType.
     */
    private boolean typeAvailable;
    private boolean psviEnabled;
    /**
     * Set true at the start of each validate call and cleared by any severity-0 validation event.
     */
    private boolean valid;
    /**
     * Each of these is interned through the document's name table so the attribute scans can
     * compare names by reference with Ref.equal.
     */
    private String xmlnsNamespace;
    private String xsiNamespace;
    private String typeAttrName;
    private String nilAttrName;

    public XmlDocumentValidator(XmlDocument document, SchemaModel schemaModel, SchemaContext eventCallback)
    {
        this.schemaSet = schemaModel;
        this.eventCallback = eventCallback;
        this.document = document;
        // Routes every event of the main validator to onValidationError.
        this.internalCallback = new SchemaContext()
        {
            @Override
            public String getName()
            {
                return "com.aspose.omr.System.Xml.DocumentSchemaValidator.InternalValidationCallBack(System.Object,com.aspose.ms.System.Xml.Schema.ValidationEventArgs)";
            }

            @Override
            public void handleEvent(Object sender, XmlWriter args)
            {
                XmlDocumentValidator.this.onValidationError(sender, args);
            }
        };
        nameTable = this.document.getNameTable();
        namespaceManager = new XmlNamespaceManager(nameTable);
        // The value is fetched through getNodeValue only when the validator asks, so it always
        // reflects the current lastNode.
        nodeValueGetter = new NodeValueGetter()
        {
            @Override
            public String getName()
            {
                return "com.aspose.omr.System.Xml.DocumentSchemaValidator.GetNodeValue()";
            }

            @Override
            public Object getValue()
            {
                return XmlDocumentValidator.this.getNodeValue();
            }
        };
        psviEnabled = true;
        // Interning here returns the same instances the document uses for its names, which the
        // reference comparisons rely on.
        this.xmlnsNamespace = nameTable.add("http://www.w3.org/2000/xmlns/");
        this.xsiNamespace = nameTable.add("http://www.w3.org/2001/XMLSchema-instance");
        this.typeAttrName = nameTable.add("type");
        this.nilAttrName = nameTable.add("nil");
    }

    public final boolean getPsviEnabled()
    {
        return psviEnabled;
    }

    public final void setPsviEnabled(boolean value)
    {
        psviEnabled = value;
    }

    public final boolean validate(XmlNode node)
    {
        SchemaComponent2 schemaComponent = null;
        // Validation flags passed to SchemaValidator: a document node adds 8 to the base 16,
        // giving 24, and every other node type keeps 16.
        int valType = 16;
        this.currentNode = node;
        switch(node.getNodeType())
        {
            case 1: // element
            {
                SchemaInfo schemaInfo = node.getSchemaInfo();
                SchemaElement elem = schemaInfo.getElement();

                if (elem == null)
                {
                    schemaComponent = schemaInfo.getSchemaType();
                    if (schemaComponent == null)
                    {
                        // A root element without schema information is validated from its document
                        // instead, with no starting component and the base flags only.
                        if (node.getParentNode().getNodeType() == 9)
                        {
                            node = node.getParentNode();
                        }
                        else
                        {
                            // findSchemaInfo also replaces schemaValidator and elementInfo as a
                            // side effect. initValidator below builds a new validator anyway, so
                            // only elementInfo carries over.
                            schemaComponent = findSchemaInfo(TypeUtil.as(node, XmlElement.class));
                            if (schemaComponent == null)
                            {
                                throw new XmlSchemaException("Schema information could not be found for the node passed into Validate. The node may be invalid in its current position. Navigate to the ancestor that has Schema information, then call Validate again.", null, node);
                            }
                        }
                    }
                }
                else
                {
                    // A reference declaration is swapped for the global element it resolves to in
                    // the schema set's element table.
                    if (!(elem.getRef().isEmpty()))
                    {
                        schemaComponent = schemaSet.getElementTable().findElement(elem.getResolvedRef());
                    }
                    else
                    {
                        schemaComponent = elem;
                    }
                }
                break;
            }
            case 2: // attribute
                if (node.getXPNodeType() == 3)
                    throw new InvalidOperationException(XmlResources.getString("Validate method can be called only on nodes of type Document, DocumentFragment, Element, or Attribute.", null));

                // The attribute's stored declaration is used when present; otherwise it is looked
                // up through its owner element's inferred type.
                schemaComponent = node.getSchemaInfo().getAttributeComponent();
                if (schemaComponent == null)
                {
                    // This runs findSchemaInfo on the owner element, with the same side effects on
                    // schemaValidator and elementInfo.
                    schemaComponent = findSchemaAttribute(TypeUtil.as(node, XmlAttribute.class));
                    if (schemaComponent == null)
                    {
                        throw new XmlSchemaException("Schema information could not be found for the node passed into Validate. The node may be invalid in its current position. Navigate to the ancestor that has Schema information, then call Validate again.", null, node);
                    }
                }
                break;
            case 9: // document
                valType |= 8;
                break;
            // Type 11 nodes start with no component; validateNode then validates their children
            // one by one.
            case 11:
                break;
            default:
                throw new InvalidOperationException(XmlResources.getString("Validate method can be called only on nodes of type Document, DocumentFragment, Element, or Attribute.", null));
        }

        // valid is reset before the validator exists, so stale results never leak. finish runs
        // after the walk and before valid is read, so any event it raises still counts.
        valid = true;
        initValidator(schemaComponent, valType);
        if (psviEnabled)
        {
            // elementInfo is kept across calls, while attributeInfo is made fresh on each call.
            if (elementInfo == null)
            {
                elementInfo = new ValidationInfo();
            }

            attributeInfo = new ValidationInfo();
        }

        validateNode(node);
        schemaValidator.finish();
        return valid;
    }

    @Override
    public final IDictionary<String, String> getNamespaces(int namespaceScope)
    {
        IDictionary<String, String> dict = namespaceManager.getNamespaces(namespaceScope);

        // Scope 2 returns only the manager's entries. Other scopes also collect xmlns declarations
        // from the DOM, starting at currentNode and climbing upward.
        if (namespaceScope != 2)
        {
            // Add the namespace declarations found on the current node and its ancestors
            XmlNode xn = currentNode;
            while (xn != null)
            {
                switch(xn.getNodeType())
                {
                    case 1:
                    {
                        XmlElement el = (XmlElement)xn;
                        if (el.hasAttributes())
                        {
                            XmlAttributeCollection attrs = el.getAttributes();

                            for (int i = 0; i < attrs.count(); i++)
                            {
                                XmlAttribute attr = attrs.item(i);
                                if (Ref.equal(
                                    attr.getNamespaceURI(), document.strReservedXmlns))
                                {
                                    // A bare xmlns fills the empty key. Keys already present are
                                    // never overwritten, so the manager's entries and nearer
                                    // declarations take precedence over outer ones.
                                    if (attr.getPrefix().length() == 0)
                                    {
                                        if (!(dict.containsKey(com.aspose.omr.System.StringHelper.EMPTY)))
                                        {
                                            dict.put(com.aspose.omr.System.StringHelper.EMPTY, attr.getValue());
                                        }

                                    }
                                    else if (!(dict.containsKey(attr.getLocalName())))
                                    {
                                        dict.put(attr.getLocalName(), attr.getValue());
                                    }

                                }

                            }

                        }

                        xn = xn.getParentNode();
                        continue;
                    }
                    // An attribute continues the climb through its owner element rather than
                    // through a parent.
                    case 2:
                        xn = ((XmlAttribute)xn).getOwnerElement();
                        continue;
                    default:
                        xn = xn.getParentNode();
                        continue;
                }

            }

        }

        return dict;
    }

    @Override
    public final String lookupNamespace(String prefix)
    {
        String ns = namespaceManager.lookupNamespace(prefix);

        // Falls back to the DOM declarations in scope at currentNode when none of the manager's
        // pushed scopes binds the prefix.
        if (ns == null)
        {
            ns = currentNode.getNamespaceOfPrefixStrict(prefix);
        }

        return ns;
    }

    @Override
    public String resolveNamespace(String prefix)
    {
        return lookupNamespace(prefix);
    }

    @Override
    public final String lookupPrefix(String namespaceName)
    {
        String prefix = namespaceManager.lookupPrefix(namespaceName);

        if (prefix == null)
        {
            prefix = currentNode.getPrefixOfNamespaceStrict(namespaceName);
        }

        return prefix;
    }

    private IXmlNamespaceResolver getResolver()
    {
        // At the document node the manager alone answers; elsewhere this object answers, and it
        // also consults the DOM around currentNode.
        return (IXmlNamespaceResolver)((currentNode == document) ? namespaceManager : this);
    }

    /**
     * Replaces any previous validator and wires it to this class as resolver and reader and to
     * internalCallback for events. With a component, validation starts typed against it; with null
     * it starts plainly.
     */
    private void initValidator(SchemaComponent2 schType, int valType)
    {
        schemaValidator = new SchemaValidator(nameTable, schemaSet, getResolver(), valType);
        schemaValidator.setBaseUri(UriUtil.toUri(document.getBaseURI()));
        schemaValidator.setXmlResolver((XmlResolver)null);
        schemaValidator.eventHandler.addHandler(internalCallback);
        schemaValidator.setReader(this);
        if (schType != null)
        {
            schemaValidator.startTypeValidation(schType);
        }
        else
        {
            schemaValidator.start();
        }

    }

    /**
     * Validates lastNode as an element in document order: it opens a namespace scope, registers
     * xmlns declarations and reads xsi:type and xsi:nil, then reports the element, its attributes,
     * the end of the start tag, each child recursively, and finally the end element.
     */
    private void validateElement()
    {
        namespaceManager.pushScope();
        XmlElement e = TypeUtil.as(this.lastNode, XmlElement.class);
        XmlAttributeCollection attrs = e.getAttributes();
        String nilAttr = null;
        String typeAttr = null;
        String ns = null;
        String ln = null;
        for (int i = 0; i < attrs.count(); i++)
        {
            XmlAttribute attr = attrs.item(i);
            ns = attr.getNamespaceURI();
            ln = attr.getLocalName();
            if (Ref.equal(ns, this.xsiNamespace))
            {
                if (Ref.equal(ln, this.typeAttrName))
                {
                    typeAttr = attr.getValue();
                }
                else if (Ref.equal(ln, this.nilAttrName))
                {
                    nilAttr = attr.getValue();
                }

            }
            else if (Ref.equal(ns, this.xmlnsNamespace))
            {
                // A bare xmlns binds the empty prefix; a prefixed one binds its local name, e.g.
                // xmlns:a="urn:x" binds a.
                namespaceManager.addNamespace((attr.getPrefix().length() == 0) ? com.aspose.omr.System.StringHelper.EMPTY : attr.getLocalName(), attr.getValue());
            }

        }

        schemaValidator.validateElement(e.getLocalName(), e.getNamespaceURI(), elementInfo, typeAttr, nilAttr, null, null);

        validateAttributes(e);
        schemaValidator.validateStartElement(elementInfo);
        for (XmlNode p = e.getFirstChild(); p != null; p = p.getNextSibling())
        {
            validateNode(p);
        }

        // The children overwrote lastNode, so it is reset here so that end-of-element values and
        // errors refer to this element.
        lastNode = e;
        schemaValidator.validateEndElement(elementInfo);
        if (psviEnabled)
        {
            // With PSVI on, the element's name record is replaced by one that carries its
            // validation info.
            e.setXmlName(document.addXmlName(e.getPrefix(), e.getLocalName(), e.getNamespaceURI(), elementInfo));
            // When validation produced a typed value, its string form is appended as a new text
            // child.
            if (elementInfo.hasTypedValue())
            {
                e.appendChild(document.createTextNode(elementInfo.getComponent().getTypedValue().getStringValue()));
            }

        }

        // Pops the scope pushed at the top, so sibling elements do not see this element's
        // declarations.
        namespaceManager.popScope();
    }

    private void validateAttributes(XmlElement elem)
    {
        XmlAttributeCollection attrs = elem.getAttributes();
        for (int i = 0; i < attrs.count(); i++)
        {
            XmlAttribute attr = attrs.item(i);
            // Set before the xmlns check so that getNodeValue and error reports refer to this
            // attribute.
            lastNode = attr;
            // Namespace declarations are not schema attributes and are never sent to the
            // validator.
            if (Ref.equal(attr.getNamespaceURI(), this.xmlnsNamespace))
            {
                continue;
            }

            schemaValidator.validateAttribute(attr.getLocalName(), attr.getNamespaceURI(), nodeValueGetter, attributeInfo);
            if (psviEnabled)
            {
                attr.setXmlName(document.addAttrXmlName(attr.getPrefix(), attr.getLocalName(), attr.getNamespaceURI(), attributeInfo));
            }

        }

        // Schema defaults that the element lacks become real attributes. Each one gets a prefix
        // bound to its namespace, name info from setAttributeInfo, and a text child holding the
        // default value; it is then added to the element and marked as not specified.
        if (psviEnabled)
        {
            if (defaultAttributes == null)
            {
                defaultAttributes = new PageLayoutList();
            }
            else
            {
                defaultAttributes.clear();
            }
            
            schemaValidator.fillDefaultAttributes(defaultAttributes);

            XmlSchemaAttribute xsa = null;
            XmlAttribute newAttr = null;

            for (int i = 0; i < defaultAttributes.size(); i++)
            {
                xsa = TypeUtil.as(defaultAttributes.get_Item(i), XmlSchemaAttribute.class);
                QName qName = xsa.getQualifiedType();
                newAttr = document.createDefaultAttribute(findMatchingNamespace(qName.getNamespace()), qName.getName(), qName.getNamespace());
                setAttributeInfo(xsa);
                newAttr.setXmlName(document.addAttrXmlName(newAttr.getPrefix(), newAttr.getLocalName(), newAttr.getNamespaceURI(), attributeInfo));
                newAttr.appendChild(document.createTextNode(xsa.getAnnotation().getDefaultValue()));
                attrs.add(newAttr);
                // Only an attribute that is a SpecifiedNode can record that it came from a
                // default.
                SpecifiedNode spVal = TypeUtil.as(newAttr, SpecifiedNode.class);
                if (spVal != null)
                {
                    spVal.setSpecified(false);
                }

            }

        }

    }

    /**
     * Rebuilds attributeInfo to describe a defaulted attribute from its declaration, since no
     * value was validated for it.
     */
    private void setAttributeInfo(XmlSchemaAttribute attrDecl)
    {
        attributeInfo.reset();
        attributeInfo.setIsAttribute(true);
        attributeInfo.setHasValue(false);
        attributeInfo.setSchemaType((SchemaType)attrDecl.getResolvedSimpleType());
        attributeInfo.setAttributeDecl(attrDecl);
        XmlAttributeDecl decl = attrDecl.getAnnotation();
        // Only when the whitespace setting is 2 is the declaration's stored value copied in;
        // otherwise attributeInfo carries no value.
        if (decl.getContext().getWhiteSpace() == 2)
        {
            ValueHolder vh = TypeUtil.as(decl.getValue(), ValueHolder.class);
            attributeInfo.setValue(vh.getValue());
        }

        attributeInfo.setKind(1);
    }

    // Returns the first non-empty entry in scope that matches the given namespace
    private String findMatchingNamespace(String nsURI)
    {
        // Values are compared through the name table, so strings added to the same table compare as
        // the same string. An empty match is remembered, but the search goes on for a non-empty
        // one. The method returns the empty string only if that is the sole match, and null when
        // nothing matches.
        IDictionary<String, String> dict = getResolver().getNamespaces(0);

        String result = null;
        String nsUri = nameTable.add(nsURI);
        Iterator iterator = dict.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair kvp = (KeyValuePair)iterator.next();
                if (ObjectHelper.areEqual(nameTable.add((String)kvp.getValue()), nsUri))
                {
                    result = (String)kvp.getKey();
                    if (result.length() != 0)
                    {
                        return result;
                    }

                }
            }

            return result;
        }
        finally
        {
            // The finally block disposes the iterator on every exit, including the early return of
            // a non-empty prefix.
            if (TypeUtil.is(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * Backs nodeValueGetter and returns whatever node validateNode or validateAttributes set last.
     */
    private Object getNodeValue()
    {
        return lastNode.getValue();
    }

    // Collects the ancestors up to the nearest one that carries schema information
    private SchemaComponent2 findSchemaInfo(XmlElement elem)
    {
        // typeAvailable is reset here so that only type-finder events raised during this search
        // can clear it.
        this.typeAvailable = true;
        XmlNode node = elem;
        int count = 0;
        XmlNode parent = node.getParentNode();
        SchemaInfo schemaInfo;
        // For example, with elem under B under A, where only A has schema info: B goes to slot 0,
        // A is found and stored in slot 1, and validateSubtree gets count 2.
        do
        {
            schemaInfo = parent.getSchemaInfo();
            if (schemaInfo.getElement() != null || schemaInfo.getSchemaType() != null)
            {
                break;
            }

            ensureAncestorCapacity(count);
            ancestors[count++] = parent;
            parent = parent.getParentNode();
        }
        while (parent != null);

        // No annotated ancestor was found up to the top. The last slot holds the topmost node,
        // which is dropped, and the replay starts from the remaining ancestors with no component.
        if (parent == null)
        {
            int lastIndex = count - 1;
            ancestors[lastIndex] = null;
            return validateSubtree(elem, null, lastIndex);
        }

        ensureAncestorCapacity(count);
        ancestors[count++] = parent;
        // The ancestor's element declaration is preferred over its bare type.
        Annotated schemaType = schemaInfo.getElement();
        if (schemaType == null)
        {
            schemaType = schemaInfo.getSchemaType();
        }

        return validateSubtree(elem, schemaType, count);
    }

    /**
     * Ensures room for a write at index count. The array starts at 4 slots and doubles once count
     * reaches length - 1, e.g. count 3 with length 4 grows it to 8, which keeps a spare slot free.
     */
    private void ensureAncestorCapacity(int count)
    {
        if (ancestors == null)
        {
            ancestors = new XmlNode[4];
        }
        else if (count >= ancestors.length - 1)
        {
            XmlNode[] array = new XmlNode[ancestors.length * 2];
            ArrayBase.copyRangeChecked(ArrayBase.fromJava((Object)ancestors), 0, ArrayBase.fromJava((Object)array), 0, ancestors.length);
            ancestors = array;
        }

    }

    /**
     * Looks the attribute up in the attribute uses of its owner's complex type. If it is not there
     * and the type's anyAttribute wildcard allows the namespace, a global attribute of that name
     * is used. Returns null when the owner has no complex type or nothing matches.
     */
    private XmlSchemaAttribute findSchemaAttribute(XmlAttribute attr)
    {
        ComplexType complexType = getSchemaTypeTable(findSchemaInfo(attr.getOwnerElement()));
        if (complexType == null)
            return null;
        QName qName = new QName(attr.getLocalName(), attr.getNamespaceURI());

        XmlSchemaAttribute attrDecl = TypeUtil.as(complexType.getAttributeUses().findAttribute(qName), XmlSchemaAttribute.class);

        if (attrDecl == null)
        {
            Wildcard anyAttribute = complexType.getAnyAttribute();
            if (anyAttribute != null && anyAttribute.getValidator().allowsNamespace(qName))
            {
                attrDecl = TypeUtil.as(schemaSet.getGlobalAttributes().findAttribute(qName), XmlSchemaAttribute.class);
            }

        }

        return attrDecl;
    }

    /**
     * Replays the path from the annotated ancestor down to elem on a fresh type finder. Each
     * ancestor's start is validated, then the siblings before the next step are fed in. Finally
     * elem's start is validated, and its inferred element declaration, or else its type, is
     * returned.
     */
    private SchemaComponent2 validateSubtree(XmlElement elem, SchemaComponent2 schemaComponent, int count)
    {
        XmlElement ancParent = null;
        XmlNode ancestor = null;
        Annotated result = null;

        schemaValidator = createTypeFinder(schemaComponent);
        elementInfo = new ValidationInfo();

        int lastAnc = count - 1;
        boolean isComplexType = isComplexSchema(schemaComponent);

        // The loop runs from the farthest ancestor at lastAnc down to the direct parent at 0,
        // which is document order.
        for (int i = lastAnc; i >= 0; i--)
        {
            ancestor = ancestors[i];
            ancParent = TypeUtil.as(ancestor, XmlElement.class);
            validateElementStart(ancParent, false, elementInfo);
            // Until a mixed complex type appears on the path, each ancestor is also given a PSVI
            // name carrying its inferred info.
            if (isComplexType == false)
            {
                ancParent.setXmlName(document.addXmlName(ancParent.getPrefix(), ancParent.getLocalName(), ancParent.getNamespaceURI(), elementInfo));
                isComplexType = isComplexSchema(elementInfo.getComponent());
            }

            // Closes the ancestor's start tag so its children can follow.
            schemaValidator.validateStartElement(null);

            if (i > 0)
            {
                validateChildren(ancestor, ancestors[i - 1]);
            }
            else
            {
                validateChildren(ancestor, elem);
            }

        }

        validateElementStart(elem, false, elementInfo);

        if (elementInfo.getComponent() != null)
        {
            result = elementInfo.getComponent();
        }
        else
        {
            result = elementInfo.getTypeComponent();
        }

        // When nothing was inferred, the validator state picks a fallback: state 1 gives anyType
        // unless a type-finder event cleared typeAvailable, state 2 gives anySimpleType, and any
        // other case returns null.
        if (result == null)
        {
            if (schemaValidator.getState() == 1)
            {
                if (typeAvailable)
                {
                    return ComplexType.getAnyType();
                }

            }
            else if (schemaValidator.getState() == 2)
            {
                return ComplexType.getAnySimpleType();
            }

        }

        return result;
    }

    /**
     * True only for a mixed complex type, reached either directly or through an element
     * declaration.
     */
    private boolean isComplexSchema(SchemaComponent2 schemaType)
    {
        ComplexType complexType = getSchemaTypeTable(schemaType);
        if (complexType != null)
        {
            return complexType.isMixed();
        }

        return false;
    }

    /**
     * Tolerates null. It returns the complex type of an element declaration, the component itself
     * when that is a complex type, and null in every other case.
     */
    private ComplexType getSchemaTypeTable(SchemaComponent2 schemaType)
    {
        if (schemaType == null)
            return null;
        
        ComplexType complexType = null;
        SchemaElement schemaElement = TypeUtil.as(schemaType, SchemaElement.class);

        if (schemaElement != null)
        {
            complexType = TypeUtil.as(schemaElement.getElementSchemaType(), ComplexType.class);
        }
        else
        {
            complexType = TypeUtil.as(schemaType, ComplexType.class);
        }

        return complexType;
    }

    /**
     * Runs the same attribute scan as validateElement but reports only the element start.
     */
    private void validateElementStart(XmlElement elem, boolean validNames, ValidationInfo elemInfo)
    {
        namespaceManager.pushScope();

        XmlAttributeCollection attrs = elem.getAttributes();
        String nilAttr = null;
        String typeAttr = null;
        String nsUri;
        String lName;
        for (int i = 0; i < attrs.count(); i++)
        {
            XmlAttribute attr = attrs.item(i);
            nsUri = attr.getNamespaceURI();
            lName = attr.getLocalName();
            if (Ref.equal(nsUri, this.xsiNamespace))
            {
                if (Ref.equal(lName, this.typeAttrName))
                {
                    typeAttr = attr.getValue();
                }
                else if (Ref.equal(lName, this.nilAttrName))
                {
                    nilAttr = attr.getValue();
                }

            }
            else if (Ref.equal(nsUri, this.xmlnsNamespace))
            {
                namespaceManager.addNamespace((attr.getPrefix().length() == 0) ? com.aspose.omr.System.StringHelper.EMPTY : attr.getLocalName(), attr.getValue());
            }

        }

        schemaValidator.validateElement(elem.getLocalName(), elem.getNamespaceURI(), elemInfo, typeAttr, nilAttr, null, null);

        // With validNames true, used for siblings that are only passed over, the element is opened
        // and skipped to its end at once, and its scope is popped. With false, the scope stays
        // open because the ancestor's children follow.
        if (validNames)
        {
            schemaValidator.validateStartElement(elemInfo);
            schemaValidator.skipToEndElement(elemInfo);
            namespaceManager.popScope();
        }

    }

    /**
     * Feeds the children of node to the type finder, stopping before until. Elements are skipped
     * whole, types 3 and 4 go in as text, 13 and 14 as whitespace, and 7 and 8 are ignored.
     */
    private void validateChildren(XmlNode node, XmlNode until)
    {
        for (XmlNode p = node.getFirstChild(); p != null && p != until; p = p.getNextSibling())
        {
            switch(p.getNodeType())
            {
                case 1:
                    validateElementStart(TypeUtil.as(p, XmlElement.class), true, null);
                    break;
                case 3:
                case 4:
                    schemaValidator.validateText(p.getValue());
                    break;
                case 5:
                    // Type 5 nodes are descended into with the same stop node, so until may be
                    // found inside them.
                    validateChildren(p, until);
                    break;
                case 7:
                case 8:
                    break;
                case 13:
                case 14:
                    schemaValidator.validateWhitespace(p.getValue());
                    break;
                default:
                    throw new InvalidOperationException(XmlResources.getString("Unexpected XmlNodeType: '{0}'.", new String[] { EnumHelper.getName(XmlNodeType.class, lastNode.getNodeType()) }));
            }

        }

    }

    /**
     * Dispatches on node type after setting lastNode, which getNodeValue reads for attribute, text
     * and whitespace values. Types 5 and 11 validate each child in order, and a document validates
     * only its root element.
     */
    private void validateNode(XmlNode node)
    {
        lastNode = node;
        switch(this.lastNode.getNodeType())
        {
            case 1:
                validateElement();
                break;
            case 2:
            {
                XmlAttribute attr = TypeUtil.as(this.lastNode, XmlAttribute.class);
                this.schemaValidator.validateAttribute(attr.getLocalName(), attr.getNamespaceURI(), nodeValueGetter, this.attributeInfo);
                if (this.psviEnabled)
                {
                    attr.setXmlName(document.addAttrXmlName(attr.getPrefix(), attr.getLocalName(), attr.getNamespaceURI(), this.attributeInfo));
                }

                break;
            }
            case 3:
                this.schemaValidator.validateText(nodeValueGetter);
                break;
            case 4:
                this.schemaValidator.validateText(nodeValueGetter);
                break;
            case 5:
            case 11:
                for (XmlNode p = node.getFirstChild(); p != null; p = p.getNextSibling())
                {
                    validateNode(p);
                }

                break;
            case 7:
            case 8:
                break;
            case 9:
            {
                // A document without a root element fails at once instead of validating as empty.
                XmlElement root = ((XmlDocument)node).getDocumentElement();
                if (root == null)
                {
                    throw new InvalidOperationException(XmlResources.getString("Invalid XML document. {0}", XmlResources.getString("The document does not have a root element.")));
                }

                validateNode((XmlNode)root);
                break;
            }
            case 13:
            case 14:
                this.schemaValidator.validateWhitespace(nodeValueGetter);
                break;
            default:
                throw new InvalidOperationException(XmlResources.getString("Unexpected XmlNodeType: '{0}'.", new String[] { EnumHelper.getName(XmlNodeType.class, this.lastNode.getNodeType()) }));
        }

    }

    /**
     * Type-finder events never stop the search; a severity-0 event only marks that anyType should
     * not be assumed for an untyped result.
     */
    private void onTypeFound(Object sender, XmlWriter args)
    {
        if (args.getSeverity() == 0)
            this.typeAvailable = false;
        
    }

    /**
     * Severity 0 clears valid, and the exception is tied to lastNode. With a user callback every
     * event is forwarded and nothing is thrown. Without one, severity-0 events throw and all
     * others are dropped.
     */
    private void onValidationError(Object sender, XmlWriter args)
    {
        if (args.getSeverity() == 0)
            this.valid = false;
        XmlSchemaException e = TypeUtil.as(args.getException(), XmlSchemaException.class);

        e.setSourceNode(this.lastNode);
        if (this.eventCallback != null)
        {
            this.eventCallback.handleEvent(sender, args);
        }
        else
        {
            if (args.getSeverity() == 0)
                throw e;
             
        }

    }

    /**
     * Builds a separate validator over the document's own schemas and namespaceManager with flags
     * 0. Its events go to onTypeFound, not onValidationError, so inference never fails the main
     * result. It starts typed against the given component, or plainly when that is null.
     */
    private SchemaValidator createTypeFinder(SchemaComponent2 schemaType)
    {
        SchemaValidator finder = new SchemaValidator(document.getNameTable(), document.getSchemas(), namespaceManager, 0);
        finder.eventHandler.addHandler(
            new SchemaContext()
        {
            @Override
            public String getName()
            {
                return "com.aspose.omr.System.Xml.DocumentSchemaValidator.TypeFinderCallBack(System.Object,com.aspose.ms.System.Xml.Schema.ValidationEventArgs)";
            }

            @Override
            public void handleEvent(Object sender, XmlWriter args)
            {
                XmlDocumentValidator.this.onTypeFound(sender, args);
            }
        });

        if (schemaType != null)
        {
            finder.startTypeValidation(schemaType);
        }
        else
        {
            finder.start();
        }

        return finder;
    }


}
