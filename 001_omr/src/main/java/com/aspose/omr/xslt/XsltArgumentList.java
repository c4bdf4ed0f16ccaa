package com.aspose.omr.xslt;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.collections2.ObjectDictionary;
import com.aspose.omr.flags.UniqueItemList;

public class XsltArgumentList
{

// Fields
private ObjectDictionary parameters = new ObjectDictionary();
private ObjectDictionary extensionObjects = new ObjectDictionary();
public ExecutionNode         rootNode     = null;
ExecutionNode         currentNode;

/**
 * Instance initializer of the anonymous list. It runs while this field is initialised, before any
 * constructor body, so currentNode is never null after construction. Here "this" is the list, not
 * the argument list.
 */
final public UniqueItemList<ExecutionNode> nodePool = new NodeHolder(this)
{{
    XsltArgumentList.this.currentNode = new ListenerForwarder(this) ;
}} ;

/// <summary>
///     Returns the parameter associated with the given qualified name.
/// </summary>
public final Object getParam(String name, String namespaceUri)
{
    return (parameters.get(new QName(name, namespaceUri)));
}

/// <summary>
///     Gets the extension object associated with the given namespace uri.
/// </summary>
public final Object getExtensionObject(String namespaceUri)
{
    return (extensionObjects.get(namespaceUri));
}

/// <summary>
///     Adds a parameter into the list.
/// </summary>
public final void addParam(String name, String namespaceUri, Object parameter)
{
    // A null name, namespace or value throws ArgumentNullException naming the argument. The
    // qualified name is validated before anything is stored.
    checkNotNull(name, "name");
    checkNotNull(namespaceUri, "namespaceUri");
    checkNotNull(parameter, "parameter");
    QName qname = new QName(name, namespaceUri);
    qname.validate();
    parameters.set(qname, parameter);
}

/// <summary>
///     Adds the extension object to the collection indexed by Xml namespace URI.
/// </summary>
public final void addExtensionObject(String namespaceUri, Object extension)
{
    checkNotNull(namespaceUri, "namespaceUri");
    checkNotNull(extension, "extension");
    extensionObjects.set(namespaceUri, extension);
}

/// <summary>
///     Removes the parameter with the given namespace and name.
/// </summary>
public final Object removeParam(String name, String namespaceUri)
{
    // Unlike addParam, this does neither null checks nor validation. It returns the value held
    // before removal.
    QName qname = new QName(name, namespaceUri);
    Object o = parameters.get(qname);
    parameters.remove(qname);
    return (o);
}

/// <summary>
///     Removes the extension object with the given namespace.
/// </summary>
public final Object removeExtensionObject(String namespaceUri)
{
    Object o = extensionObjects.get(namespaceUri);
    extensionObjects.remove(namespaceUri);
    return (o);
}

/// <summary>
///     Clears the argument list.
/// </summary>
public final void clear()
{
    // currentNode and nodePool are left as they are.
    parameters.clear();
    extensionObjects.clear();
    rootNode = null;
}

private static void checkNotNull(Object o, String paramName)
{
    if (o == null)
        throw (
                new ArgumentNullException(paramName));
}
}
