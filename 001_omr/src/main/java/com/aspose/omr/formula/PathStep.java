/*
 * Evaluates node helper functions chosen by an integer kind. Kinds 0 and 1 return the context
 * iterator's count and position, 2 counts the nodes an operand yields, and 4, 5 and 6 return the
 * local name, namespace URI and name of a node. Name lookups use the operand's first node, or the
 * context node when there is no operand, and any unmatched kind or missing node returns an empty
 * string.
 */
package com.aspose.omr.formula;

import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xpath.XPathNodeIterator;
import com.aspose.omr.xslt.XsltContext;

/**
    Node function evaluation class

*/
public final class PathStep extends ExprNode {
    private int kind;
    private Expression operand = null;
    /**
     * Set only when the context allows scripts; counting then skips nodes of type 6 that the
     * context reports as out of scope.
     */
    private XsltContext filter;

    public PathStep(int stepType, Expression arg) {
        kind = stepType;
        operand = arg;
    }

    @Override
    public void setContext(XsltContext context) {
        filter = context.allowsScripts() ? context : null;
        if (operand != null)
            operand.setContext(context);
    }

    private XPathNavigator evaluateOperand(XPathNodeIterator itr) {
        if (operand == null) {
            return itr.current();
        }
        operand.evaluate(itr);
        // Only the first node the operand yields is used; an empty result gives null, which the
        // callers turn into an empty string.
        return operand.nextNode();
    }

    @Override
    public Object evaluate(XPathNodeIterator itr) {
        switch (kind) {
            case 0:
                // Count and position are returned as double so they combine with the numeric
                // expressions.
                return (double)itr.count();
            case 1:
                return (double)itr.getPosition();
            case 2:
            {
                // Kind 2 needs an operand, which is dereferenced here without a null check.
                operand.evaluate(itr);
                int i = 0;
                if (filter != null) {
                    XPathNavigator n;
                    while ((n = operand.nextNode()) != null) {
                        // With five nodes, two of them type 6 and out of scope, the count is 3.
                        if (n.getNodeType() == 6 && !filter.isNodeInScope(n))
                            continue;
                        i++;
                    }
                } else {
                    while (operand.nextNode() != null)
                        i++;
                }
                return (double)i;
            }
            case 4: {
                XPathNavigator nav = evaluateOperand(itr);
                if (nav != null)
                    return nav.getLocalName();
                break;
            }
            case 5: {
                XPathNavigator nav = evaluateOperand(itr);
                if (nav != null)
                    return nav.getNamespaceUri();
                break;
            }
            case 6: {
                XPathNavigator nav = evaluateOperand(itr);
                if (nav != null)
                    return nav.getName();
                break;
            }
        }
        return StringHelper.EMPTY;
    }

    @Override
    public int getResultType() {
        // Looked up in FunctionCall2.resultTypes by kind, so kind must be a valid index into that
        // table.
        return FunctionCall2.resultTypes[kind];
    }

    @Override
    public XPathNodeIterator copy() {
        PathStep result = new PathStep(kind, cloneExpression(operand));
        // The copy keeps the same filter context, so it skips the same nodes without setContext
        // being called again.
        result.filter = filter;
        return result;
    }

    @Override
    public void writeXml(XmlWriter w) {
        w.writeStartElement(ObjectHelper.getType(this).getName());
        w.writeAttributeString("name", EnumHelper.nameOf(FunctionCall2.FunctionType.class, kind));
        if (operand != null)
            operand.writeXml(w);
        w.writeEndElement();
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
