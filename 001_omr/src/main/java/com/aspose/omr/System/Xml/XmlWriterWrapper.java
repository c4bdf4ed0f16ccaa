/*
 * Forwards every XmlWriter call, primitives and convenience calls alike, to an inner writer that
 * keeps all the state, so a subclass can intercept single calls. Because the convenience methods
 * are overridden too, writeAttributeString, writeChars and the like go straight to the inner
 * writer and do not pass through the wrapper's own writeStartAttribute or writeString; a subclass
 * that changes text has to override them as well.
 */
package com.aspose.omr.System.Xml;

/**
 * An XmlWriter that passes every call on to another writer; subclasses change the calls they
 * override.
 */
public class XmlWriterWrapper extends XmlWriter
{
    /**
     * Protected and not final: subclasses can read or replace the target, and calls made after a
     * replacement go to the new writer.
     */
    protected XmlWriter writer;

    public XmlWriterWrapper(XmlWriter writer)
    {
        this.writer = writer;
    }

    @Override
    public void writeStartDocument()
    {
        writer.writeStartDocument();
    }

    @Override
    public void writeStartDocument(boolean standalone)
    {
        writer.writeStartDocument(standalone);
    }

    @Override
    public void writeEndDocument()
    {
        writer.writeEndDocument();
    }

    @Override
    public void writeDocType(String name, String pubid, String sysid, String subset)
    {
        writer.writeDocType(name, pubid, sysid, subset);
    }

    @Override
    public void writeStartElement(String prefix, String localName, String ns)
    {
        writer.writeStartElement(prefix, localName, ns);
    }

    @Override
    public void writeEndElement()
    {
        writer.writeEndElement();
    }

    @Override
    public void writeStartAttribute(String prefix, String localName, String ns)
    {
        writer.writeStartAttribute(prefix, localName, ns);
    }

    @Override
    public void writeEndAttribute()
    {
        writer.writeEndAttribute();
    }

    @Override
    public void writeString(String text)
    {
        writer.writeString(text);
    }

    @Override
    public void writeCData(String text)
    {
        writer.writeCData(text);
    }

    @Override
    public void writeComment(String text)
    {
        writer.writeComment(text);
    }

    @Override
    public void writeProcessingInstruction(String name, String text)
    {
        writer.writeProcessingInstruction(name, text);
    }

    @Override
    public void writeWhitespace(String ws)
    {
        writer.writeWhitespace(ws);
    }

    @Override
    public void writeRaw(String data)
    {
        writer.writeRaw(data);
    }

    @Override
    public void flush()
    {
        writer.flush();
    }

    @Override
    public void close()
    {
        // Closes the inner writer under its own rules; XmlTextWriter ends open elements and closes
        // the output only when its settings say so.
        writer.close();
    }

    @Override
    public XmlWriterSettings createSettings()
    {
        // Reports the inner writer's settings and state, since the wrapper keeps none of its own.
        return writer.createSettings();
    }

    @Override
    public int getWriteState()
    {
        return writer.getWriteState();
    }

    @Override
    public void writeEntityRef(String name)
    {
        writer.writeEntityRef(name);
    }

    @Override
    public void writeSurrogateCharEntity(char lowChar, char highChar)
    {
        writer.writeSurrogateCharEntity(lowChar, highChar);
    }

    @Override
    public void writeChars(char[] buffer, int index, int count)
    {
        writer.writeChars(buffer, index, count);
    }

    @Override
    public void writeName(String name)
    {
        writer.writeName(name);
    }

    @Override
    public void writeNmToken(String name)
    {
        writer.writeNmToken(name);
    }

    @Override
    public void writeQualifiedName(String localName, String ns)
    {
        // The inner writer decides how the namespace is handled.
        writer.writeQualifiedName(localName, ns);
    }

    @Override
    public void writeAttributeString(String prefix, String localName, String ns, String value)
    {
        // Passed whole to the inner writer instead of being split here into start, string and end.
        writer.writeAttributeString(prefix, localName, ns, value);
    }
}
