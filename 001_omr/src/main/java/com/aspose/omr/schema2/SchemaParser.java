/*
 * Builds the schema model from XML by reflection: parse checks the root, then readComponent
 * instantiates each component class through its no-argument constructor, fills properties from
 * attributes through convert, and recurses into child elements through readChild. The namespace
 * declarations of each element form a scope pushed on scopes while its attributes and children are
 * read, so prefixed names in values resolve against the innermost declaration first. Nothing
 * resets errorCount, document or datatypeInfo, so each parser reads one document.
 */
package com.aspose.omr.schema2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import com.aspose.omr.System.Xml.IXmlLineInfo;
import com.aspose.omr.System.Xml.NameTable;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.background.TypedOption;
import com.aspose.omr.schema.AttributeMapping;
import com.aspose.omr.schema.PropertyMapping;

/**
 * Reads an XML Schema document from a reader into a SchemaDocument. Each element of the XML
 * Schema namespace becomes the component class that its parent's property mappings name for its
 * label, and each attribute goes to the property whose attribute mapping has its name. Elements
 * and attributes no mapping names (annotation content among them) are passed over. Errors go to
 * the handler, or are thrown when there is none.
 */
public class SchemaParser {
    /**
     * 0 accepts any schema root; any other value must be 3, the kind parse returns for an XML
     * Schema document, or the root is rejected.
     */
    private final int schemaKind;
    private final NameTable nameTable;
    private final UriMappings names;
    private final SchemaContext handler;
    /**
     * Namespace scopes of the open elements, innermost at the head; each maps a prefix, or the
     * empty prefix for the default namespace, to its URI.
     */
    private final Deque<Map<String, String>> scopes = new ArrayDeque<Map<String, String>>();
    private XmlResolver resolver;
    private SchemaDocument document;
    private final DatatypeInfo datatypeInfo = new DatatypeInfo();
    /**
     * Counts errors only, not warnings; parse stores it as the kind when it returns 0.
     */
    private int errorCount;

    /**
     * schemaKind is the kind expected (0 when any).
     */
    public SchemaParser(int schemaKind, NameTable nameTable, UriMappings names, SchemaContext handler) {
        this.schemaKind = schemaKind;
        this.nameTable = nameTable;
        this.names = names;
        this.handler = handler;
    }

    /**
     * Kept for the includes a schema names; the parser itself reads one document.
     */
    public final void setResolver(XmlResolver value) {
        resolver = value;
    }

    public final XmlResolver getResolver() {
        return resolver;
    }

    /**
     * Reads the document at the reader. Returns 3 when it is an XML Schema document, which
     * getDocument then returns; otherwise 0, and getDatatypeInfo's kind counts the errors.
     */
    public final int parse(XmlReaderBase reader, String targetNamespace) {
        // Skips any nodes before the first element; a reader that runs out first yields the
        // root-missing error.
        while (reader.getNodeType() != XmlNodeType.ELEMENT) {
            if (!reader.read()) {
                error(reader, "Root element is missing.");
                datatypeInfo.setKind(errorCount);
                return 0;
            }
        }
        boolean xsd = names.xsdUri.equals(reader.getNamespaceURI()) && "schema".equals(reader.getLocalName());
        // Rejects a non-schema root, and also a schema root when a kind other than 0 or 3 was
        // asked for.
        if (!xsd || (schemaKind != 0 && schemaKind != 3)) {
            error(reader, "Expected schema root. Make sure the root element is <schema> and the namespace is '"
                    + names.xsdUri + "' for an XSD schema.");
            datatypeInfo.setKind(errorCount);
            return 0;
        }
        document = (SchemaDocument) readComponent(reader, SchemaDocument.class);
        // Compared only when both namespaces are non-empty; a mismatch is reported but the
        // document is kept and 3 is still returned.
        if (targetNamespace != null && document.getTargetNamespace() != null && targetNamespace.length() != 0
                && document.getTargetNamespace().length() != 0 && !targetNamespace.equals(document.getTargetNamespace())) {
            error(reader, "The targetNamespace '" + targetNamespace + "' does not match the schema's.");
        }
        datatypeInfo.setKind(3);
        return 3;
    }

    public final SchemaDocument getDocument() {
        return document;
    }

    public final DatatypeInfo getDatatypeInfo() {
        return datatypeInfo;
    }

    /**
     * Reads the element at the reader, with its whole subtree, into a new instance of type, and
     * leaves the reader on its end tag, or on the element itself when it is empty.
     */
    private Object readComponent(XmlReaderBase reader, Class<?> type) {
        Object component;
        try {
            component = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Line information is recorded only when the component is a SchemaComponent2 and the
        // reader reports positions.
        if (component instanceof SchemaComponent2 && reader instanceof IXmlLineInfo) {
            SchemaComponent2 c = (SchemaComponent2) component;
            c.setLineNumber(((IXmlLineInfo) reader).getLineNumber());
            c.setLinePosition(((IXmlLineInfo) reader).getLinePosition());
        }
        Map<String, String> scope = new HashMap<String, String>();
        int count = reader.getAttributeCount();
        // First pass: namespace declarations only, so the scope is complete before any prefixed
        // attribute value is converted, whatever the attribute order.
        for (int i = 0; i < count; i++) {
            reader.moveToAttribute(i);
            String name = reader.getName();
            if ("xmlns".equals(name)) {
                scope.put("", reader.getValue());
            } else if (name.startsWith("xmlns:")) {
                scope.put(name.substring(6), reader.getValue());
            }
        }
        scopes.push(scope);
        for (int i = 0; i < count; i++) {
            reader.moveToAttribute(i);
            String name = reader.getName();
            String ns = reader.getNamespaceURI();
            // Namespace declarations are skipped, and so are attributes in any namespace unless
            // written with the xml: prefix; those and unprefixed ones need an AttributeMapping
            // setter or are reported.
            if (name.equals("xmlns") || name.startsWith("xmlns:")
                    || (ns != null && ns.length() != 0 && !name.startsWith("xml:"))) {
                continue;
            }
            Method setter = findAttributeSetter(type, name);
            if (setter == null) {
                error(reader, "The '" + name + "' attribute is not supported in this context.");
                continue;
            }
            try {
                // A value convert cannot parse throws a RuntimeException and lands in the second
                // catch; an exception thrown by the setter itself arrives wrapped and is reported
                // with its own message.
                setter.invoke(component, convert(reader.getValue(), setter));
            } catch (InvocationTargetException e) {
                error(reader, e.getCause().getMessage());
            } catch (RuntimeException | IllegalAccessException e) {
                error(reader, "The value '" + reader.getValue() + "' of the '" + name + "' attribute is invalid.");
            }
        }
        if (count > 0) {
            // Returns from the last attribute to the element so that isEmptyElement and getDepth
            // below describe the element.
            reader.moveToElement();
        }
        if (!reader.isEmptyElement()) {
            // The end tag of this element has the same depth as its start; nested end tags are
            // deeper and do not stop the loop.
            int depth = reader.getDepth();
            while (reader.read()) {
                if (reader.getNodeType() == XmlNodeType.END_ELEMENT && reader.getDepth() == depth) {
                    break;
                }
                if (reader.getNodeType() != XmlNodeType.ELEMENT) {
                    continue;
                }
                boolean xsd = names.xsdUri.equals(reader.getNamespaceURI());
                // Elements outside the XML Schema namespace are skipped silently; XML Schema
                // elements no property takes are skipped with a warning, except annotation, which
                // is skipped silently.
                if (!xsd || !readChild(reader, component, type)) {
                    if (xsd && !"annotation".equals(reader.getLocalName())) {
                        warning(reader, "The '" + reader.getLocalName() + "' element is not supported in this context and is ignored.");
                    }
                    // Consumes the whole child subtree so that its descendants are not seen by
                    // this loop as children of the current element.
                    skipElement(reader);
                }
            }
        }
        // Popped only after the children, so their values can still use prefixes this element
        // declared.
        scopes.pop();
        return component;
    }

    /**
     * Reads the child element at the reader into the property whose mapping has its label.
     */
    private boolean readChild(XmlReaderBase reader, Object parent, Class<?> type) {
        String label = reader.getLocalName();
        for (Method method : type.getMethods()) {
            for (PropertyMapping mapping : mappings(method)) {
                if (!label.equals(mapping.label())) {
                    continue;
                }
                boolean isSetter = method.getParameterCount() == 1;
                if (!isSetter && !ComponentList.class.isAssignableFrom(method.getReturnType())) {
                    continue;
                }
                // An explicit type on the mapping wins; otherwise a setter's parameter type is
                // used.
                Class<?> childType = mapping.type() != Object.class ? mapping.type()
                        : isSetter ? method.getParameterTypes()[0] : null;
                if (childType == null || method.getParameterCount() > 1) {
                    continue;
                }
                // The child is read, and the reader moved past it, before the setter or add runs;
                // a reflection failure there is rethrown rather than reported.
                Object child = readComponent(reader, childType);
                try {
                    if (isSetter) {
                        method.invoke(parent, child);
                    } else {
                        ((ComponentList) method.invoke(parent)).add(child);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A method carries either one PropertyMapping or the container of several, one for each label
     * it accepts.
     */
    private static PropertyMapping[] mappings(Method method) {
        PropertyMapping single = method.getAnnotation(PropertyMapping.class);
        if (single != null) {
            return new PropertyMapping[] { single };
        }
        PropertyMapping.PropertyMappings many = method.getAnnotation(PropertyMapping.PropertyMappings.class);
        return many != null ? many.value() : new PropertyMapping[0];
    }

    /**
     * Only setters are matched; a getter with the same AttributeMapping is passed over because it
     * takes no parameter.
     */
    private static Method findAttributeSetter(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            AttributeMapping mapping = method.getAnnotation(AttributeMapping.class);
            if (mapping != null && mapping.name().equals(name) && method.getParameterCount() == 1) {
                return method;
            }
        }
        return null;
    }

    /**
     * Picks the conversion by the setter's parameter type; an unsupported type, or an unparsable
     * number (NumberFormatException is an IllegalArgumentException), ends as the invalid-value
     * error in readComponent.
     */
    private Object convert(String value, Method setter) {
        Class<?> type = setter.getParameterTypes()[0];
        if (type == String.class) {
            return value;
        }
        if (type == boolean.class) {
            String t = value.trim();
            // Accepts true, false, 1 and 0 after trimming; for example " 1 " gives true.
            if (!t.equals("true") && !t.equals("false") && !t.equals("1") && !t.equals("0")) {
                throw new IllegalArgumentException(value);
            }
            return t.equals("true") || t.equals("1");
        }
        if (type == QName.class) {
            return toQName(value.trim());
        }
        if (type == QName[].class) {
            String t = value.trim();
            // Splitting an empty string gives one empty token, so a blank value becomes an empty
            // array instead; "a:x  b:y" gives two names.
            String[] parts = t.length() == 0 ? new String[0] : t.split("\\s+");
            QName[] result = new QName[parts.length];
            for (int i = 0; i < parts.length; i++) {
                result[i] = toQName(parts[i]);
            }
            return result;
        }
        if (type == int.class) {
            TypedOption option = setter.getAnnotation(TypedOption.class);
            // A TypedOption naming an enumeration class means the attribute holds schema names,
            // such as the list in final, rather than a number.
            if (option != null && option.classValue() != Object.class && option.classValue() != int.class) {
                return enumValue(option.classValue(), value.trim());
            }
            return Integer.parseInt(value.trim());
        }
        throw new IllegalArgumentException(value);
    }

    /**
     * The value of an enumeration's constant by its schema name; a list of names, or "#all", for
     * DerivationSet.
     */
    private static int enumValue(Class<?> enumType, String value) {
        // ORs together the constant of each token, so a DerivationSet list gives the bitwise OR of
        // its names' constants, while other enumerations take the whole value as one name. Blank
        // tokens are skipped, so an empty value gives 0; an unknown name throws for convert's
        // caller to report.
        int result = 0;
        String[] tokens = enumType == DerivationSet.class ? value.split("\\s+") : new String[] { value };
        for (String token : tokens) {
            if (token.length() == 0) {
                continue;
            }
            boolean found = false;
            for (Field field : enumType.getFields()) {
                com.aspose.omr.schema.EnumValue name = field.getAnnotation(com.aspose.omr.schema.EnumValue.class);
                if (name != null && name.name().equals(token)) {
                    try {
                        result |= field.getInt(null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new IllegalArgumentException(value);
            }
        }
        return result;
    }

    /**
     * Splits at the first colon: "p:x" gives prefix p and local x, and "x" gives the empty prefix
     * and local x. An unbound empty prefix means no namespace, while an unbound named prefix
     * throws. Both parts are interned through the name table.
     */
    private QName toQName(String value) {
        int colon = value.indexOf(':');
        String prefix = colon < 0 ? "" : value.substring(0, colon);
        String local = value.substring(colon + 1);
        String ns = lookup(prefix);
        if (ns == null) {
            if (prefix.length() != 0) {
                throw new IllegalArgumentException(value);
            }
            ns = "";
        }
        return new QName(nameTable.add(local), nameTable.add(ns));
    }

    /**
     * The xml prefix is bound without any declaration; other prefixes are searched from the
     * innermost scope out, because ArrayDeque iterates from the head, where push inserts.
     */
    private String lookup(String prefix) {
        if ("xml".equals(prefix)) {
            return "http://www.w3.org/XML/1998/namespace";
        }
        for (Map<String, String> scope : scopes) {
            String ns = scope.get(prefix);
            if (ns != null) {
                return ns;
            }
        }
        return null;
    }

    private static void skipElement(XmlReaderBase reader) {
        // An empty element has no end tag, so there is nothing more to read.
        if (reader.isEmptyElement()) {
            return;
        }
        int depth = reader.getDepth();
        while (reader.read()) {
            if (reader.getNodeType() == XmlNodeType.END_ELEMENT && reader.getDepth() == depth) {
                return;
            }
        }
    }

    private void error(XmlReaderBase reader, String message) {
        errorCount++;
        report(reader, message, 0);
    }

    private void warning(XmlReaderBase reader, String message) {
        report(reader, message, 1);
    }

    /**
     * Line and position stay 0 when the reader gives no line information. With no handler an error
     * is thrown at once, ending the parse, and a warning is dropped.
     */
    private void report(XmlReaderBase reader, String message, int severity) {
        int line = 0;
        int position = 0;
        if (reader instanceof IXmlLineInfo) {
            line = ((IXmlLineInfo) reader).getLineNumber();
            position = ((IXmlLineInfo) reader).getLinePosition();
        }
        SchemaException exception = new SchemaException(message, (String) null, line, position);
        if (handler == null) {
            if (severity == 0) {
                throw exception;
            }
            return;
        }
        handler.handleError(this, new XmlWriter(exception, severity));
    }
}
