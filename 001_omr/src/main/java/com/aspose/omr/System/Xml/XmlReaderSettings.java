package com.aspose.omr.System.Xml;

/**
 * Options of the readers made by XmlReaderBase.create.
 */
public class XmlReaderSettings
{
    private boolean checkCharacters = true;
    private boolean ignoreWhitespace;
    private boolean ignoreComments;

    public boolean getCheckCharacters()
    {
        return checkCharacters;
    }

    /**
     * When false, characters that XML does not allow are passed on instead of rejected.
     */
    public void setCheckCharacters(boolean value)
    {
        checkCharacters = value;
    }

    public boolean getIgnoreWhitespace()
    {
        return ignoreWhitespace;
    }

    /**
     * When true, whitespace-only text between markup is not reported.
     */
    public void setIgnoreWhitespace(boolean value)
    {
        ignoreWhitespace = value;
    }

    public boolean getIgnoreComments()
    {
        return ignoreComments;
    }

    public void setIgnoreComments(boolean value)
    {
        ignoreComments = value;
    }
}
