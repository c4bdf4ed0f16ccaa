/*
 * Entry point for loading an XSLT stylesheet and applying it. The loading overloads turn the
 * stylesheet into a navigator and give it to one shared StylesheetTransform, and the transform
 * overloads wrap the input (a URI, a reader or a NavigableSource) in a NavigableDocument and take
 * its navigator. Output goes to an XmlWriter through transformToWriter, or to a TextWriter through
 * transformToResultSinkDefault. Byte-stream results are wrapped in a StreamWriter and file paths
 * are opened with FileHelper.createWrite, and both are disposed in finally blocks. The
 * three-argument transform overloads that take XsltSettings load a stylesheet rather than
 * transform a document.
 */
package com.aspose.omr.xslt;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.Uri;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.System.Xml.XmlTextReader;
import com.aspose.omr.System.Xml.DefaultXmlResolver;
import com.aspose.omr.System.Xml.ValidatingXmlReader;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.System.Xml.XmlWriterSettings;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileHelper;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.file.StreamWriter;
import com.aspose.omr.file.TextWriter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.reflection.MethodInfo;
import com.aspose.omr.xmlconfig.XmlResolverDefaults;
import com.aspose.omr.xpath.NavigableDocument;
import com.aspose.omr.xpath.NavigableSource;
import com.aspose.omr.xpath.XPathNavigator;

public final   class XslCompiledTransform
{

private XmlWriterSettings writerSettings = new XmlWriterSettings();

private StylesheetTransform transformer = new StylesheetTransform();

public XslCompiledTransform()
{
    writerSettings.setMode(1);
}

public XslCompiledTransform(boolean enableDebug)
{
    // Requesting debug support fails at once with NotSupportedException; passing false gives the
    // same setup as the no-argument constructor.
    if (enableDebug) {
        throw new NotSupportedException("XsltDebugger not implemented");
    }

    writerSettings.setMode(1);
}

/// <summary>
///     Transform the XML document located at the input uri into the file at the results path.
/// </summary>
public final void transform(String inputUri, String results)
{
    // The output file is opened before the input is read, and the finally block disposes it even
    // if reading the input or transforming throws.
    FileStream stream = FileHelper.createWrite(results);
    try
    {
        transform(new NavigableDocument(inputUri, 2), null, stream);
    }
    finally
    {
        if (stream != null)
        {
            stream.dispose();
        }
    }
}

public final void transform(String inputUri, XmlWriter results)
{
    // This overload and the similar ones below forward with a null argument list, so they differ
    // from the full overload only in that argument.
    transform(inputUri, null, results);
}

public final void transform(String inputUri, XsltArgumentList arguments, ByteStream results)
{
    transform(new NavigableDocument(inputUri, 2), arguments, results);
}

public final void transform(String inputUrl, XsltArgumentList argList, TextWriter results)
{
    transform(new NavigableDocument(inputUrl, 2), argList, results);
}

public final void transform(String inputUri, XsltArgumentList arguments, XmlWriter results)
{
    transform(new NavigableDocument(inputUri, 2), arguments, results);
}

public final void transform(XmlReaderBase input, XmlWriter output)
{
    transform(input, null, output);
}

public final void transform(XmlReaderBase input, XsltArgumentList args, ByteStream results)
{
    transform(new NavigableDocument(input, 2), args, results);
}

public final void transform(XmlReaderBase input, XsltArgumentList args, TextWriter results)
{
    transform(new NavigableDocument(input, 2), args, results);
}

public final void transform(XmlReaderBase input, XsltArgumentList args, XmlWriter results)
{
    // A null document resolver is passed on; the overloads that take a NavigableSource do the
    // same.
    transform(input, args, results, null);
}

public final void transform(NavigableSource input, XsltArgumentList arguments, TextWriter results)
{
    transformNavigator(input.createNavigator(), arguments, results);
}

public final void transform(NavigableSource input, XsltArgumentList args, ByteStream results)
{
    // The writer wraps the caller's stream and is disposed in finally even when the transform
    // throws.
    StreamWriter writer = new StreamWriter(results);
    try
    {
        transformNavigator(input.createNavigator(), args, writer);
    }
    finally
    {
        if (writer != null)
        {
            writer.dispose();
        }
    }
}

public final void transform(NavigableSource input, XmlWriter output)
{
    transform(input, null, output);
}

public final void transform(NavigableSource input, XsltArgumentList arguments, XmlWriter output)
{
    transformNavigator(input.createNavigator(), arguments, output, null);
}

public final void transform(NavigableSource input, XsltArgumentList arguments, XmlWriter output, XmlResolver documentResolver)
{
    transformNavigator(input.createNavigator(), arguments, output, documentResolver);
}

public final void transform(XmlReaderBase input, XsltArgumentList arguments, XmlWriter results, XmlResolver documentResolver)
{
    transformNavigator(new NavigableDocument(input, 2).createNavigator(), arguments, results, documentResolver);
}

private void transformNavigator(XPathNavigator input, XsltArgumentList args, XmlWriter results, XmlResolver documentResolver)
{
    // This is the XmlWriter path, the only one that takes a document resolver; the TextWriter path
    // below has none.
    transformer.transformToWriter(input, args, results, documentResolver);
}

private void transformNavigator(XPathNavigator input, XsltArgumentList args, TextWriter results)
{
    transformer.transformToResultSinkDefault(input, args, results);
}

/**
 * Only opens the stylesheet; compiling happens in load(XmlReaderBase). The URI is resolved against
 * a null base. The text reader and the validating reader share one new DefaultXmlResolver.
 */
private XmlReaderBase compileStylesheet(String stylesheetUri)
{
    XmlResolver stylesheetResolver = new DefaultXmlResolver();
    // The URI is resolved by the same resolver that then fetches the entity, and getEntity returns
    // a plain Object that is cast to ByteStream.
    Uri resolvedStylesheetUri = stylesheetResolver.resolveUri(null, stylesheetUri);
    ByteStream dataStream = TypeUtil.cast(
            stylesheetResolver.getEntity(resolvedStylesheetUri, null, TypeUtil.typeOf(ByteStream.class)),
            ByteStream.class
    );
    XmlTextReader reader = new XmlTextReader(resolvedStylesheetUri.toString(),
            dataStream
    );

    // The resolver is set on both the inner text reader and the validating wrapper, so entity
    // references made from either reader resolve through it.
    reader.setXmlResolver(stylesheetResolver);
    ValidatingXmlReader styleReader = new ValidatingXmlReader(reader);
    styleReader.setXmlResolver(stylesheetResolver);
    styleReader.setValidationType(0);
    return styleReader;
}

/// <summary>
///     Load and compile XSL Transform.
/// </summary>
public final void load(String stylesheetUri)
{
    // The reader is closed in finally after load returns or throws.
    XmlReaderBase reader = compileStylesheet(stylesheetUri);
    try
    {
        load(reader);
    }
    finally
    {
        if (reader != null)
        {
            reader.close();
        }
    }
}

/**
 * Compilation uses createDefault settings and XmlResolverDefaults' resolver, not the resolver that
 * opened the stylesheet file.
 */
public final void load(XmlReaderBase stylesheet) { transform(stylesheet, XsltSettings.createDefault(), XmlResolverDefaults.getDefaultResolver());
}

public final void load(NavigableSource stylesheet)
{
    transform(stylesheet.createNavigator(), XsltSettings.createDefault(), XmlResolverDefaults.getDefaultResolver());
}

public final void transform(NavigableSource stylesheet, XsltSettings inputSettings, XmlResolver stylesheetResolver)
{
    // Settings with script enabled, such as those from createTrusted, are rejected before anything
    // is loaded; no other settings flag is checked here.
    if (inputSettings.getEnableScript())
        throw new FixedSizeException("'msxsl:script' element is not supported on this framework because it does not support run-time code generation");
    transformer.loadFromInputWithResolver(stylesheet, stylesheetResolver);
}

/// <summary>
///     Compile and load XSL Transform.
/// </summary>
public final void transform(XmlReaderBase stylesheet, XsltSettings inputSettings, XmlResolver stylesheetResolver)
{
    // Reader and URI stylesheets both become NavigableDocument sources and end in the
    // NavigableSource overload above, so they pass the same script check.
    transform(new NavigableDocument(stylesheet, 2), inputSettings, stylesheetResolver);
}

public final void transform(String uri, XsltSettings inputSettings, XmlResolver stylesheetResolver)
{
    transform(new NavigableDocument(uri, 2).createNavigator(), inputSettings, stylesheetResolver);
}

public final void load(MethodInfo executeMethod, byte[] queryData, NetType[] earlyBoundTypes)
{
    // Both precompiled-stylesheet load overloads throw NotSupportedException for any argument.
    throw new NotSupportedException();
}

public final void load(NetType compiledStylesheet)
{
    throw new NotSupportedException();
}

}
