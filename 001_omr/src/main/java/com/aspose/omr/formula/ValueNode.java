/*
 * Wraps a constant as an expression node: evaluate ignores its iterator and returns the value, and
 * the result type is derived from the value's runtime type.
 */
package com.aspose.omr.formula;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.xpath.XPathNodeIterator;

/**
    Expression node holding a constant value

*/
public final class ValueNode extends ExprNode {
    public Object value;

    public ValueNode(Object o) {
        this.value = o;
    }

    @Override
    public Object evaluate(XPathNodeIterator xnav) {
        return this.value;
    }

    @Override
    public int getResultType() {
        return getTypeCode(this.value);
    }

    @Override
    public XPathNodeIterator copy() {
        // copy and deepClone return this same instance, so every copy shares the public value
        // field, and changing value changes it for all of them.
        return this;
    }

    @Override
    public void writeXml(XmlWriter w) {
        w.writeStartElement(ObjectHelper.getType(this).getName());
        w.writeAttributeString("value", String.valueOf(this.value));
        w.writeEndElement();
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
