/*
 * Compiles a stylesheet once and applies it to input documents. Every load path ends in
 * compileStylesheet, which stores the compiled stylesheet, the document cache and the output
 * handler. Every transform first calls ensureLoaded and then builds a new OutputWriter from those
 * three fields, writing to a reader, an XmlWriter, a ByteStream or a TextWriter. Overloads without
 * a resolver parameter use getResolver for transforms, but loads use the default resolver.
 */
package com.aspose.omr.xslt;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.Xml.XmlResources;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlResolver;
import com.aspose.omr.System.Xml.XmlSettingsReader;
import com.aspose.omr.System.Xml.XmlSource;
import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.FileStream;
import com.aspose.omr.file.TextWriter;
import com.aspose.omr.xslt2.CompileContext;
import com.aspose.omr.xslt2.CompiledStylesheet;
import com.aspose.omr.xslt2.CompiledTemplate;
import com.aspose.omr.xslt2.NavigatorSource;
import com.aspose.omr.xslt2.OutputHandler;
import com.aspose.omr.xslt2.OutputWriter;

public final class StylesheetTransform {
    /**
     * resolverSet tells an unset resolver apart from one explicitly set to null; in the second
     * case getResolver returns null rather than the default.
     */
    private XmlResolver resolver = null;
    private boolean resolverSet = false;
    private CompiledStylesheet compiledStylesheet;
    private ObjectList<CompiledTemplate> documentCache;
    private OutputHandler outputHandler;

    /**
     * Returns the default resolver until setResolver is called, and afterwards returns the set
     * value, even when it is null.
     */
    private XmlResolver getResolver() {
        if (this.resolverSet) {
            return this.resolver;
        }
        return com.aspose.omr.xmlconfig.XmlResolverDefaults.getDefaultResolver();
    }

    /**
     * Only the transform overloads without a resolver parameter read this value; the load methods
     * do not.
     */
    public final void setResolver(XmlResolver resolver) {
        this.resolver = resolver;
        this.resolverSet = true;
    }

    public final void loadFromReader(XmlReaderBase reader) {
        loadFromReaderWithResolver(reader, com.aspose.omr.xmlconfig.XmlResolverDefaults.getDefaultResolver());
    }

    public final void loadFromReaderWithResolver(XmlReaderBase reader, XmlResolver resolver) {
        // Wraps the reader in a NavigableDocument so that reader input follows the same navigator
        // path as the other load methods.
        loadFromInputWithResolver(new com.aspose.omr.xpath.NavigableDocument(reader, 2), resolver);
    }

    public final void loadFromInput(com.aspose.omr.xpath.NavigableSource input) {
        loadFromInputWithResolver(input, com.aspose.omr.xmlconfig.XmlResolverDefaults.getDefaultResolver());
    }

    public final void loadFromInputWithResolver(com.aspose.omr.xpath.NavigableSource input, XmlResolver resolver) {
        if (input == null) {
            // The exception names "stylesheet" because this input is the stylesheet document, not
            // the data to transform.
            throw new ArgumentNullException("stylesheet");
        }
        loadFromNavigatorWithResolver(input.createNavigator(), resolver);
    }

    public final void loadFromNavigator(com.aspose.omr.xpath.XPathNavigator nav) {
        if (nav == null) {
            throw new ArgumentNullException("stylesheet");
        }
        loadFromNavigatorWithResolver(nav, com.aspose.omr.xmlconfig.XmlResolverDefaults.getDefaultResolver());
    }

    public final void loadFromNavigatorWithResolver(com.aspose.omr.xpath.XPathNavigator nav, XmlResolver resolver) {
        if (nav == null) {
            throw new ArgumentNullException("stylesheet");
        }
        // Passes no hints, unlike the string and settings overloads.
        compileStylesheet(nav, resolver, null);
    }

    public final void loadFromString(String xmlSource) {
        XmlSource source = new XmlSource(xmlSource);
        // The hints come from XmlSettingsReader over the same source that is then loaded and
        // compiled.
        com.aspose.omr.util.SerializationHelper hints = XmlSettingsReader.readSettings(source.getSource());
        compileStylesheet(CompileContext.load(source).createNavigator(), com.aspose.omr.xmlconfig.XmlResolverDefaults.getDefaultResolver(), hints);
    }

    public final void loadFromStringWithResolver(String xmlSource, XmlResolver resolver) {
        XmlSource source = new XmlSource(xmlSource);
        // The resolver is set on the source before the settings are read and the document is
        // loaded, and the same resolver is then given to the compiler.
        source.setResolver(resolver);
        com.aspose.omr.util.SerializationHelper hints = XmlSettingsReader.readSettings(source.getSource());
        compileStylesheet(CompileContext.load(source).createNavigator(), resolver, hints);
    }

    /**
     * Hints supplied by the caller take the place of those the string overloads read from the
     * source.
     */
    public final void loadFromInputWithSettings(com.aspose.omr.xpath.NavigableSource input, XmlResolver resolver, com.aspose.omr.util.SerializationHelper hints) {
        if (input == null) {
            throw new ArgumentNullException("stylesheet");
        }
        loadFromNavigatorWithSettings(input.createNavigator(), resolver, hints);
    }

    /**
     * Checks the reader before wrapping it, so a null reader fails with ArgumentNullException
     * naming "stylesheet".
     */
    public final void loadFromReaderWithSettings(XmlReaderBase reader, XmlResolver resolver, com.aspose.omr.util.SerializationHelper hints) {
        if (reader == null) {
            throw new ArgumentNullException("stylesheet");
        }
        loadFromInputWithSettings(new com.aspose.omr.xpath.NavigableDocument(reader, 2), resolver, hints);
    }

    public final void loadFromNavigatorWithSettings(com.aspose.omr.xpath.XPathNavigator nav, XmlResolver resolver, com.aspose.omr.util.SerializationHelper hints) {
        if (nav == null) {
            throw new ArgumentNullException("stylesheet");
        }
        compileStylesheet(nav, resolver, hints);
    }

    private void ensureLoaded() {
        // compiledStylesheet stays null until a compile finishes, so any transform before a
        // successful load throws InvalidOperationException.
        if (this.compiledStylesheet == null) {
            throw new InvalidOperationException(XmlResources.getString("No stylesheet was loaded."));
        }
    }

    public final XmlReaderBase transformToReader(com.aspose.omr.xpath.XPathNavigator nav, XsltArgumentList arguments, XmlResolver resolver) {
        ensureLoaded();
        // A fresh OutputWriter per call shares the stored stylesheet, cache and handler, so one
        // loaded instance can run many transforms.
        return new OutputWriter(nav, arguments, resolver, this.compiledStylesheet, this.documentCache, this.outputHandler).toReader();
    }

    /**
     * Resolves with getResolver at call time, so a later setResolver affects the calls that
     * follow.
     */
    public final XmlReaderBase transformToReaderDefault(com.aspose.omr.xpath.XPathNavigator nav, XsltArgumentList arguments) {
        return transformToReader(nav, arguments, getResolver());
    }

    /**
     * Same as transformToReader, except that the result is pushed into the given XmlWriter.
     */
    public final void transformToWriter(com.aspose.omr.xpath.XPathNavigator nav, XsltArgumentList arguments, XmlWriter writer, XmlResolver resolver) {
        ensureLoaded();
        new OutputWriter(nav, arguments, resolver, this.compiledStylesheet, this.documentCache, this.outputHandler).writeTo(writer);
    }

    public final void transformToWriterDefault(com.aspose.omr.xpath.XPathNavigator nav, XsltArgumentList arguments, XmlWriter writer) {
        transformToWriter(nav, arguments, writer, getResolver());
    }

    /**
     * Same pipeline, with the result written to the byte stream.
     */
    public final void transformToSink(com.aspose.omr.xpath.XPathNavigator nav, XsltArgumentList arguments, ByteStream stream, XmlResolver resolver) {
        ensureLoaded();
        new OutputWriter(nav, arguments, resolver, this.compiledStylesheet, this.documentCache, this.outputHandler).writeTo(stream);
    }

    public final void transformToSinkDefault(com.aspose.omr.xpath.XPathNavigator nav, XsltArgumentList arguments, ByteStream stream) {
        transformToSink(nav, arguments, stream, getResolver());
    }

    /**
     * TextWriter target; both transformInputToResultSink and transformInput forward here.
     */
    public final void transformToResultSink(com.aspose.omr.xpath.XPathNavigator nav, XsltArgumentList arguments, TextWriter writer, XmlResolver resolver) {
        ensureLoaded();
        new OutputWriter(nav, arguments, resolver, this.compiledStylesheet, this.documentCache, this.outputHandler).writeTo(writer);
    }

    /**
     * Builds the writer inline instead of delegating, with the same effect as calling
     * transformToResultSink with getResolver().
     */
    public final void transformToResultSinkDefault(com.aspose.omr.xpath.XPathNavigator nav, XsltArgumentList arguments, TextWriter writer) {
        ensureLoaded();
        new OutputWriter(nav, arguments, getResolver(), this.compiledStylesheet, this.documentCache, this.outputHandler).writeTo(writer);
    }

    /**
     * The NavigableSource overloads throw ArgumentNullException naming "input" on null, and
     * otherwise pass the source's navigator to the matching navigator overload.
     */
    public final XmlReaderBase transformInputToReader(com.aspose.omr.xpath.NavigableSource input, XsltArgumentList arguments, XmlResolver resolver) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        return transformToReader(input.createNavigator(), arguments, resolver);
    }

    public final XmlReaderBase transformInputToReaderDefault(com.aspose.omr.xpath.NavigableSource input, XsltArgumentList arguments) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        return transformToReader(input.createNavigator(), arguments, getResolver());
    }

    public final void transformInputToResultSink(com.aspose.omr.xpath.NavigableSource input, XsltArgumentList arguments, TextWriter writer, XmlResolver resolver) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        transformToResultSink(input.createNavigator(), arguments, writer, resolver);
    }

    /**
     * Has no resolver parameter, so it uses getResolver and writes to the TextWriter.
     */
    public final void transformInput(com.aspose.omr.xpath.NavigableSource input, XsltArgumentList arguments, TextWriter writer) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        transformToResultSink(input.createNavigator(), arguments, writer, getResolver());
    }

    public final void transformInputToSink(com.aspose.omr.xpath.NavigableSource input, XsltArgumentList arguments, ByteStream stream, XmlResolver resolver) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        transformToSink(input.createNavigator(), arguments, stream, resolver);
    }

    public final void transformInputToSinkDefault(com.aspose.omr.xpath.NavigableSource input, XsltArgumentList arguments, ByteStream stream) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        transformToSink(input.createNavigator(), arguments, stream, getResolver());
    }

    public final void transformInputToWriter(com.aspose.omr.xpath.NavigableSource input, XsltArgumentList arguments, XmlWriter writer, XmlResolver resolver) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        transformToWriter(input.createNavigator(), arguments, writer, resolver);
    }

    public final void transformInputToWriterDefault(com.aspose.omr.xpath.NavigableSource input, XsltArgumentList arguments, XmlWriter writer) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        transformToWriter(input.createNavigator(), arguments, writer, getResolver());
    }

    /**
     * The input document is built before the output file is opened, so a failing input load
     * creates no output stream. The finally block closes the stream even when the transform
     * throws.
     */
    public final void transformFileToFile(String inputUri, String outputUri, XmlResolver resolver) {
        FileStream stream = null;
        try {
            com.aspose.omr.xpath.NavigableDocument document = new com.aspose.omr.xpath.NavigableDocument(inputUri);
            stream = new FileStream(outputUri, 2, 3);
            // No XSLT argument list is passed, so the stylesheet runs with null arguments.
            transformInputToSink(document, null, stream, resolver);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Uses getResolver, so the resolver from setResolver applies to the file transform.
     */
    public final void transformFileToFileDefault(String inputUri, String outputUri) {
        transformFileToFile(inputUri, outputUri, getResolver());
    }

    /**
     * Compiles into a fresh context and then copies out its three results. A null resolver falls
     * back to the default resolver here, unlike getResolver, which returns null when null
     * was set.
     */
    private void compileStylesheet(com.aspose.omr.xpath.XPathNavigator nav, XmlResolver resolver, com.aspose.omr.util.SerializationHelper hints) {
        CompileContext ctx = new CompileContext();
        NavigatorSource source = new NavigatorSource(nav);
        XmlResolver actualResolver = resolver;
        if (actualResolver == null) {
            actualResolver = com.aspose.omr.xmlconfig.XmlResolverDefaults.getDefaultResolver();
        }
        // The fields are assigned only after compile returns, so a compile that throws leaves any
        // previously loaded stylesheet in place.
        ctx.compile(source, actualResolver, hints);
        this.compiledStylesheet = ctx.getCompiledStylesheet();
        this.documentCache = ctx.getDocumentCache();
        // Each reload replaces all three fields, and later transforms read them together.
        this.outputHandler = ctx.getOutputHandler();
    }
}
