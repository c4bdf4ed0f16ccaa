/*
 * Serialises node writes into XML text on a Writer. A start tag is written without its closing '>'
 * and tagOpen records this, so attributes can still be appended; the next content, through
 * closeTag, completes it. An attribute takes three calls: beginElement writes the name and opening
 * quote, writeText or writeEntityRef add the value while inAttribute is set, and
 * writeEndAttributes writes the closing quote. openElements remembers each open element's
 * qualified name so writeEndElement can write the matching end tag.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes nodes as XML text to a {@link Writer}. Text and attribute values are escaped; a start tag
 * is closed when content or the end of the element follows.
 */
class TextNodeWriter extends NodeWriter {
    private final Writer writer;
    /**
     * Qualified names of unclosed elements, with the innermost last.
     */
    private final List<String> openElements = new ArrayList<String>();
    private boolean tagOpen;
    private boolean inAttribute;

    TextNodeWriter(Writer writer) {
        this.writer = writer;
    }

    private static String qualify(String prefix, String localName) {
        // Prefix x and name a give "x:a", and a null or empty prefix gives just "a".
        return StringUtils.isNullOrEmpty(prefix) ? localName : prefix + ":" + localName;
    }

    private static String escape(String text, boolean attribute) {
        if (text == null) {
            return StringUtils.EMPTY;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                // Double quotes are escaped only in attribute values, where they are the
                // delimiter. a"<b becomes a&quot;&lt;b in an attribute and a"&lt;b in text.
                case '"': sb.append(attribute ? "&quot;" : "\""); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    /**
     * Does nothing when the tag is already closed, so every content method can call it.
     */
    private void closeTag() {
        if (tagOpen) {
            writer.write(">");
            tagOpen = false;
        }
    }

    public void flushBuffer() {
        writer.flush();
    }

    public void writeCData(String text) {
        closeTag();
        writer.write("<![CDATA[" + text + "]]>");
    }

    public void writeComment(String text) {
        closeTag();
        writer.write("<!--" + text + "-->");
    }

    public void writeDocType(String name, String pubid, String sysid, String subset) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE ").append(name);
        // With a public id, both ids are written: name html, public P and system S give <!DOCTYPE
        // html PUBLIC "P" "S">.
        if (pubid != null) {
            sb.append(" PUBLIC \"").append(pubid).append("\" \"").append(sysid).append('"');
        } else if (sysid != null) {
            sb.append(" SYSTEM \"").append(sysid).append('"');
        }
        if (!StringUtils.isNullOrEmpty(subset)) {
            sb.append(" [").append(subset).append(']');
        }
        writer.write(sb.append('>').toString());
    }

    public void writeEmptyElement() {
        // Closes the start tag and pops its name, so no end tag follows.
        writer.write(" />");
        tagOpen = false;
        openElements.remove(openElements.size() - 1);
    }

    public void writeEndAttributes() {
        writer.write("\"");
        inAttribute = false;
    }

    public void writeEndElement() {
        String name = openElements.remove(openElements.size() - 1);
        // No content followed the start tag, so it closes itself. Start a followed by end gives <a
        // />, while text x in between gives <a>x</a>.
        if (tagOpen) {
            writer.write(" />");
            tagOpen = false;
        } else {
            writer.write("</" + name + ">");
        }
    }

    public void writeEntityRef(String name) {
        // Inside an attribute value, the reference belongs to the value, so the start tag must
        // stay open.
        if (!inAttribute) {
            closeTag();
        }
        writer.write("&" + name + ";");
    }

    public void writeProcessingInstruction(String name, String text) {
        closeTag();
        writer.write("<?" + name + (StringUtils.isNullOrEmpty(text) ? StringUtils.EMPTY : " " + text) + "?>");
    }

    public void writeAttributeValue(String text) {
        writer.write(escape(text, true));
    }

    /**
     * Begins an attribute of the open start tag; its value follows through writeText and
     * writeEntityRef, and writeEndAttributes closes it.
     */
    public void beginElement(String prefix, String localName, String ns) {
        // The opening quote is written here and writeEndAttributes writes the closing one.
        writer.write(" " + qualify(prefix, localName) + "=\"");
        inAttribute = true;
    }

    public void writeStartElement(String prefix, String local, String namespace) {
        closeTag();
        String name = qualify(prefix, local);
        openElements.add(name);
        writer.write("<" + name);
        tagOpen = true;
    }

    public void writeText(String text) {
        // While an attribute is open, text joins its value with quotes escaped and leaves the tag
        // open.
        if (inAttribute) {
            writer.write(escape(text, true));
            return;
        }
        closeTag();
        writer.write(escape(text, false));
    }

    public void writeWhitespace(String ws) {
        // White space is written as given, without escaping.
        closeTag();
        writer.write(ws);
    }
}
