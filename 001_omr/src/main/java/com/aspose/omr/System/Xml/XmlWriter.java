/*
 * Declares the node-writing primitives every writer implements and builds the convenience calls on
 * them: attribute helpers are start, string and end, and element helpers are start, optional
 * string and end. create picks the character encoding and wraps the target in an XmlTextWriter; a
 * writer made over a java.io.Writer gets no encoding name, because the writer does not produce the
 * bytes itself.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.file.ByteStream;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Writes XML as a forward-only sequence of nodes. Start and end calls must nest; attributes are
 * written right after their element's start.
 */
public abstract class XmlWriter
{
    /**
     * Writes the XML declaration.
     */
    public abstract void writeStartDocument();

    /**
     * Writes the XML declaration with standalone="yes" or "no".
     */
    public abstract void writeStartDocument(boolean standalone);

    /**
     * Closes every element still open.
     */
    public abstract void writeEndDocument();

    public abstract void writeDocType(String name, String pubid, String sysid, String subset);

    /**
     * Starts an element; an empty prefix or namespace is left out.
     */
    public abstract void writeStartElement(String prefix, String localName, String ns);

    /**
     * Ends the innermost element, as "/>" when it got no content.
     */
    public abstract void writeEndElement();

    public abstract void writeStartAttribute(String prefix, String localName, String ns);

    public abstract void writeEndAttribute();

    /**
     * Writes text, escaped for where it stands (element content or attribute value).
     */
    public abstract void writeString(String text);

    public abstract void writeCData(String text);

    public abstract void writeComment(String text);

    public abstract void writeProcessingInstruction(String name, String text);

    /**
     * Writes whitespace unchanged.
     */
    public abstract void writeWhitespace(String ws);

    /**
     * Writes markup unchanged.
     */
    public abstract void writeRaw(String data);

    public abstract void flush();

    public abstract void close();

    /**
     * Writes to stream, which is closed with the writer only when the settings say so.
     */
    public static XmlWriter create(ByteStream stream, XmlWriterSettings settings)
    {
        // With no encoding set, UTF-8 is used; otherwise the encoding's charset name picks the
        // Java charset.
        Charset charset = settings.getEncoding() == null ? Charset.forName("UTF-8")
                : Charset.forName(settings.getEncoding().getCharsetName());
        // The Java charset's canonical name is written in the declaration, so no encoding setting
        // gives "UTF-8".
        return new XmlTextWriter(new OutputStreamWriter(stream.asOutputStream(), charset), settings, charset.name());
    }

    public static XmlWriter create(Writer output, XmlWriterSettings settings)
    {
        // A null encoding name leaves the encoding attribute out of the declaration.
        return new XmlTextWriter(output, settings, null);
    }

    public void writeStartElement(String localName)
    {
        // An empty prefix and namespace give an unprefixed element with no namespace declaration.
        writeStartElement("", localName, "");
    }

    public void writeStartElement(String localName, String ns)
    {
        writeStartElement("", localName, ns);
    }

    public void writeStartAttribute(String localName)
    {
        writeStartAttribute("", localName, "");
    }

    public void writeAttributeString(String localName, String value)
    {
        writeAttributeString("", localName, "", value);
    }

    public void writeAttributeString(String localName, String ns, String value)
    {
        writeAttributeString("", localName, ns, value);
    }

    public void writeAttributeString(String prefix, String localName, String ns, String value)
    {
        // The three calls must run in this order; writeString between them escapes the value for
        // attribute context.
        writeStartAttribute(prefix, localName, ns);
        writeString(value);
        writeEndAttribute();
    }

    /**
     * Writes an element holding only text; a null value gives an empty element.
     */
    public void writeElementString(String localName, String value)
    {
        writeElementString(localName, "", value);
    }

    public void writeElementString(String localName, String ns, String value)
    {
        writeStartElement("", localName, ns);
        // A null or empty value writes no text, so with XmlTextWriter the element stays in its
        // start tag and closes as an empty element such as <a />.
        if (value != null && value.length() != 0)
            writeString(value);
        writeEndElement();
    }

    public void dispose()
    {
        close();
    }

    /**
     * The settings the writer was made with, or null.
     */
    public XmlWriterSettings createSettings()
    {
        return null;
    }

    /**
     * The WriteState of the writer.
     */
    public abstract int getWriteState();

    public void writeEntityRef(String name)
    {
        // The name is not checked; it is written as it is between "&" and ";".
        writeRaw("&" + name + ";");
    }

    public void writeSurrogateCharEntity(char lowChar, char highChar)
    {
        // The low surrogate comes first in the arguments; the pair becomes one code point written
        // as a hex reference, so high 0xD83D with low 0xDE00 gives &#x1F600;.
        writeRaw("&#x" + Integer.toHexString(Character.toCodePoint(highChar, lowChar)).toUpperCase() + ";");
    }

    public void writeChars(char[] buffer, int index, int count)
    {
        // Copies count characters starting at index, then escapes them like any other text.
        writeString(new String(buffer, index, count));
    }

    public void writeName(String name)
    {
        // Names and tokens are written as text without being checked.
        writeString(name);
    }

    public void writeNmToken(String name)
    {
        writeString(name);
    }

    /**
     * Writes the name; a name in a namespace needs a writer that knows the prefixes in scope.
     */
    public void writeQualifiedName(String localName, String ns)
    {
        // This base class keeps no prefix bindings, so any non-empty namespace throws
        // ArgumentException and only unqualified names are written.
        if (ns != null && ns.length() != 0)
            throw new com.aspose.omr.System.ArgumentException("The '" + ns + "' namespace is not defined.");
        writeString(localName);
    }
}
