/*
 * Base class for XMP schemas. It holds a prefix, a namespace URI and two maps that compare keys
 * ignoring case: one maps qualified property names to values, the other maps type prefixes to
 * URIs. Values are stored as given, or wrapped by the protected set*Property helpers, which try a
 * typed parse and fall back to a StringValue. toXmlString writes one element per property, and
 * getProperty unwraps typed values back to plain Java values or string arrays. Subclasses override
 * setProperty(String, String) to send specific keys to these helpers, while XmpMetadata.serialize
 * adds the rdf:Description element and namespace attributes around this output.
 */
package com.aspose.omr.xmp2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.FormatException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringComparer;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.CodewordSequence;
import com.aspose.omr.collections5.CollectionIterator;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.valuetypes.BooleanValue;
import com.aspose.omr.valuetypes.DateValue;
import com.aspose.omr.valuetypes.LongValue;
import com.aspose.omr.valuetypes.StringValue;
import com.aspose.omr.xmpnode.XmlConvertible;
import com.aspose.omr.xmpnode.XmlSerializableBase;
import com.aspose.omr.types.Guid;

import java.util.Iterator;

/**
 * Represents base class for schemas
 */
public class XmpSchema implements XmlSerializable, CodewordSequence<KeyValuePair<String, Object>> {
    protected final String prefix;
    protected final String namespaceUri;
    /**
     * Keys compare ordinal ignoring case, so "pdf:Producer" and "pdf:producer" name one entry.
     */
    protected ByteKeyedMap<String, Object> properties;
    /**
     * Extra prefix-to-URI pairs written as xmlns attributes next to the schema's own declaration;
     * prefixes also compare ignoring case.
     */
    private final ByteKeyedMap<String, String> typeNamespaces;

    protected XmpSchema(String prefix, String namespaceUri) {
        this.prefix = prefix;
        this.namespaceUri = namespaceUri;
        this.properties = new ByteKeyedMap<String, Object>(StringComparer.getOrdinalIgnoreCase());
        this.typeNamespaces = new ByteKeyedMap<String, String>(StringComparer.getOrdinalIgnoreCase());
    }

    public final String getNamespaceDeclaration() {
        return StringHelper.format("xmlns:{0}=\"{1}\"", new Object[]{prefix, namespaceUri});
    }

    public final String getPrefix() {
        return prefix;
    }

    public final String getNamespaceUri() {
        return namespaceUri;
    }

    /**
     * Serializes package element
     *
     * @param key The property name
     * @return the property as an XML element
     */
    protected String toXmlElement(String key) {
        // tryGetValue writes a found value into slot 0 of this array; for a missing key the slot
        // stays null, and the element is written with empty content.
        Object[] outValue = new Object[] { null };
        properties.tryGetValue(key, outValue);
        Object resourceObj = outValue[0];
        String value = StringHelper.EMPTY;

        if (resourceObj != null) {
            // Order matters: an object that is both XmlSerializable and XmlConvertible is written
            // with toXmlString, and anything that is neither falls back to toString.
            if (com.aspose.omr.flags.TypeUtil.is(resourceObj, XmlSerializable.class)) {
                value = ((XmlSerializable) resourceObj).toXmlString();
            } else if (com.aspose.omr.flags.TypeUtil.is(resourceObj, XmlConvertible.class)) {
                value = ((XmlConvertible) resourceObj).toXml();
            } else {
                value = resourceObj.toString();
            }
        }

        // The key names both the opening and the closing tag, for example key "pdf:PDFVersion"
        // with value text 1.7 gives <pdf:PDFVersion>1.7</pdf:PDFVersion>.
        final String fmt = "<{0}>{1}</{0}>";
        return StringHelper.format(fmt, new Object[]{key, value});
    }

    /**
     * Returns the collection of property keys.
     *
     * @return the property keys
     */
    public ByteKeyedMap.KeyCollection<String, Object> getProperties() {
        // Returns only the key collection of the property map, not the values; toXmlString
        // iterates these keys.
        return properties.getKeys();
    }

    public boolean hasProperty(String key) {
        return properties.containsKey(key);
    }

    public Object getProperty(String key) {
        Object[] outValue = new Object[] { null };
        properties.tryGetValue(key, outValue);
        // A found value is passed through unwrapValue, so a LongValue comes back as its number and
        // an XmpArray as a String array.
        return unwrapValue(outValue[0]);
    }

    public void setProperty(String key, Object value) {
        // Every other setProperty overload in this class ends here; only the String overload
        // checks the key first.
        properties.set(key, value);
    }

    public void setProperty(String key, String value) {
        // A null or empty key is rejected before storing; subclasses that override this overload
        // do their own checks first.
        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key");
        }

        setProperty(key, (Object) value);
    }

    public boolean removeProperty(String key) {
        // Checking first means a missing key returns false without calling removeKey.
        if (properties.containsKey(key)) {
            return properties.removeKey(key);
        }

        return false;
    }

    public void clearProperties() {
        properties.clear();
    }

    public void setProperty(String key, XmlSerializable value) {
        setProperty(key, (Object) value);
    }

    public void setProperty(String key, XmlSerializableBase value) {
        setProperty(key, (Object) value);
    }

    @Override
    public String toXmlString() {
        msStringBuilder sb = new msStringBuilder();

        // Each property adds a newline and then its element, so non-empty output starts with a
        // newline, and a schema with no properties gives an empty string.
        Iterator iterator = getProperties().getEnumerator();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                sb.append(XmpConstants.newline);
                sb.append(toXmlElement(key));
            }
        } finally {
            if (com.aspose.omr.flags.TypeUtil.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return sb.toString();
    }

    @Override
    public final CollectionIterator<KeyValuePair<String, Object>> iterator() {
        // Exposes the property map's entries as key-value pairs; mergeFrom uses this on the other
        // schema.
        return properties.getEnumerator();
    }

    protected final void setUriProperty(String key, String value) {
        try {
            // If the Guid constructor throws ArgumentException, the raw text is kept as a
            // StringValue, so the property is still set. Other exceptions propagate.
            setProperty(key, new Guid(value));
        } catch (ArgumentException e) {
            setProperty(key, new StringValue(value));
        }
    }

    protected final void setDateProperty(String key, String value) {
        try {
            // Same fallback as above, for dates: ArgumentException from DateValue keeps the raw
            // text.
            setProperty(key, new DateValue(value));
        } catch (ArgumentException e) {
            setProperty(key, new StringValue(value));
        }
    }

    protected final void setLongProperty(String key, String value) {
        try {
            // Both ArgumentException and FormatException from LongValue lead to the StringValue
            // fallback.
            setProperty(key, new LongValue(value));
        } catch (ArgumentException | FormatException e) {
            setProperty(key, new StringValue(value));
        }
    }

    protected final void setBooleanProperty(String key, String value) {
        // Unlike the other fallbacks, this one catches only FormatException, not
        // ArgumentException.
        try {
            // Text that BooleanValue rejects with FormatException is kept as a StringValue;
            // PdfSchema sends pdf:trapped strings here.
            setProperty(key, new BooleanValue(value));
        } catch (FormatException e) {
            setProperty(key, new StringValue(value));
        }
    }

    /**
     * Adds the type namespace.
     *
     * @param typePrefix Type namespace prefix.
     * @param typeNamespaceUri Type namespace URI.
     */
    public final void addTypeNamespace(String typePrefix, String typeNamespaceUri) {
        if (StringHelper.isNullOrEmpty(typePrefix)) {
            throw new ArgumentNullException("typePrefix");
        }

        if (StringHelper.isNullOrEmpty(typeNamespaceUri)) {
            throw new ArgumentNullException("typeNamespaceUri");
        }

        // Prefixes compare ignoring case, following the map's comparer.
        typeNamespaces.set(typePrefix, typeNamespaceUri);
    }

    final String getNamespaceDeclarations() {
        // An empty result adds nothing to the Description tag; otherwise the result starts with a
        // space, so it can follow the schema's own declaration directly.
        if (typeNamespaces.size() == 0) {
            return StringHelper.EMPTY;
        }

        msStringBuilder sb = new msStringBuilder(" ");

        Iterator iterator = typeNamespaces.getEnumerator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                sb.appendFormat("xmlns:{0}=\"{1}\"", new Object[]{entry.getKey(), entry.getValue()});
            }
        } finally {
            if (com.aspose.omr.flags.TypeUtil.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return sb.toString();
    }

    public final void mergeFrom(XmpSchema other) {
        if (other == null) {
            throw new ArgumentNullException("other");
        }

        Iterator iterator = other.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                // Existing keys win: only keys absent here, compared ignoring case, are copied.
                // Values are the same objects, not copies, and they go through the Object
                // overload, so a subclass's string routing does not apply to them.
                if (!hasProperty((String) entry.getKey())) {
                    setProperty((String) entry.getKey(), entry.getValue());
                }
            }
        } finally {
            if (com.aspose.omr.flags.TypeUtil.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Typed wrappers become plain values: StringValue, LongValue, BooleanValue and Guid through
     * getValue, and DateValue through getDate. An XmpArray becomes its item array, and anything
     * else is returned unchanged.
     */
    private Object unwrapValue(Object value) {
        if (com.aspose.omr.flags.TypeUtil.is(value, XmlSerializableBase.class)) {
            if (com.aspose.omr.flags.TypeUtil.is(value, StringValue.class)) {
                return ((StringValue) value).getValue();
            } else if (com.aspose.omr.flags.TypeUtil.is(value, LongValue.class)) {
                return ((LongValue) value).getValue();
            } else if (com.aspose.omr.flags.TypeUtil.is(value, DateValue.class)) {
                return ((DateValue) value).getDate();
            } else if (com.aspose.omr.flags.TypeUtil.is(value, BooleanValue.class)) {
                return ((BooleanValue) value).getValue();
            } else if (com.aspose.omr.flags.TypeUtil.is(value, Guid.class)) {
                return ((Guid) value).getValue();
            }
        }

        if (com.aspose.omr.flags.TypeUtil.is(value, XmpArray.class)) {
            return ((XmpArray) value).getItems();
        }

        return value;
    }

}
