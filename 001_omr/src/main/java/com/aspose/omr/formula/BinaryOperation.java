package com.aspose.omr.formula;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.Xml.XmlConvert;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.xpath.XPathNodeIterator;
import com.aspose.omr.xslt.XsltContext;

public final class BinaryOperation extends ExprNode {
    private int op;
    private Expression left;
    private Expression right;

    public BinaryOperation(int op, Expression left, Expression right) {
        // Result type 0 is the type this class and FunctionCall report for their double results;
        // an operand with any other type is wrapped so it is coerced to a number first.
        if (left.getResultType() != 0)
            left = new FunctionCall(9, left);
        if (right.getResultType() != 0)
            right = new FunctionCall(9, right);
        this.op = op;
        this.left = left;
        this.right = right;
    }

    private BinaryOperation(BinaryOperation other) {
        super(other);
        op = other.op;
        // Operands are cloned so the copy keeps its own iterator state, while op is copied as a
        // plain int.
        left = cloneExpression(other.left);
        right = cloneExpression(other.right);
    }

    @Override
    public void setContext(XsltContext context) {
        left.setContext(context);
        right.setContext(context);
    }

    @Override
    public Object evaluate(XPathNodeIterator itr) {
        double lv = XmlConvert.toDouble(left.evaluate(itr));
        double rv = XmlConvert.toDouble(right.evaluate(itr));
        return applyOperator(op, lv, rv);
    }

    /**
     * Codes 9 to 13 map to +, -, *, / and %, and any other code yields 0. Java double rules apply,
     * so 1 / 0 gives Infinity and 5 % 0 gives NaN.
     */
    private static double applyOperator(int op, double left, double right) {
        switch (op) {
            case 9:
                return left + right;
            case 10:
                return left - right;
            case 11:
                return left * right;
            case 12:
                return left / right;
            case 13:
                return left % right;
        }
        return 0;
    }

    @Override
    public int getResultType() {
        return 0;
    }

    @Override
    public XPathNodeIterator copy() {
        return new BinaryOperation(this);
    }

    @Override
    public void writeXml(XmlWriter w) {
        // Written as an element named after the runtime class, with op given as the
        // BinaryExpression.Operator constant name.
        w.writeStartElement(ObjectHelper.getType(this).getName());
        w.writeAttributeString("op", EnumHelper.nameOf(BinaryExpression.Operator.class, op));
        left.writeXml(w);
        right.writeXml(w);
        w.writeEndElement();
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
