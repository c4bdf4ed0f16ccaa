package com.aspose.omr.xslt;

import com.aspose.omr.System.Xml.NameTable;
import com.aspose.omr.System.Xml.XmlNamespaceManager;
import com.aspose.omr.xpath.XPathNavigator;

public abstract class XsltContext extends XmlNamespaceManager
{

// Constructor
protected XsltContext(NameTable nt)
{
    super(nt);
}

/**
 * Each context created this way gets its own NameTable.
 */
protected XsltContext()
{
    super(new NameTable());
}

/**
 * The flag is ignored. No NameTable is passed, so the base class's no-argument constructor runs.
 */
public XsltContext(boolean ignored)
{
}

/// <summary>
///     Returns a binding to a variable.
/// </summary>
public abstract XsltExpression resolveVariable(String prefix, String name);

/// <summary>
///     Returns a binding to a function.
/// </summary>
public abstract XsltFunction resolveFunction(String prefix, String name, int[] args);

public abstract boolean allowsScripts();

public abstract boolean isNodeInScope(XPathNavigator node);

public abstract int compareNamespace(String aliasUri, String namespaceUri);
}
