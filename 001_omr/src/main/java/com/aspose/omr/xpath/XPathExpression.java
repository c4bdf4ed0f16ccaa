/*
 * Base type for compiled XPath expressions, obtained through compile. compile parses the text with
 * XPathParser and wraps the resulting tree in a CompiledExpression that keeps the source text and
 * the parser's error flag.
 */
package com.aspose.omr.xpath;

import com.aspose.omr.System.Xml.IXmlNodeReader;
import com.aspose.omr.System.Xml.XmlNamespaceManager;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.formula.CompiledExpression;
import com.aspose.omr.formula.Expression;
import com.aspose.omr.formula.XPathParser;

import java.util.Comparator;

public abstract class XPathExpression{
  public abstract String getExpression();

  public abstract void sortBy(Object expression, Comparator comparator);
  public abstract void evaluateRange(Object trigger, int startOperand, int limit, String value, int order);
  public abstract XPathExpression clone();
  public abstract void setContext(XmlNamespaceManager nsManager);
  public abstract void setResolver(IXmlNodeReader resolver);

  public abstract int getResultType();

  public static XPathExpression compile(String xpath) {
    return compile(xpath, null);
  }

  public static XPathExpression compile(String xpath, IXmlNodeReader nsResolver) {
    // The one-element array lets parse report an error alongside the tree it returns. The flag is
    // passed on to CompiledExpression instead of being thrown here.
    boolean hasError[] = new boolean[1];
    Expression rootExpr = new XPathParser().parse(xpath, hasError);
    CompiledExpression expr = new CompiledExpression(rootExpr, xpath, hasError[0]);
    // With a null resolver, which is the path compile(xpath) takes, the resolver stays as
    // CompiledExpression set it.
    if (null != nsResolver)
      expr.setResolver(nsResolver);
    return expr;
  }

  private void applyNode(XmlNode node) {
    ((CompiledExpression) this).getRootExpression().bind(node);
  }
}
