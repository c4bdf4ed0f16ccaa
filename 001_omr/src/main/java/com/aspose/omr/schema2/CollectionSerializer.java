/*
 * Serializer node reported under the XML schema collection type name. It writes by calling each
 * SchemaContext in invocationList, in list order, with the same source and writer.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.flags.UniqueItemList;

class CollectionSerializer extends SerializerNode {
    final UniqueItemList<SchemaContext> owner;

    CollectionSerializer(UniqueItemList<SchemaContext> owner) {
        this.owner = owner;
    }

    @Override
    public String getTypeName() {
        return "com.aspose.omr.System.Xml.Schema.XmlSchemaCollection";
    }

    @Override
    public void writeItems(Object source, XmlWriter writer) {
        for (SchemaContext item : invocationList) {
            item.invoke(source, writer);
        }
    }

}
