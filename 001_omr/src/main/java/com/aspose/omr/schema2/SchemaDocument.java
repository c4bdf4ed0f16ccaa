/*
 * Holds one XML Schema document as mapped from its XML: the default form, block and final
 * settings, target namespace, version, id, includes and top-level items, plus any attributes
 * outside the schema vocabulary. loadInto then rebuilds five name tables for global elements,
 * attributes, types, groups and attribute groups, keyed by qualified name in the target namespace,
 * and writes the resulting name back into most of the registered components. Errors met while
 * loading are counted in status and either passed to the handler or thrown. Each load clears the
 * tables first, so their contents reflect only the most recent loadInto.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.NameTable;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.System.Xml.XmlAttribute;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.background.TypedOption;
import com.aspose.omr.schema.AttributeMapping;
import com.aspose.omr.schema.IgnoreMapping;
import com.aspose.omr.schema.PropertyMapping;
import com.aspose.omr.schema.PropertyMapping.PropertyMappings;

/**
 * An XML Schema document: its settings, its includes and its top-level items, and once loaded
 * the global elements, attributes, types and groups by qualified name.
 */
public class SchemaDocument extends SchemaComponent2 {

    public static final String NAMESPACE = "http://www.w3.org/2001/XMLSchema";

    /**
     * Holds a FormChoice constant and starts at FormChoice.NONE until it is set.
     */
    private int attributeFormDefault = FormChoice.NONE;
    private int elementFormDefault = FormChoice.NONE;
    /**
     * Holds DerivationSet values and starts at DerivationSet.NONE until it is set.
     */
    private int blockDefault = DerivationSet.NONE;
    private int finalDefault = DerivationSet.NONE;
    /**
     * Stays null unless set; loadInto treats null as the empty string, both in the namespace
     * comparison and in the table names.
     */
    private String targetNamespace;
    private String version;
    private String id;
    /**
     * Both lists are created here and never replaced in this class, and their getters return them
     * by reference, so whatever adds to them fills these same lists.
     */
    private ComponentList includes = new ComponentList();
    private ComponentList items = new ComponentList();
    private XmlAttribute[] unhandledAttributes;
    /**
     * Private and final, but rebuilt by each loadInto and returned by reference from the getters
     * below.
     */
    private final NamedComponentMap elements = new NamedComponentMap();
    private final NamedComponentMap attributes = new NamedComponentMap();
    private final NamedComponentMap schemaTypes = new NamedComponentMap();
    private final NamedComponentMap groups = new NamedComponentMap();
    private final NamedComponentMap attributeGroups = new NamedComponentMap();
    /**
     * The error count of the last loadInto.
     */
    private int status;

    @AttributeMapping(name = "attributeFormDefault")
    @TypedOption(intValue = 0, classValue = FormChoice.class)
    public final int getAttributeFormDefault() {
        return attributeFormDefault;
    }

    @AttributeMapping(name = "attributeFormDefault")
    @TypedOption(intValue = 0, classValue = FormChoice.class)
    public final void setAttributeFormDefault(int value) {
        attributeFormDefault = value;
    }

    @AttributeMapping(name = "elementFormDefault")
    @TypedOption(intValue = 0, classValue = FormChoice.class)
    public final int getElementFormDefault() {
        return elementFormDefault;
    }

    @AttributeMapping(name = "elementFormDefault")
    @TypedOption(intValue = 0, classValue = FormChoice.class)
    public final void setElementFormDefault(int value) {
        elementFormDefault = value;
    }

    @AttributeMapping(name = "blockDefault")
    @TypedOption(intValue = 256, classValue = DerivationSet.class)
    public final int getBlockDefault() {
        return blockDefault;
    }

    @AttributeMapping(name = "blockDefault")
    @TypedOption(intValue = 256, classValue = DerivationSet.class)
    public final void setBlockDefault(int value) {
        blockDefault = value;
    }

    @AttributeMapping(name = "finalDefault")
    @TypedOption(intValue = 256, classValue = DerivationSet.class)
    public final int getFinalDefault() {
        return finalDefault;
    }

    @AttributeMapping(name = "finalDefault")
    @TypedOption(intValue = 256, classValue = DerivationSet.class)
    public final void setFinalDefault(int value) {
        finalDefault = value;
    }

    @AttributeMapping(name = "targetNamespace", dataType = "anyURI")
    public final String getTargetNamespace() {
        return targetNamespace;
    }

    @AttributeMapping(name = "targetNamespace", dataType = "anyURI")
    public final void setTargetNamespace(String value) {
        targetNamespace = value;
    }

    @AttributeMapping(name = "version", dataType = "token")
    public final String getVersion() {
        return version;
    }

    @AttributeMapping(name = "version", dataType = "token")
    public final void setVersion(String value) {
        version = value;
    }

    @AttributeMapping(name = "id", dataType = "ID")
    public final String getId() {
        return id;
    }

    @AttributeMapping(name = "id", dataType = "ID")
    public final void setId(String value) {
        id = value;
    }

    @PropertyMapping(label = "include", type = SchemaInclude.class)
    public final ComponentList getIncludes() {
        return includes;
    }

    /**
     * These labels decide which class each top-level child is read as: a group child becomes a
     * SchemaAttributeUse and an attributeGroup child an AttributeDecl, which is why loadInto tests
     * for those classes.
     */
    @PropertyMappings(value = { @PropertyMapping(label = "annotation", type = Annotated.class),
            @PropertyMapping(label = "attribute", type = XmlSchemaAttribute.class),
            @PropertyMapping(label = "attributeGroup", type = AttributeDecl.class),
            @PropertyMapping(label = "complexType", type = ComplexType.class),
            @PropertyMapping(label = "simpleType", type = SimpleType.class),
            @PropertyMapping(label = "element", type = SchemaElement.class),
            @PropertyMapping(label = "group", type = SchemaAttributeUse.class) })
    public final ComponentList getItems() {
        return items;
    }

    @com.aspose.omr.schema.AnyAttributeMapping
    public final XmlAttribute[] getUnhandledAttributes() {
        return unhandledAttributes;
    }

    @com.aspose.omr.schema.AnyAttributeMapping
    public final void setUnhandledAttributes(XmlAttribute[] value) {
        unhandledAttributes = value;
    }

    @IgnoreMapping
    public final NamedComponentMap getElements() {
        return elements;
    }

    @IgnoreMapping
    public final NamedComponentMap getAttributes() {
        return attributes;
    }

    @IgnoreMapping
    public final NamedComponentMap getSchemaTypes() {
        return schemaTypes;
    }

    @IgnoreMapping
    public final NamedComponentMap getGroups() {
        return groups;
    }

    @IgnoreMapping
    public final NamedComponentMap getAttributeGroups() {
        return attributeGroups;
    }

    /**
     * The number of errors found loading this document; 0 when it loaded cleanly or was never
     * loaded.
     */
    @IgnoreMapping
    public final int getStatus() {
        return status;
    }

    /**
     * Makes the base class's getDisplayId chain return this document's id attribute.
     */
    @Override
    @IgnoreMapping
    public String getXmlId() {
        return getId();
    }

    @Override
    public void setXmlId(String value) {
        setId(value);
    }

    /**
     * Routes the base class's extra-attribute setter to the field that setUnhandledAttributes
     * writes, so both paths store the same array.
     */
    @Override
    public void setAnyAttributeList(XmlAttribute[] value) {
        unhandledAttributes = value;
    }

    /**
     * Loads the document into a schema set: checks the expected target namespace and gives each
     * top-level element, attribute, type, group and attribute group its qualified name in the
     * tables of this document. Each error (a namespace mismatch, a missing or repeated name) is
     * sent to handler, or thrown when there is none, and counted in getStatus. Returns true when
     * there was none.
     */
    public final boolean loadInto(XmlSchemaSet schemaSet, XmlResolver resolver, DatatypeInfo info, String ns,
            SchemaContext handler, NameTable nameTable, boolean compileContent) {
        // Everything is reset first, so names and counts from an earlier load never mix with this
        // one.
        status = 0;
        elements.clear();
        attributes.clear();
        schemaTypes.clear();
        groups.clear();
        attributeGroups.clear();
        // A null ns skips the check; otherwise it must equal the target namespace, with an absent
        // one read as the empty string. ns "" matches a schema without targetNamespace, while ns
        // "x" against targetNamespace "y" is an error; with a handler, loading then carries on.
        if (ns != null && !StringHelper.areEqual(ns, targetNamespace == null ? StringHelper.EMPTY : targetNamespace)) {
            error(handler, schemaSet, new SchemaException(
                    "The targetNamespace parameter '{0}' should be the same value as the targetNamespace '{1}' of the schema.",
                    new String[] { ns, targetNamespace }));
        }
        // The string returned by the name table, not targetNamespace itself, goes into info and
        // into every qualified name built below.
        String tns = nameTable.add(targetNamespace == null ? StringHelper.EMPTY : targetNamespace);
        info.addTargetNamespace(tns);
        // Items are registered in document order, so for a repeated name the first declaration
        // keeps the table entry and later ones are reported; items of any other class are skipped.
        for (int i = 0; i < items.size(); i++) {
            // Every item must be a SchemaComponent2, or this cast throws.
            SchemaComponent2 item = (SchemaComponent2) items.get(i);
            if (item instanceof SchemaElement) {
                SchemaElement element = (SchemaElement) item;
                QName name = register(handler, schemaSet, elements, element, element.getName(), tns, "element");
                // A null name means the error has already been reported and counted; the component
                // stays out of the table and no name is written to it.
                if (name != null) {
                    element.setResolvedRef(name);
                }
            } else if (item instanceof XmlSchemaAttribute) {
                XmlSchemaAttribute attribute = (XmlSchemaAttribute) item;
                QName name = register(handler, schemaSet, attributes, attribute, attribute.getName(), tns, "attribute");
                if (name != null) {
                    attribute.setQualifiedType(name);
                }
            } else if (item instanceof SchemaType) {
                SchemaType type = (SchemaType) item;
                // Every SchemaType item shares this one table, so two of them with the same name
                // clash whatever their kind.
                QName name = register(handler, schemaSet, schemaTypes, type, type.getName(), tns, "type");
                if (name != null) {
                    type.setQualifiedName(name);
                }
            } else if (item instanceof SchemaAttributeUse) {
                SchemaAttributeUse group = (SchemaAttributeUse) item;
                QName name = register(handler, schemaSet, groups, group, group.getName(), tns, "group");
                if (name != null) {
                    group.setQualifiedName(name);
                }
            } else if (item instanceof AttributeDecl) {
                AttributeDecl group = (AttributeDecl) item;
                // Attribute groups are registered, but unlike the other kinds they get no
                // qualified name written back.
                register(handler, schemaSet, attributeGroups, group, group.getName(), tns, "attributeGroup");
            }
        }
        // True only when no error was counted; without a handler, an error throws instead of
        // reaching this line.
        return status == 0;
    }

    private QName register(SchemaContext handler, Object sender, NamedComponentMap table, SchemaComponent2 item,
            String localName, String tns, String kind) {
        // A null or empty local name is reported with the item's own source position, and the item
        // is skipped.
        if (localName == null || localName.length() == 0) {
            error(handler, sender, new SchemaException("The required attribute 'name' is missing.",
                    item.getSourceUri(), item.getLineNumber(), item.getLinePosition()));
            return null;
        }
        // Local name "order" under namespace "x" becomes QName("order", "x"), and a second
        // top-level item of the same kind named "order" will find it in the table.
        QName name = new QName(localName, tns);
        // Duplicates are checked only within one table, so an element and a type may share a name.
        if (table.containsKey(name)) {
            error(handler, sender, new SchemaException("The global " + kind + " '{0}' has already been declared.",
                    name.toString(), item.getSourceUri(), item.getLineNumber(), item.getLinePosition()));
            return null;
        }
        // Only names not already present reach this line, so the first declaration wins.
        table.addComponent(name, item);
        return name;
    }

    private void error(SchemaContext handler, Object sender, BaseSchemaException exception) {
        // The error is counted before any throw, so status includes it even when the exception
        // leaves loadInto.
        status++;
        if (handler == null) {
            // Without a handler the exception leaves loadInto, and the remaining items are not
            // registered.
            throw exception;
        }
        // The exception is wrapped in an XmlWriter event, and the sender is always the schema set
        // passed to loadInto.
        handler.handleError(sender, new XmlWriter(exception));
    }
}
