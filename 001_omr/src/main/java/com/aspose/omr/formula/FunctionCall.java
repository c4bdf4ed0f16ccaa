package com.aspose.omr.formula;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.Xml.XmlConvert;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xpath.XPathNodeIterator;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xslt.XsltContext;

/**
    Function call evaluation class

*/
public final class FunctionCall extends ExprNode {

    /**
     * May be null for code 9, which then reads the current node instead; the other codes
     * dereference it without a check.
     */
    private Expression argument = null;
    private int function;

    public FunctionCall(int function, Expression rgList)
    {
        this.argument = rgList;
        this.function = function;
    }

    /** Copy constructor */
    private FunctionCall(FunctionCall other) {
        super(other);
        this.argument = cloneExpression(other.argument);
        this.function = other.function;
    }

    @Override
    public void setContext(XsltContext context)
    {
        if (this.argument != null)
            this.argument.setContext(context);
    }

    public static double booleanToNumber(boolean value)
    {
        return value? 1d : 0d;
    }

    public static double stringToNumber(String value)
    {
        return XmlConvert.toDouble((Object)value);
    }

    @Override
    public Object evaluate(XPathNodeIterator nodeIterator) {
        switch (this.function) {
            case 23:
                return sumArguments(nodeIterator);
            case 24:
                return evaluateFloor(nodeIterator);
            case 25:
                return evaluateCeiling(nodeIterator);
            case 26:
                return evaluateNumber(nodeIterator);
            case 9:
                return evaluateArgument(nodeIterator);
        }
        return null;
    }

    private double evaluateArgument(XPathNodeIterator nodeIterator) {
        // With no argument, the context node's string value is converted, so a node with text 3.5
        // gives 3.5.
        if (this.argument == null)
            return stringToNumber(nodeIterator.current().getValue());
        Object argVal = argument.evaluate(nodeIterator);
        // Type code 0 is cast to double, 1 is a String, 2 a boolean, 3 is read through the
        // argument's own nextNode using only its first node, and 4 is a single navigator.
        switch (getTypeCode(argVal)) {
            case 0:
                return TypeUtil.cast(argVal, double.class);
            case 1:
                return stringToNumber((String)argVal);
            case 2:
                return booleanToNumber(TypeUtil.cast(argVal, boolean.class));
            case 3: {
                XPathNavigator result = argument.nextNode();
                if (result != null)
                    return stringToNumber(result.getValue());
                // An empty node result falls through to NaN, as does any type code not listed.
                break;
            }
            case 4:
                return stringToNumber(((XPathNavigator)argVal).getValue());
        }
        return Double.NaN;
    }

    private double sumArguments(XPathNodeIterator nodeIterator)
    {
        double r = 0;
        // The return value is ignored: evaluate primes the argument so that nextNode then walks
        // its nodes, and node values 1 and 2.5 sum to 3.5.
        argument.evaluate(nodeIterator);
        XPathNavigator result;
        while ((result = this.argument.nextNode()) != null) {
            r += FunctionCall.stringToNumber(result.getValue());
        }
        return r;
    }

    private double evaluateFloor(XPathNodeIterator nodeIterator)
    {
        return MathHelper.floor(TypeUtil.cast(argument.evaluate(nodeIterator), double.class));
    }

    private double evaluateCeiling(XPathNodeIterator nodeIterator)
    {
        return MathHelper.ceiling(TypeUtil.cast(argument.evaluate(nodeIterator), double.class));
    }

    private double evaluateNumber(XPathNodeIterator nodeIterator)
    {
        return XmlConvert.round(XmlConvert.toDouble(argument.evaluate(nodeIterator)));
    }

    @Override
    public int getResultType()
    {
        return 0;
    }

    @Override
    public XPathNodeIterator copy()
    {
        return new FunctionCall(this);
    }

    @Override
    public void writeXml(XmlWriter w) {
        w.writeStartElement(ObjectHelper.getType(this).getName());
        // The name attribute is the FunctionCall2.FunctionType constant name for the code.
        w.writeAttributeString("name", EnumHelper.nameOf(FunctionCall2.FunctionType.class, this.function));
        if (this.argument != null)
            this.argument.writeXml(w);
        w.writeEndElement();
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
