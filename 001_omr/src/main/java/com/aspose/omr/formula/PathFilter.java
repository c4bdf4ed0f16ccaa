/*
 * Applies a test expression to each node of a source iterator and collects every node the test
 * yields into the output buffer. matchNode works backward from a candidate: it finds the
 * candidate's context through the test, then the source node matching that context, then
 * re-evaluates from that source node to check that the candidate is really produced.
 */
package com.aspose.omr.formula;

import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xpath.XPathNodeIterator;
import com.aspose.omr.xslt.XsltContext;

public final class PathFilter extends FilterIterator {
    private Expression test;

    public PathFilter(Expression input, Expression expr) {
        super(input);
        test = expr;
    }

    private PathFilter(PathFilter other) {
        super(other);
        test = cloneExpression(other.test);
    }

    @Override
    public void setContext(XsltContext context) {
        super.setContext(context);
        test.setContext(context);
    }

    @Override
    public Object evaluate(XPathNodeIterator itr) {
        super.evaluate(itr);
        XPathNavigator n;
        while (this.source.nextNode() != null) {
            // Test is re-evaluated for each source node, with the source iterator as its context,
            // so its results depend on the source's current position.
            test.evaluate((XPathNodeIterator)this.source);
            while ((n = test.nextNode()) != null)
                insert(outputBuffer, n);
        }
        return this;
    }

    @Override
    public XPathNavigator matchNode(XPathNavigator n) {
        XPathNavigator context = test.matchNode(n);
        if (context == null)
            return null;
        XPathNavigator result = this.source.matchNode(context);
        if (result == null)
            return null;
        // Evaluating from a single clone of result checks only that node's output and leaves
        // result itself unmoved. The match returns result, the source node, not n.
        evaluate(new SingletonIterator(result.cloneNavigator(), true));
        for (XPathNavigator node = nextNode(); node != null; node = nextNode()) {
            if (node.isSamePosition(n)) {
                return result;
            }
        }
        return null;
    }

    @Override
    public XPathNodeIterator copy() {
        return new PathFilter(this);
    }

    @Override
    public void writeXml(XmlWriter w) {
        w.writeStartElement(ObjectHelper.getType(this).getName());
        source.writeXml(w);
        test.writeXml(w);
        w.writeEndElement();
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
