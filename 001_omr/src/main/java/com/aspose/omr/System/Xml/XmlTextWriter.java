/*
 * Turns XmlWriter calls into XML text written directly to a character stream, holding back only
 * the ">" of a start tag. Two parallel stacks track open elements: open holds the qualified names
 * for end tags, and state holds two flags per element, [0] set when any content was written and
 * [1] set when text was written. Every content call goes through beforeContent, which writes the
 * deferred ">", emits the automatic declaration on first output, and decides indentation from
 * those flags. inStartTag and inAttribute make up the write state, so attributes are accepted only
 * between writeStartElement and the first content call.
 */
package com.aspose.omr.System.Xml;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes XML text to a character stream, escaping text and attribute values and, when the
 * settings ask for it, indenting elements that hold only elements.
 */
public class XmlTextWriter extends XmlWriter
{
    private final Writer out;
    private final XmlWriterSettings settings;
    private final String encodingName;

    /**
     * Open elements, innermost first: qualified name, and whether content was written into it.
     */
    private final Deque<String> open = new ArrayDeque<String>();
    /**
     * Pushed and popped together with open; [0] is set by any content and [1] only by text, and a
     * set [1] turns indentation off inside that element.
     */
    private final Deque<boolean[]> state = new ArrayDeque<boolean[]>();
    /**
     * True while "<name" has been written but not its ">", so attributes can still be added and an
     * element ended now is closed as " />".
     */
    private boolean inStartTag;
    private boolean inAttribute;
    /**
     * Set once the declaration question is settled, whether or not one was written, so
     * startDocument acts only on the first output.
     */
    private boolean started;
    /**
     * Whether anything has been written yet; at top level, indentation breaks the line only after
     * the first node.
     */
    private boolean wroteAny;

    /**
     * encodingName is the one written in the declaration, or null to write none.
     */
    public XmlTextWriter(Writer out, XmlWriterSettings settings, String encodingName)
    {
        this.out = out;
        this.settings = settings;
        this.encodingName = encodingName;
    }

    /**
     * Writes to a byte stream in the encoding, UTF-8 when encoding is null; the declaration names
     * the encoding only when one is given.
     */
    public XmlTextWriter(com.aspose.omr.file.ByteStream stream, com.aspose.omr.System.Text.Encoding encoding)
    {
        // With a null encoding the stream is written as UTF-8 and the declaration has no encoding
        // attribute; otherwise the encoding's web name both picks the charset and goes into the
        // declaration, and Charset.forName throws if Java does not know that name.
        this(new java.io.OutputStreamWriter(stream.asOutputStream(), java.nio.charset.Charset.forName(encoding == null ? "UTF-8" : encoding.getWebName())),
                new XmlWriterSettings(), encoding == null ? null : encoding.getWebName());
    }

    /**
     * Writes to a new file at path.
     */
    public XmlTextWriter(String path, com.aspose.omr.System.Text.Encoding encoding)
    {
        this(openFile(path), encoding);
    }

    public XmlTextWriter(final com.aspose.omr.file.TextWriter w)
    {
        // Adapts the file TextWriter to java.io.Writer, so flush and close reach it; the
        // declaration names its encoding only when it has one.
        this(new Writer()
        {
            @Override
            public void write(char[] buffer, int offset, int count)
            {
                w.write(buffer, offset, count);
            }

            @Override
            public void flush()
            {
                w.flush();
            }

            @Override
            public void close()
            {
                w.close();
            }
        }, new XmlWriterSettings(), w.getEncoding() == null ? null : w.getEncoding().getWebName());
    }

    private static com.aspose.omr.file.ByteStream openFile(String path)
    {
        try
        {
            return com.aspose.omr.file.ByteStream.fromOutputStream(new java.io.FileOutputStream(path));
        }
        catch (IOException e)
        {
            throw new XmlException("Could not write '" + path + "': " + e.getMessage(), e);
        }
    }

    /**
     * All output goes through here, so every IOException surfaces as an unchecked XmlException.
     */
    private void put(String s)
    {
        try
        {
            out.write(s);
        }
        catch (IOException e)
        {
            throw new XmlException(e.getMessage(), e);
        }
    }

    private void startDocument()
    {
        if (started)
            return;
        started = true;
        // In fragment mode (1), or with the declaration omitted, nothing is written, but started
        // is already set, so the decision is made only once.
        if (!settings.getOmitXmlDeclaration() && settings.getMode() == 0)
            writeStartDocument();
    }

    private void newLine(int depth)
    {
        put(settings.getNewLineChars());
        // Depth is the number of open elements: inside <a><b>, a child starts on a new line with
        // indentChars written twice.
        for (int i = 0; i < depth; i++)
            put(settings.getIndentChars());
    }

    /**
     * Ends the pending start tag and marks the parent as having content; markup content is
     * indented unless text was written into the parent.
     */
    private void beforeContent(boolean markup)
    {
        startDocument();
        if (inStartTag)
        {
            put(">");
            inStartTag = false;
        }
        boolean[] parent = state.peek();
        // Markup is indented when its parent has had no text; at top level only after something
        // was written, so output does not start with a newline. Example: after <a>, a child <b>
        // gets a newline and one indent, but after writeString("x") in <a> the next <b> stays on
        // the same line.
        if (markup && settings.getIndent() && (parent == null ? wroteAny : !parent[1]))
            newLine(open.size());
        if (parent != null)
        {
            parent[0] = true;
            // Text marks the parent as mixed; later markup in that element, and its end tag, are
            // then written without line breaks.
            if (!markup)
                parent[1] = true;
        }
        wroteAny = true;
    }

    @Override
    public void writeStartDocument()
    {
        declaration(null);
    }

    @Override
    public void writeStartDocument(boolean standalone)
    {
        declaration(standalone ? "yes" : "no");
    }

    private void declaration(String standalone)
    {
        // Writing the declaration directly also stops startDocument from adding a second one.
        started = true;
        put("<?xml version=\"1.0\"" + (encodingName != null ? " encoding=\"" + encodingName + "\"" : "")
                + (standalone != null ? " standalone=\"" + standalone + "\"" : "") + "?>");
        wroteAny = true;
    }

    @Override
    public void writeEndDocument()
    {
        while (!open.isEmpty())
            writeEndElement();
    }

    @Override
    public void writeDocType(String name, String pubid, String sysid, String subset)
    {
        // Handled as markup, so it is indented like an element; as a first call it also triggers
        // the automatic declaration.
        beforeContent(true);
        put("<!DOCTYPE " + name);
        // A public id is always followed by the system id, as the DOCTYPE syntax requires.
        if (pubid != null)
            put(" PUBLIC \"" + pubid + "\" \"" + sysid + "\"");
        else if (sysid != null)
            put(" SYSTEM \"" + sysid + "\"");
        if (subset != null)
            put(" [" + subset + "]");
        put(">");
    }

    private static String qualify(String prefix, String localName)
    {
        return prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName;
    }

    @Override
    public void writeStartElement(String prefix, String localName, String ns)
    {
        // beforeContent runs before the new element is pushed, so the indent depth is the parent's
        // child depth and the parent is marked as having content.
        beforeContent(true);
        String name = qualify(prefix, localName);
        put("<" + name);
        inStartTag = true;
        // The qualified name is stored so writeEndElement can write it back as it is.
        open.push(name);
        state.push(new boolean[2]);
        // A non-empty namespace is declared on this element each time it is passed, either bound
        // to the prefix or as the default namespace.
        if (ns != null && ns.length() != 0)
        {
            put(prefix == null || prefix.length() == 0 ? " xmlns=\"" : " xmlns:" + prefix + "=\"");
            put(escape(ns, true));
            put("\"");
        }
    }

    @Override
    public void writeEndElement()
    {
        // ArrayDeque.pop throws NoSuchElementException when no element is open.
        String name = open.pop();
        boolean[] s = state.pop();
        // Still being in the start tag means the element has no content, so it closes itself and
        // no indentation check is needed.
        if (inStartTag)
        {
            put(" />");
            inStartTag = false;
            return;
        }
        // The end tag goes on its own line, at the element's own depth, only when the element had
        // content and none of it was text; <a>x</a> stays on one line.
        if (settings.getIndent() && s[0] && !s[1])
            newLine(open.size());
        put("</" + name + ">");
    }

    @Override
    public void writeStartAttribute(String prefix, String localName, String ns)
    {
        // Attributes are allowed only while the start tag is open; after content they would end up
        // in the element's text.
        if (!inStartTag)
            throw new XmlException("Token StartAttribute in state Content would result in an invalid XML document.");
        // With newLineOnAttributes and indent set, each attribute starts a new line at the
        // element's child depth; otherwise one space separates it.
        if (settings.getIndent() && settings.getNewLineOnAttributes())
            newLine(open.size());
        else
            put(" ");
        put(qualify(prefix, localName) + "=\"");
        inAttribute = true;
    }

    @Override
    public XmlWriterSettings createSettings()
    {
        return settings;
    }

    @Override
    public int getWriteState()
    {
        // Checked from the innermost state outward: attribute, open start tag, element content,
        // then prolog once anything was written, else start.
        if (inAttribute)
            return WriteState.ATTRIBUTE;
        if (inStartTag)
            return WriteState.ELEMENT;
        if (!open.isEmpty())
            return WriteState.CONTENT;
        return started || wroteAny ? WriteState.PROLOG : WriteState.START;
    }

    @Override
    public void writeEndAttribute()
    {
        // Expects a matching writeStartAttribute; it closes the quote and returns to the start-tag
        // state.
        put("\"");
        inAttribute = false;
    }

    private String escape(String text, boolean attribute)
    {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                // Quotes are escaped only in attribute values, where they would end the value.
                case '"': sb.append(attribute ? "&quot;" : "\""); break;
                case '\r':
                case '\n':
                case '\t':
                    // In attributes, CR, LF and tab always become references such as &#xA;, so
                    // they survive attribute-value normalisation; in text, mode 1 turns CR and LF
                    // into references while a tab stays literal.
                    if (attribute || (c != '\t' && settings.getNewLineHandling() == 1))
                        sb.append("&#x").append(Integer.toHexString(c).toUpperCase()).append(';');
                    else if (c == '\n' && settings.getNewLineHandling() == 0)
                        sb.append(settings.getNewLineChars());
                    else if (c == '\r' && settings.getNewLineHandling() == 0)
                    {
                        sb.append(settings.getNewLineChars());
                        // CRLF counts as one break: the LF is skipped so it does not add a second
                        // newLineChars. With "\n" as newLineChars, "a\r\nb" becomes "a\nb".
                        if (i + 1 < text.length() && text.charAt(i + 1) == '\n')
                            i++;
                    }
                    else
                        sb.append(c);
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void writeString(String text)
    {
        // Null writes nothing and, unlike empty text, does not close the pending start tag.
        if (text == null)
            return;
        // Text inside an attribute goes straight into the value and leaves element state as it is.
        if (inAttribute)
        {
            put(escape(text, true));
            return;
        }
        beforeContent(false);
        put(escape(text, false));
    }

    @Override
    public void writeCData(String text)
    {
        beforeContent(false);
        // Each "]]>" is split across two CDATA sections, since it would otherwise end the section
        // early.
        put("<![CDATA[" + (text == null ? "" : text.replace("]]>", "]]]]><![CDATA[>")) + "]]>");
    }

    @Override
    public void writeComment(String text)
    {
        beforeContent(true);
        put("<!--" + (text == null ? "" : text) + "-->");
    }

    @Override
    public void writeProcessingInstruction(String name, String text)
    {
        // A PI named "xml", in any letter case, is written as the declaration itself: it skips
        // beforeContent and marks the document started, so no automatic declaration follows.
        if (name.equalsIgnoreCase("xml"))
        {
            started = true;
            put("<?xml " + text + "?>");
            wroteAny = true;
            return;
        }
        beforeContent(true);
        put("<?" + name + (text == null || text.length() == 0 ? "" : " " + text) + "?>");
    }

    @Override
    public void writeWhitespace(String ws)
    {
        // Counts as text, so whitespace written into an element turns off indentation inside it.
        beforeContent(false);
        put(ws);
    }

    @Override
    public void writeRaw(String data)
    {
        // Raw data inside an attribute is not escaped, so the caller must supply valid attribute
        // text.
        if (inAttribute)
        {
            put(data);
            return;
        }
        beforeContent(false);
        put(data);
    }

    @Override
    public void flush()
    {
        try
        {
            out.flush();
        }
        catch (IOException e)
        {
            throw new XmlException(e.getMessage(), e);
        }
    }

    /**
     * Ends the open elements and flushes; the output is closed only when the settings say so.
     */
    @Override
    public void close()
    {
        // Open elements are ended first, so the nesting in the output is always complete when
        // close returns.
        writeEndDocument();
        flush();
        if (settings.getCloseOutput())
        {
            try
            {
                out.close();
            }
            catch (IOException e)
            {
                throw new XmlException(e.getMessage(), e);
            }
        }
    }
}
