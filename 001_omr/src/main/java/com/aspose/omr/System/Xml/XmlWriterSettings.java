/*
 * Holds the options XmlTextWriter reads through its getters on each write, so a change made after
 * the writer is created still affects later output. Defaults are no indentation, two spaces per
 * level, "\n" line breaks, newLineHandling 0, document mode 0, output left open, and character
 * checking on. readOnly is consulted only by setCheckCharacters and setNewLineChars, and copy
 * gives an editable duplicate.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.Text.Encoding;

/**
 * Options of the writers made by XmlWriter.create.
 */
public class XmlWriterSettings
{
    private boolean indent;
    /**
     * Written once per nesting level after each indentation line break.
     */
    private String indentChars = "  ";
    /**
     * Used for indentation line breaks and, with newLineHandling 0, to replace line breaks in
     * text.
     */
    private String newLineChars = "\n";
    private int newLineHandling;
    private boolean newLineOnAttributes;
    /**
     * False by default, so closing the writer flushes but leaves the stream open.
     */
    private boolean closeOutput;
    private boolean omitXmlDeclaration;
    private Encoding encoding;
    private int mode;
    private boolean checkCharacters = true;
    private boolean readOnly;

    public boolean getIndent()
    {
        return indent;
    }

    public void setIndent(boolean value)
    {
        indent = value;
    }

    public String getIndentChars()
    {
        return indentChars;
    }

    public void setIndentChars(String value)
    {
        indentChars = value;
    }

    public String getNewLineChars()
    {
        return newLineChars;
    }

    /**
     * 0 replaces line breaks in text by newLineChars, 1 writes them as character references, 2
     * writes them unchanged.
     */
    public int getNewLineHandling()
    {
        return newLineHandling;
    }

    public void setNewLineHandling(int value)
    {
        newLineHandling = value;
    }

    public boolean getNewLineOnAttributes()
    {
        return newLineOnAttributes;
    }

    /**
     * With indent set, puts each attribute on a line of its own.
     */
    public void setNewLineOnAttributes(boolean value)
    {
        newLineOnAttributes = value;
    }

    public boolean getCloseOutput()
    {
        return closeOutput;
    }

    /**
     * When true, closing the writer closes the stream it writes to.
     */
    public void setCloseOutput(boolean value)
    {
        closeOutput = value;
    }

    public boolean getOmitXmlDeclaration()
    {
        return omitXmlDeclaration;
    }

    public void setOmitXmlDeclaration(boolean value)
    {
        omitXmlDeclaration = value;
    }

    /**
     * The encoding of the bytes written to a stream; UTF-8 when not set.
     */
    public Encoding getEncoding()
    {
        return encoding;
    }

    public void setEncoding(Encoding value)
    {
        encoding = value;
    }

    /**
     * 0 writes a document, 1 a fragment: no declaration and any number of top-level nodes.
     */
    public int getMode()
    {
        return mode;
    }

    public void setMode(int value)
    {
        mode = value;
    }

    public void setCheckCharacters(boolean value)
    {
        checkReadOnly();
        checkCharacters = value;
    }

    public void setNewLineChars(String value)
    {
        checkReadOnly();
        newLineChars = value;
    }

    /**
     * Once read-only, the setters above throw.
     */
    public void setReadOnly(boolean value)
    {
        readOnly = value;
    }

    private void checkReadOnly()
    {
        if (readOnly)
            throw new XmlException("The 'XmlWriterSettings' object is read only.");
    }

    /**
     * A copy that is not read-only.
     */
    public XmlWriterSettings copy()
    {
        // readOnly is not carried over, so the copy's setters always work; the same Encoding
        // object is assigned to the copy.
        XmlWriterSettings copy = new XmlWriterSettings();
        copy.indent = indent;
        copy.indentChars = indentChars;
        copy.newLineChars = newLineChars;
        copy.newLineHandling = newLineHandling;
        copy.newLineOnAttributes = newLineOnAttributes;
        copy.closeOutput = closeOutput;
        copy.omitXmlDeclaration = omitXmlDeclaration;
        copy.encoding = encoding;
        copy.mode = mode;
        copy.checkCharacters = checkCharacters;
        return copy;
    }
}
