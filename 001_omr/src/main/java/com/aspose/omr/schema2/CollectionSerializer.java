package com.aspose.omr.schema2;

class CollectionSerializer extends SerializerNode {
    final SchemaSerializers$1 owner;

    CollectionSerializer(SchemaSerializers$1 owner) {
        this.owner = owner;
    }

    @Override
    public String getTypeName() {
        // Fixed name that identifies this node's type.
        return "com.aspose.omr.System.Xml.Schema.XmlSchemaCollection";
    }

    /**
     * Writes nothing itself; each child gets the same source and writer, in list order.
     */
    @Override
    public void writeItems(Object source, XmlWriter writer) {
        for (SerializerNode item : children) {
            item.writeItems(source, writer);
        }
    }

}
