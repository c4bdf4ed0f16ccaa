/*
 * Keeps a stack of Frame objects, one per open element, carrying the declaration, type, attribute
 * uses and collected children and text from validateElement to validateEndElement, so callers must
 * balance the push and pop calls. ids and idrefs span the whole document and are checked by
 * finish, so start must run before each document. Schema documents are found per namespace through
 * the schemas function, and derived value types and resolved attribute types are cached on the
 * schema objects themselves. Every error also marks the element on top of the stack invalid.
 */
package com.aspose.omr.schema2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import com.aspose.omr.System.Decimal;
import com.aspose.omr.System.Uri;
import com.aspose.omr.System.Xml.IXmlLineInfo;
import com.aspose.omr.System.Xml.IXmlNamespaceResolver;
import com.aspose.omr.System.Xml.IXmlNodeReader;
import com.aspose.omr.System.Xml.NameTable;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.collections5.IDictionary;

/**
 * Validates an XML document against XML Schema documents, pushed to it one item at a time:
 * validateElement, then validateAttribute for each attribute and validateStartElement, then the
 * text and the children, then validateEndElement. Each element is checked against its declaration
 * (global, local to its parent's content model, or taken by a wildcard), its attributes against
 * the attribute uses of its type, simple content against the type's value type and facets, and
 * the order of its child elements, when it ends, against the content model. IDs must be unique
 * and IDREFs must name one. Identity constraints (key, keyref, unique) are not checked. Errors
 * and warnings go to eventHandler; an error with no handler is thrown.
 */
public class SchemaValidator {

    /**
     * Attributes in this namespace, such as xsi:type and xsi:nil, are not checked as attributes;
     * validateAttribute returns null for them.
     */
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * The handlers of validation events.
     */
    public static final class EventHandlers extends SchemaContext {
        public void addHandler(SchemaContext handler) {
            add(handler);
        }

        public void removeHandler(SchemaContext handler) {
            remove(handler);
        }

        /**
         * When true, report throws errors instead of raising them, and drops warnings.
         */
        final boolean isEmpty() {
            return invocationList.isEmpty();
        }
    }

    /** One open element. */
    private static final class Frame {
        QName name;
        SchemaElement decl;
        SchemaType type;
        SchemaDocument doc;
        /**
         * The process contents of the wildcard that took the element; elements found by
         * declaration keep strict.
         */
        int processContents = ProcessContents.STRICT;
        /**
         * Set when the element is not validated at all; every descendant inherits it and every
         * check passes over the frame.
         */
        boolean skip;
        boolean nil;
        /**
         * Cleared by any error reported while this frame is on top and by failed content checks;
         * fill turns it into validity 1 or 2.
         */
        boolean valid = true;
        /**
         * Attribute uses of the element's type keyed by qualified name; empty for simple types, so
         * any attribute then is undeclared.
         */
        Map<QName, XmlSchemaAttribute> uses;
        List<Wildcard> wildcards;
        /**
         * Names of the attributes given so far, whether accepted or not.
         */
        final Set<QName> seen = new HashSet<QName>();
        /**
         * Child element names in document order, matched against the content model when the
         * element ends.
         */
        final List<QName> children = new ArrayList<QName>();
        /**
         * All text and whitespace of the element concatenated across text nodes, for the simple
         * content, nil and mixed checks.
         */
        final StringBuilder text = new StringBuilder();
    }

    public final EventHandlers eventHandler = new EventHandlers();
    private final NameTable nameTable;
    private final Function<String, SchemaDocument> schemas;
    private final IXmlNodeReader resolver;
    private final int flags;
    private final Deque<Frame> frames = new ArrayDeque<Frame>();
    /**
     * Maps each ID value to the element that carried it; kept across elements so duplicates
     * anywhere are found, and cleared only by start.
     */
    private final Map<String, QName> ids = new HashMap<String, QName>();
    /**
     * IDREF values seen so far; finish checks them against ids, so an IDREF may come before its
     * ID.
     */
    private final Set<String> idrefs = new HashSet<String>();
    /**
     * Set by startTypeValidation; applies to every element that has no open parent.
     */
    private SchemaComponent2 partialType;
    private Object source;
    private Uri baseUri;
    private XmlResolver xmlResolver;

    /**
     * Validates against the documents of schemas; prefixes in values are looked up in resolver.
     * flags are kept for the caller (getFlags).
     */
    public SchemaValidator(NameTable nameTable, final SchemaModel schemas, IXmlNamespaceResolver resolver, int flags) {
        // Only the first document held for a namespace is consulted, in SchemaModel's insertion
        // order.
        this(nameTable, new Function<String, SchemaDocument>() {
            @Override
            public SchemaDocument apply(String ns) {
                List<SchemaDocument> found = schemas.getSchemas(ns);
                return found.isEmpty() ? null : found.get(0);
            }
        }, toNodeReader(resolver), flags);
    }

    SchemaValidator(NameTable nameTable, Function<String, SchemaDocument> schemas, IXmlNodeReader resolver, int flags) {
        this.nameTable = nameTable;
        this.schemas = schemas;
        this.resolver = resolver;
        this.flags = flags;
    }

    private static IXmlNodeReader toNodeReader(final IXmlNamespaceResolver resolver) {
        // getAttributeTable, getAttributeValueRaw and getNamespaceResolved forward to
        // getNamespaces, lookupPrefix and lookupNamespace respectively; a null resolver stays
        // null.
        return resolver == null ? null : new IXmlNodeReader() {
            @Override
            public IDictionary<String, String> getAttributeTable(int scope) {
                return resolver.getNamespaces(scope);
            }

            @Override
            public String getAttributeValueRaw(String namespaceName) {
                return resolver.lookupPrefix(namespaceName);
            }

            @Override
            public String getNamespaceResolved(String prefix) {
                return resolver.lookupNamespace(prefix);
            }
        };
    }

    public final int getFlags() {
        return flags;
    }

    /**
     * The object events are raised for, and whose line information, when it has some, errors
     * carry.
     */
    public final void setReader(Object value) {
        source = value;
    }

    public final void setBaseUri(Uri value) {
        baseUri = value;
    }

    public final Uri getBaseUri() {
        return baseUri;
    }

    public final void setXmlResolver(XmlResolver value) {
        xmlResolver = value;
    }

    public final XmlResolver getXmlResolver() {
        return xmlResolver;
    }

    /**
     * Starts validating a document.
     */
    public final void start() {
        // Frames, ids and idrefs from a previous document would otherwise carry into this one.
        frames.clear();
        ids.clear();
        idrefs.clear();
        partialType = null;
    }

    /**
     * Starts validating a fragment whose top element is of the given element declaration or type.
     */
    public final void startTypeValidation(SchemaComponent2 type) {
        start();
        partialType = type;
    }

    /**
     * The process contents under which the current element is validated: 1 skip, 2 lax, 3 strict;
     * 0 outside any element.
     */
    public final int getState() {
        Frame frame = frames.peek();
        return frame == null ? 0 : frame.processContents;
    }

    public final void validateElement(String localName, String ns, ValidationInfo info, String xsiType, String xsiNil,
            String xsiSchemaLocation, String xsiNoNamespaceSchemaLocation) {
        // The frame is pushed before any check, so errors reported below mark the new element
        // invalid rather than its parent; its name is added to the parent's children even when it
        // turns out invalid, so the parent's content model still sees it.
        Frame parent = frames.peek();
        Frame frame = new Frame();
        frame.name = new QName(localName, ns == null ? "" : ns);
        frames.push(frame);
        if (parent != null) {
            parent.children.add(frame.name);
            // Inside a skipped element nothing is validated; the child gets SKIP so getState
            // reports it.
            if (parent.skip) {
                frame.skip = true;
                frame.processContents = ProcessContents.SKIP;
            } else if (parent.type instanceof SimpleType) {
                error("The element '{0}' cannot contain child element '{1}' because the parent element's content model is text only.",
                        parent.name.toString(), frame.name.toString());
                frame.skip = true;
            } else if (!findLocal(parent, frame)) {
                error("The element '{0}' has invalid child element '{1}'.", parent.name.toString(), frame.name.toString());
                frame.skip = true;
            }
        } else if (partialType instanceof SchemaElement) {
            setDeclaration(frame, (SchemaElement) partialType, schemas.apply(frame.name.getNamespace()));
        } else if (partialType instanceof SchemaType) {
            frame.type = (SchemaType) partialType;
            frame.doc = schemas.apply(frame.name.getNamespace());
        } else {
            SchemaDocument doc = schemas.apply(frame.name.getNamespace());
            SchemaElement decl = doc == null ? null : (SchemaElement) doc.getElements().get(frame.name);
            // A namespace with no schema at all gives only a warning; a known namespace without
            // this global element gives an error. Either way the subtree is skipped.
            if (decl == null) {
                if (doc == null) {
                    warning("Could not find schema information for the element '{0}'.", frame.name.toString());
                } else {
                    error("The '{0}' element is not declared.", frame.name.toString());
                }
                frame.skip = true;
            } else {
                setDeclaration(frame, decl, doc);
            }
        }
        if (!frame.skip) {
            if (frame.decl != null && frame.decl.isAbstract()) {
                error("The element '{0}' is abstract or its type is abstract.", frame.name.toString());
            }
            if (xsiType != null) {
                Object[] typeName = new Object[1];
                // The built-in value type the registry returns for 10 parses xsiType into
                // typeName[0], resolving its prefix through resolver; only when it reports no
                // error is that name looked up as a type, which then replaces the declared one.
                SchemaType type = DatatypeRegistry.getBuiltinType(10).createError(xsiType, nameTable, resolver, typeName) == null
                        ? resolveType((QName) typeName[0]) : null;
                if (type == null) {
                    error("This is an invalid xsi:type '{0}'.", xsiType);
                } else {
                    frame.type = type;
                }
            }
            // Only true or 1, after trimming, set nil; false or 0 leave the element as usual.
            if (xsiNil != null && ("true".equals(xsiNil.trim()) || "1".equals(xsiNil.trim()))) {
                if (frame.decl == null || !frame.decl.isNillable()) {
                    error("If the 'nillable' attribute is false in the schema, the 'xsi:nil' attribute must not be present in the instance.");
                } else {
                    frame.nil = true;
                }
            }
            // Fresh collections for every element that is not skipped, so the attribute methods
            // can use them; skipped frames keep them null, which is why those methods return early
            // on skip.
            frame.uses = new HashMap<QName, XmlSchemaAttribute>();
            frame.wildcards = new ArrayList<Wildcard>();
            if (frame.type instanceof ComplexType) {
                collectAttributes((ComplexType) frame.type, frame.doc, frame.uses, frame.wildcards);
            }
        }
        fill(info, frame);
    }

    /**
     * Validity 0 for a skipped element, 2 while no error has marked it, 1 after; called at the
     * start, after the attributes and at the end, each time with the state so far.
     */
    private static void fill(ValidationInfo info, Frame frame) {
        if (info == null) {
            return;
        }
        info.reset();
        info.setSchemaElement(frame.decl);
        info.setSchemaType(frame.type);
        info.setNil(frame.nil);
        info.setValidity(frame.skip ? 0 : frame.valid ? 2 : 1);
    }

    /**
     * Validates an attribute of the current element and returns its typed value, or null.
     */
    public final Object validateAttribute(String localName, String ns, NodeValueGetter value, ValidationInfo info) {
        return validateAttribute(localName, ns, (String) value.getValue(), info);
    }

    public final Object validateAttribute(String localName, String ns, String value, ValidationInfo info) {
        Frame frame = frames.peek();
        QName name = new QName(localName, ns == null ? "" : ns);
        if (info != null) {
            info.reset();
        }
        // Nothing is checked with no open element, in a skipped one, or for xsi attributes; info
        // is still reset.
        if (frame == null || frame.skip || XSI.equals(name.getNamespace())) {
            return null;
        }
        // Recorded before the use is looked up, so a prohibited or undeclared attribute still
        // counts as given for the required and default checks.
        frame.seen.add(name);
        XmlSchemaAttribute use = frame.uses.get(name);
        if (use != null) {
            if (use.getUse() == AttributeUse.PROHIBITED) {
                error("The '{0}' attribute is not allowed.", name.toString());
                return null;
            }
            SchemaValueType type = attributeType(use);
            // The use's fixed value is enforced here; a default is not applied, only offered by
            // fillDefaultAttributes.
            Object typed = checkValue(type, value, "attribute", name, frame.name, use.getFixedValue());
            if (info != null) {
                info.setSchemaAttribute(use);
                info.setSchemaType(use.getResolvedSimpleType());
                info.setValidity(typed != null ? 2 : 1);
            }
            return typed;
        }
        // An attribute whose namespace a wildcard allows is accepted without a value check and has
        // no typed value.
        for (Wildcard wildcard : frame.wildcards) {
            if (wildcard.allowsNamespace(name)) {
                return null;
            }
        }
        error("The '{0}' attribute is not declared.", name.toString());
        return null;
    }

    /**
     * Adds to list the attributes of the current element that have a default and were not given.
     */
    public final void fillDefaultAttributes(PageLayoutList list) {
        Frame frame = frames.peek();
        if (frame == null || frame.skip) {
            return;
        }
        for (Map.Entry<QName, XmlSchemaAttribute> entry : frame.uses.entrySet()) {
            XmlSchemaAttribute use = entry.getValue();
            // A given attribute never gets its default; HashMap order decides the order in list.
            if (!frame.seen.contains(entry.getKey()) && (use.hasDefaultValue() || use.getFixedValue() != null)) {
                list.add(use);
            }
        }
    }

    /**
     * The attributes are done: reports the required ones that were not given.
     */
    public final void validateStartElement(ValidationInfo info) {
        // Call after the last validateAttribute: seen must be complete, or given attributes are
        // reported missing.
        Frame frame = frames.peek();
        if (frame == null || frame.skip) {
            return;
        }
        for (Map.Entry<QName, XmlSchemaAttribute> entry : frame.uses.entrySet()) {
            if (entry.getValue().getUse() == AttributeUse.REQUIRED && !frame.seen.contains(entry.getKey())) {
                error("The required attribute '{0}' is missing.", entry.getKey().toString());
            }
        }
        fill(info, frame);
    }

    public final void validateText(NodeValueGetter value) {
        validateText((String) value.getValue());
    }

    public final void validateText(String value) {
        Frame frame = frames.peek();
        if (frame != null && !frame.skip) {
            // Skipped elements collect nothing; whitespace is appended too, so whitespace-only
            // content is not empty and does not get a declared default.
            frame.text.append(value);
        }
    }

    public final void validateWhitespace(NodeValueGetter value) {
        validateText((String) value.getValue());
    }

    public final void validateWhitespace(String value) {
        validateText(value);
    }

    /**
     * Skips the rest of the current element, which then counts as not validated.
     */
    public final void skipToEndElement(ValidationInfo info) {
        // Pops without content checks; the frame's collected text and children are dropped, and
        // info keeps only the declaration and type after its reset.
        Frame frame = frames.pop();
        if (info != null) {
            info.reset();
            info.setSchemaElement(frame.decl);
            info.setSchemaType(frame.type);
        }
    }

    /**
     * Ends the current element: checks its content, and returns the typed value of simple content
     * (null otherwise).
     */
    public final Object validateEndElement(ValidationInfo info) {
        Frame frame = frames.pop();
        Object typed = null;
        // A skipped element, or one without a type, gets no content check; fill still runs so info
        // reflects the final state.
        if (!frame.skip && frame.type != null) {
            // Runs after the pop, so an error raised inside also marks the parent frame invalid,
            // and endElement clears this frame's flag itself.
            typed = endElement(frame);
        }
        fill(info, frame);
        return typed;
    }

    private Object endElement(Frame frame) {
        String text = frame.text.toString();
        // A nil element may hold whitespace but no other text and no children, and has no typed
        // value.
        if (frame.nil) {
            if (!frame.children.isEmpty() || text.trim().length() != 0) {
                error("Element '{0}' must have no character or element children.", frame.name.toString());
                frame.valid = false;
            }
            return null;
        }
        if (frame.type instanceof SimpleType) {
            // Empty content takes the declaration's default, then its fixed value; for example an
            // empty element declared with default 5 is checked as 5, while content of one space is
            // checked as written.
            String value = text.length() == 0 && frame.decl != null && frame.decl.hasDefault() ? frame.decl.getDefault()
                    : text.length() == 0 && frame.decl != null && frame.decl.getFixed() != null ? frame.decl.getFixed() : text;
            Object typed = checkValue(datatypeOf((SimpleType) frame.type), value, "element", frame.name, frame.name,
                    frame.decl == null ? null : frame.decl.getFixed());
            frame.valid = typed != null;
            return typed;
        }
        ComplexType type = (ComplexType) frame.type;
        // anyType accepts any text and any children without checks.
        if (type == ComplexType.getAnyType()) {
            return null;
        }
        if (!type.isMixed() && text.trim().length() != 0) {
            error("The element '{0}' cannot contain text. Expected elements only.", frame.name.toString());
            frame.valid = false;
        }
        // The children fit when matching the content particle from position 0 can end exactly
        // after the last one: for a sequence of a then b with children [a, b] the ends are {2},
        // and 2 equals children.size().
        BitSet ends = occurrences(contentParticle(type), frame.children, 0, frame.doc);
        if (!ends.get(frame.children.size())) {
            error("The element '{0}' has incomplete content or its child elements are out of order.", frame.name.toString());
            frame.valid = false;
        }
        return null;
    }

    /**
     * Ends the document: reports IDREFs that name no ID.
     */
    public final void finish() {
        // Run after the last element: an IDREF is an error only if no element in the whole
        // document carried that ID.
        for (String idref : idrefs) {
            if (!ids.containsKey(idref)) {
                error("Reference to undeclared ID is '{0}'.", idref);
            }
        }
        // ids are kept, so findId still answers after finish until the next start.
        idrefs.clear();
    }

    /**
     * The element whose ID is id, or null.
     */
    public final QName findId(String id) {
        return ids.get(id);
    }

    /**
     * True when whitespace in the current element is content: simple or mixed content.
     */
    public final boolean isPreservingWhitespace() {
        Frame frame = frames.peek();
        // Any type that is not simple is treated as complex; whitespace in element-only content is
        // not content.
        return frame != null && frame.type != null
                && (frame.type instanceof SimpleType || ((ComplexType) frame.type).isMixed());
    }

    private void setDeclaration(Frame frame, SchemaElement decl, SchemaDocument doc) {
        // A reference is replaced by the global declaration it names, and the document holding it
        // becomes the frame's document for later local lookups.
        if (!decl.getRef().isEmpty()) {
            SchemaDocument refDoc = schemas.apply(decl.getRef().getNamespace());
            SchemaElement global = refDoc == null ? null : (SchemaElement) refDoc.getElements().get(decl.getRef());
            if (global == null) {
                error("The '{0}' element is not declared.", decl.getRef().toString());
                frame.skip = true;
                return;
            }
            decl = global;
            doc = refDoc;
        }
        frame.decl = decl;
        frame.doc = doc;
        // An inline type wins over a named one; a declaration with neither gets anyType, which
        // accepts any content.
        if (decl.getTypeDefinition() != null) {
            frame.type = decl.getTypeDefinition();
        } else if (!decl.getType().isEmpty()) {
            frame.type = resolveType(decl.getType());
            if (frame.type == null) {
                error("Type '{0}' is not declared.", decl.getType().toString());
                frame.skip = true;
            }
        } else {
            frame.type = ComplexType.getAnyType();
        }
    }

    /**
     * Finds the declaration of frame's element in the parent's content model, or lets a wildcard
     * take it. False when neither does.
     */
    private boolean findLocal(Frame parent, Frame frame) {
        ComplexType type = (ComplexType) parent.type;
        // An anyType parent lets any child through as a lax wildcard would.
        if (type == ComplexType.getAnyType()) {
            return takeByWildcard(ProcessContents.LAX, frame);
        }
        // find ignores position: it names whichever declaration or wildcard could take the name
        // anywhere in the model, and order is checked only when the parent ends.
        Object match = find(contentParticle(type), frame.name, parent.doc);
        if (match instanceof SchemaElement) {
            setDeclaration(frame, (SchemaElement) match, parent.doc);
            return true;
        }
        if (match instanceof WildcardOwner) {
            int processContents = ((WildcardOwner) match).getProcessContents();
            // A wildcard that states no process contents is treated as strict.
            return takeByWildcard(processContents == ProcessContents.NONE ? ProcessContents.STRICT : processContents, frame);
        }
        return false;
    }

    /**
     * Always answers true: once a wildcard took the element, a missing declaration is not an
     * invalid child. Under strict a missing global is an error, under lax the element is skipped
     * quietly, and under skip nothing is looked up.
     */
    private boolean takeByWildcard(int processContents, Frame frame) {
        frame.processContents = processContents;
        if (processContents == ProcessContents.SKIP) {
            frame.skip = true;
            return true;
        }
        SchemaDocument doc = schemas.apply(frame.name.getNamespace());
        SchemaElement global = doc == null ? null : (SchemaElement) doc.getElements().get(frame.name);
        if (global != null) {
            setDeclaration(frame, global, doc);
        } else {
            if (processContents == ProcessContents.STRICT) {
                error("The '{0}' element is not declared.", frame.name.toString());
            }
            frame.skip = true;
        }
        return true;
    }

    /** The element declaration or wildcard of the particle that takes name, or null. */
    private Object find(Particle particle, QName name, SchemaDocument doc) {
        if (particle instanceof SchemaElement) {
            // A local declaration's name depends on its form, so the comparison uses elementName
            // rather than getName.
            return elementName((SchemaElement) particle, doc).equals(name) ? particle : null;
        }
        if (particle instanceof WildcardOwner) {
            String ns = ((WildcardOwner) particle).getNamespace();
            // The wildcard's namespace constraint, ##any when unset, is read relative to the
            // document's target namespace.
            return new Validator(ns == null ? "##any" : ns, doc.getTargetNamespace()).allows(name.getNamespace()) ? particle : null;
        }
        if (particle instanceof SchemaAttributeBase) {
            return find(groupParticle((SchemaAttributeBase) particle), name, doc);
        }
        // An element declaration anywhere in the group wins over a wildcard; among wildcards the
        // first one found is kept.
        if (particle instanceof ConstraintHolder) {
            Object wildcard = null;
            ComponentList items = ((ConstraintHolder) particle).getItems();
            for (int i = 0; i < items.size(); i++) {
                Object found = find((Particle) items.get(i), name, doc);
                if (found instanceof SchemaElement) {
                    return found;
                }
                if (found != null && wildcard == null) {
                    wildcard = found;
                }
            }
            return wildcard;
        }
        return null;
    }

    /**
     * A reference is named by its target; a local declaration is in the target namespace when its
     * form, or the schema's elementFormDefault if it states none, is qualified, and otherwise in
     * no namespace.
     */
    private static QName elementName(SchemaElement decl, SchemaDocument doc) {
        if (!decl.getRef().isEmpty()) {
            return decl.getRef();
        }
        if (!decl.getResolvedRef().isEmpty()) {
            return decl.getResolvedRef();
        }
        boolean qualified = decl.getForm() == FormChoice.QUALIFIED
                || (decl.getForm() == FormChoice.NONE && doc.getElementFormDefault() == FormChoice.QUALIFIED);
        String tns = doc.getTargetNamespace();
        return new QName(decl.getName(), qualified && tns != null ? tns : "");
    }

    private Particle groupParticle(SchemaAttributeBase ref) {
        SchemaDocument doc = schemas.apply(ref.getRef().getNamespace());
        SchemaAttributeUse group = doc == null ? null : (SchemaAttributeUse) doc.getGroups().get(ref.getRef());
        // null when the group is not declared; find and once then match nothing for it.
        return group == null ? null : group.getParticle();
    }

    /**
     * The content model of a complex type: an extension's base content followed by its own.
     */
    private Particle contentParticle(ComplexType type) {
        ContentModel model = type.getContentModel();
        if (model != null && model.getContent() instanceof ExtensionDerivation) {
            ExtensionDerivation extension = (ExtensionDerivation) model.getContent();
            SchemaType base = resolveType(extension.getBase());
            // base != type stops a type that names itself as base from recursing; when the base
            // gives no content, the extension's own particle is the whole model.
            Particle baseParticle = base instanceof ComplexType && base != type ? contentParticle((ComplexType) base) : null;
            if (baseParticle == null) {
                return extension.getParticle();
            }
            if (extension.getParticle() == null) {
                return baseParticle;
            }
            // A new sequence is built on every call, base content first, so the base's children
            // must come before the extension's.
            Sequence both = new Sequence();
            both.getItems().add(baseParticle);
            both.getItems().add(extension.getParticle());
            return both;
        }
        if (model != null && model.getContent() instanceof RestrictionDerivation) {
            // A restriction restates its whole content model, so only its own particle is used.
            return ((RestrictionDerivation) model.getContent()).getParticle();
        }
        return type.getParticle();
    }

    private SchemaType resolveType(QName name) {
        // anyType maps to the complex ur-type; every other built-in name is asked of the registry
        // as a simple type.
        if (DatatypeRegistry.XSD.equals(name.getNamespace())) {
            return "anyType".equals(name.getName()) ? ComplexType.getAnyType() : DatatypeRegistry.getSimpleType(name);
        }
        SchemaDocument doc = schemas.apply(name.getNamespace());
        return doc == null ? null : (SchemaType) doc.getSchemaTypes().get(name);
    }

    /**
     * Collects the base type first, so a derived type's attributes replace base ones of the same
     * name in uses; with a derivation, its attributes and wildcard are used instead of the type's
     * direct ones.
     */
    private void collectAttributes(ComplexType type, SchemaDocument doc, Map<QName, XmlSchemaAttribute> uses, List<Wildcard> wildcards) {
        ContentModel model = type.getContentModel();
        ComponentList own = type.getAttributes();
        Wildcard any = type.getAnyAttribute();
        if (model != null && model.getContent() != null) {
            ContentDerivation derivation = model.getContent();
            boolean extension = derivation instanceof ExtensionDerivation;
            SchemaType base = resolveType(extension ? ((ExtensionDerivation) derivation).getBase()
                    : ((RestrictionDerivation) derivation).getBase());
            if (base instanceof ComplexType && base != type) {
                collectAttributes((ComplexType) base, doc, uses, wildcards);
            }
            own = extension ? ((ExtensionDerivation) derivation).getAttributes() : ((RestrictionDerivation) derivation).getAttributes();
            any = extension ? ((ExtensionDerivation) derivation).getAnyAttribute() : ((RestrictionDerivation) derivation).getAnyAttribute();
        }
        addAttributes(own, doc, uses, wildcards);
        addWildcard(any, doc, wildcards);
    }

    private void addAttributes(ComponentList attributes, SchemaDocument doc, Map<QName, XmlSchemaAttribute> uses, List<Wildcard> wildcards) {
        for (int i = 0; i < attributes.size(); i++) {
            Object item = attributes.get(i);
            if (item instanceof XmlSchemaAttribute) {
                XmlSchemaAttribute attribute = (XmlSchemaAttribute) item;
                // Referenced declarations are keyed by the reference's name and cloned, so setting
                // the use leaves the global declaration shared by other references unchanged.
                if (!attribute.getRefType().isEmpty()) {
                    SchemaDocument refDoc = schemas.apply(attribute.getRefType().getNamespace());
                    XmlSchemaAttribute global = refDoc == null ? null
                            : (XmlSchemaAttribute) refDoc.getAttributes().get(attribute.getRefType());
                    if (global == null) {
                        error("The '{0}' attribute is not declared.", attribute.getRefType().toString());
                    } else {
                        // The reference's use applies to the global declaration.
                        XmlSchemaAttribute use = (XmlSchemaAttribute) global.deepClone();
                        use.setUse(attribute.getUse());
                        uses.put(attribute.getRefType(), use);
                    }
                } else {
                    // The same form rule as for elements, using attributeFormDefault: an
                    // unqualified local attribute is in no namespace.
                    boolean qualified = attribute.getForm() == FormChoice.QUALIFIED
                            || (attribute.getForm() == FormChoice.NONE && doc.getAttributeFormDefault() == FormChoice.QUALIFIED);
                    String tns = doc.getTargetNamespace();
                    uses.put(new QName(attribute.getName(), qualified && tns != null ? tns : ""), attribute);
                }
            } else if (item instanceof AttributeGroupRef) {
                QName ref = ((AttributeGroupRef) item).getRef();
                SchemaDocument refDoc = schemas.apply(ref.getNamespace());
                AttributeDecl group = refDoc == null ? null : (AttributeDecl) refDoc.getAttributeGroups().get(ref);
                if (group == null) {
                    error("The attribute group '{0}' is not declared.", ref.toString());
                } else {
                    // A group's attributes are resolved against the group's own document,
                    // recursively, so nested group references resolve too.
                    addAttributes(group.getAttributes(), refDoc, uses, wildcards);
                    addWildcard(group.getAnyAttribute(), refDoc, wildcards);
                }
            }
        }
    }

    private static void addWildcard(Wildcard wildcard, SchemaDocument doc, List<Wildcard> wildcards) {
        if (wildcard != null) {
            // The validator is built once, from the target namespace of the first document that
            // reaches this wildcard, and stays on the wildcard.
            if (wildcard.getValidator() == null) {
                wildcard.createValidator(doc.getTargetNamespace());
            }
            wildcards.add(wildcard);
        }
    }

    private SchemaValueType attributeType(XmlSchemaAttribute attribute) {
        // The resolved type is cached on the attribute, so the lookup and any error happen once
        // per declaration.
        if (attribute.getResolvedSimpleType() == null) {
            SimpleType type = attribute.getSimpleType();
            if (type == null && !attribute.getTypeName().isEmpty()) {
                SchemaType named = resolveType(attribute.getTypeName());
                if (named instanceof SimpleType) {
                    type = (SimpleType) named;
                } else {
                    error("Type '{0}' is not declared, or is not a simple type.", attribute.getTypeName().toString());
                }
            }
            // With no usable type the value is checked against anySimpleType.
            if (type == null) {
                type = ComplexType.getAnySimpleType();
            }
            datatypeOf(type);
            attribute.setResolvedSimpleType(type);
        }
        return attribute.getResolvedSimpleType().getDatatype();
    }

    /**
     * The value type of a simple type, derived from its base, item or member types on first use.
     */
    private SchemaValueType datatypeOf(SimpleType type) {
        // Cached on the type after the first derivation, so each simple type is derived once.
        if (type.getDatatype() != null) {
            return type.getDatatype();
        }
        TypeParticle content = type.getContent();
        // Starts from the registry's built-in type 12, which stays when the content is none of the
        // three kinds below.
        SchemaValueType datatype = DatatypeRegistry.getBuiltinType(12);
        if (content instanceof SimpleRestriction) {
            SimpleRestriction restriction = (SimpleRestriction) content;
            SchemaValueType base = restriction.getSimpleType() != null ? datatypeOf(restriction.getSimpleType())
                    : simpleDatatype(restriction.getBase());
            // A restriction derives from its inline base or its named base, adding its own facets.
            datatype = base.deriveType(restriction.getFacets(), nameTable, type);
        } else if (content instanceof ListType) {
            ListType list = (ListType) content;
            SchemaValueType item = list.getItemType() != null ? datatypeOf(list.getItemType()) : simpleDatatype(list.getItemTypeName());
            datatype = item.deriveFromType(type);
        } else if (content instanceof UnionType) {
            UnionType union = (UnionType) content;
            List<SimpleType> members = new ArrayList<SimpleType>();
            if (union.getMemberTypes() != null) {
                // Named members that do not resolve to a simple type are left out silently; inline
                // members follow the named ones in the member array.
                for (QName name : union.getMemberTypes()) {
                    SchemaType member = resolveType(name);
                    if (member instanceof SimpleType) {
                        datatypeOf((SimpleType) member);
                        members.add((SimpleType) member);
                    }
                }
            }
            for (int i = 0; i < union.getSimpleType().size(); i++) {
                SimpleType member = (SimpleType) union.getSimpleType().get(i);
                datatypeOf(member);
                members.add(member);
            }
            datatype = SchemaValueType.createUnionType(members.toArray(new SimpleType[0]), type);
        }
        type.setDatatype(datatype);
        return datatype;
    }

    private SchemaValueType simpleDatatype(QName name) {
        SchemaType type = resolveType(name);
        if (type instanceof SimpleType) {
            return datatypeOf((SimpleType) type);
        }
        error("Type '{0}' is not declared, or is not a simple type.", name.toString());
        // After reporting, falls back to built-in type 12 so checking can go on.
        return DatatypeRegistry.getBuiltinType(12);
    }

    /**
     * Parses a value of an attribute or of element's content; reports a value its type rejects,
     * or one that differs from fixed, and records IDs and IDREFs. Returns the typed value, null
     * when invalid.
     */
    private Object checkValue(SchemaValueType datatype, String value, String kind, QName qname, QName element, String fixed) {
        String name = qname.toString();
        Object[] typed = new Object[1];
        // createError returns the parse failure instead of throwing it, and leaves the typed value
        // in typed[0] on success.
        RuntimeException e = datatype.createError(value, nameTable, resolver, typed);
        if (e != null) {
            error("The '{0}' " + kind + " is invalid - The value '{1}' is invalid according to its datatype. {2}",
                    name, value, e.getMessage());
            return null;
        }
        int tokenized = datatype.getTokenizedType();
        // Tokenized type 1 records the value in ids, 2 adds one value to idrefs and 3 adds each
        // item of an array; a repeated ID is reported and the first element keeps it.
        if (tokenized == 1) {
            if (ids.containsKey(typed[0].toString())) {
                error("'{0}' is already used as an ID.", typed[0].toString());
            } else {
                ids.put(typed[0].toString(), element);
            }
        } else if (tokenized == 2) {
            idrefs.add(typed[0].toString());
        } else if (tokenized == 3) {
            for (Object idref : (Object[]) typed[0]) {
                idrefs.add(idref.toString());
            }
        }
        if (fixed != null) {
            Object[] fixedValue = new Object[1];
            // The fixed value is parsed with the same type and compared as a typed value, not as a
            // string; a fixed value that does not parse is not compared.
            if (datatype.createError(fixed, nameTable, resolver, fixedValue) == null
                    && !datatype.areEqual(typed[0], fixedValue[0])) {
                error("The value of the '{0}' " + kind + " does not equal its fixed value.", name);
            }
        }
        return typed[0];
    }

    /**
     * The positions in children where the particle, repeated between its minimum and maximum
     * times, can end when started at position start.
     */
    private BitSet occurrences(Particle particle, List<QName> children, int start, SchemaDocument doc) {
        BitSet result = new BitSet();
        if (particle == null) {
            // An absent particle matches nothing and ends where it started.
            result.set(start);
            return result;
        }
        // Bounds at or beyond Long.MAX_VALUE are capped, so an unbounded maximum ends the loop
        // only when no new positions are left.
        long min = bound(particle.getMinOccursValue());
        long max = bound(particle.getMaxOccursValue());
        BitSet current = new BitSet();
        current.set(start);
        BitSet seen = new BitSet();
        // With minOccurs 0 the particle may be absent, ending at start.
        if (min == 0) {
            result.set(start);
        }
        // Pass i turns the positions after i-1 repetitions into those after i. Example: element a
        // with minOccurs 1 and maxOccurs 2 against children [a, a, a] from 0: pass 1 gives {1},
        // pass 2 gives {2}, pass 3 exceeds max, so the result {1, 2} lacks 3 and the parent
        // reports its content.
        for (long i = 1; !current.isEmpty() && i <= max; i++) {
            BitSet next = new BitSet();
            for (int p = current.nextSetBit(0); p >= 0; p = current.nextSetBit(p + 1)) {
                next.or(once(particle, children, p, doc));
            }
            if (i >= min) {
                result.or(next);
                // Positions met before can only repeat what they gave then.
                next.andNot(seen);
                seen.or(next);
            } else if (next.equals(current)) {
                // Only empty matches are left below the minimum: they keep the same positions.
                i = min - 1;
            }
            current = next;
        }
        return result;
    }

    private static long bound(Decimal occurs) {
        java.math.BigDecimal value = occurs.toBigDecimal();
        return value.compareTo(java.math.BigDecimal.valueOf(Long.MAX_VALUE)) >= 0 ? Long.MAX_VALUE : value.longValue();
    }

    /**
     * Positions where one occurrence of particle can end when started at start, ignoring the
     * particle's own occurs bounds; groups call occurrences for their items, so each item's bounds
     * apply there.
     */
    private BitSet once(Particle particle, List<QName> children, int start, SchemaDocument doc) {
        BitSet result = new BitSet();
        if (particle instanceof SchemaElement || particle instanceof WildcardOwner) {
            // An element or wildcard consumes exactly one child, and only if find accepts its
            // name.
            if (start < children.size() && find(particle, children.get(start), doc) != null) {
                result.set(start + 1);
            }
        } else if (particle instanceof SchemaAttributeBase) {
            Particle group = groupParticle((SchemaAttributeBase) particle);
            result.or(group == null ? new BitSet() : occurrences(group, children, start, doc));
        } else if (particle instanceof Choice) {
            ComponentList items = ((Choice) particle).getItems();
            for (int i = 0; i < items.size(); i++) {
                result.or(occurrences((Particle) items.get(i), children, start, doc));
            }
        } else if (particle instanceof All) {
            ComponentList items = ((All) particle).getItems();
            boolean[] used = new boolean[items.size()];
            int p = start;
            boolean progress = true;
            while (progress && p < children.size()) {
                progress = false;
                for (int i = 0; i < items.size(); i++) {
                    if (!used[i] && find((Particle) items.get(i), children.get(p), doc) != null) {
                        used[i] = true;
                        p++;
                        progress = true;
                        break;
                    }
                }
            }
            // Any unused item with minOccurs above 0 means this group cannot end.
            for (int i = 0; i < items.size(); i++) {
                if (!used[i] && bound(((Particle) items.get(i)).getMinOccursValue()) > 0) {
                    return result;
                }
            }
            result.set(p);
        } else if (particle instanceof ConstraintHolder) {
            // The remaining groups match their items in order, feeding each item's ends to the
            // next as starts; a then b with children [a, b] goes {0}, {1}, {2}. An empty set stops
            // early.
            BitSet positions = new BitSet();
            positions.set(start);
            ComponentList items = ((ConstraintHolder) particle).getItems();
            for (int i = 0; i < items.size() && !positions.isEmpty(); i++) {
                BitSet next = new BitSet();
                for (int p = positions.nextSetBit(0); p >= 0; p = positions.nextSetBit(p + 1)) {
                    next.or(occurrences((Particle) items.get(i), children, p, doc));
                }
                positions = next;
            }
            result.or(positions);
        }
        return result;
    }

    /**
     * Marks the element on top of the stack invalid, whichever element the message is about.
     */
    private void error(String message, String... args) {
        Frame frame = frames.peek();
        if (frame != null) {
            frame.valid = false;
        }
        report(message, args, 0);
    }

    private void warning(String message, String... args) {
        report(message, args, 1);
    }

    private void report(String message, String[] args, int severity) {
        int line = 0;
        int position = 0;
        // Line and position stay 0 unless the source has line information.
        if (source instanceof IXmlLineInfo && ((IXmlLineInfo) source).hasLineInfo()) {
            line = ((IXmlLineInfo) source).getLineNumber();
            position = ((IXmlLineInfo) source).getLinePosition();
        }
        SchemaException exception = new SchemaException(message, args, baseUri == null ? null : baseUri.toString(), line, position);
        // With no handler registered an error aborts by throwing, and a warning is dropped.
        if (eventHandler.isEmpty()) {
            if (severity == 0) {
                throw exception;
            }
            return;
        }
        // Handlers get the source as sender, or this validator when no source was set.
        eventHandler.invoke(source != null ? source : this, new XmlWriter(exception, severity));
    }
}
