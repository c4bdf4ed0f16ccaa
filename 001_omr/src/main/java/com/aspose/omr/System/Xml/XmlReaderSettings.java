/*
 * Holds the options that XmlTextReader consults while reading: it skips whitespace-only text and
 * comments when the matching flags are set. The validation type, flags, schemas and handlers are
 * only stored here. Setting the read-only flag freezes the three validation properties, because
 * their setters call checkReadOnly before storing. copy gives an unlocked duplicate that shares
 * the schema model and handler objects but has its own handler list.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.flags.UniqueItemList;
import com.aspose.omr.schema2.SchemaContext;
import com.aspose.omr.schema2.SchemaModel;

/**
 * Options of the readers made by XmlReaderBase.create.
 */
public class XmlReaderSettings
{
    /**
     * On by default, while the two ignore flags start false, so whitespace and comments are
     * reported unless a caller turns them on.
     */
    private boolean checkCharacters = true;
    private boolean ignoreWhitespace;
    private boolean ignoreComments;
    private int validationType;
    private int validationFlags = 1 | 4 | 8;
    private SchemaModel schemas;
    /**
     * Only the validation type, flags and schemas setters consult this flag; the check and ignore
     * setters store their value whatever it holds.
     */
    private boolean readOnly;

    /**
     * The handlers that validation events of the reader go to.
     */
    public final UniqueItemList<SchemaContext> eventHandlers = new UniqueItemList<SchemaContext>() {};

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

    /**
     * The ValidationType: 0 none, 1 auto, 2 DTD, 3 XDR, 4 schema.
     */
    public int getValidationType()
    {
        return validationType;
    }

    public void setValidationType(int value)
    {
        checkReadOnly("ValidationType");
        validationType = value;
    }

    /**
     * The XmlSchemaValidationFlags; by default identity constraints (8), inline schemas (1) and
     * warnings (4) are processed.
     */
    public int getValidationFlags()
    {
        return validationFlags;
    }

    public void setValidationFlags(int value)
    {
        checkReadOnly("ValidationFlags");
        validationFlags = value;
    }

    public SchemaModel getSchemas()
    {
        return schemas;
    }

    public void setSchemas(SchemaModel value)
    {
        checkReadOnly("Schemas");
        schemas = value;
    }

    /**
     * Once read-only, setting a property throws.
     */
    public void setReadOnly(boolean value)
    {
        readOnly = value;
    }

    /**
     * Throws XmlException naming the property, and the caller's assignment comes after this call,
     * so a locked object keeps its old value.
     */
    private void checkReadOnly(String property)
    {
        if (readOnly)
            throw new XmlException("The XmlReaderSettings." + property + " property is read only and cannot be set.");
    }

    /**
     * A copy that is not read-only, with the same handlers.
     */
    public XmlReaderSettings copy()
    {
        XmlReaderSettings copy = new XmlReaderSettings();
        copy.checkCharacters = checkCharacters;
        copy.ignoreWhitespace = ignoreWhitespace;
        copy.ignoreComments = ignoreComments;
        copy.validationType = validationType;
        copy.validationFlags = validationFlags;
        // The schema model is shared rather than duplicated, so both objects see changes made to
        // it.
        copy.schemas = schemas;
        // Handlers are added one by one into the copy's own list, so adding a handler to either
        // object later leaves the other's list unchanged.
        for (SchemaContext handler : eventHandlers.items)
            copy.eventHandlers.add(handler);
        return copy;
    }

    /**
     * True when the legacy reader settings are switched on; no configuration here turns them on.
     */
    public static boolean isLegacyXmlSettingsEnabled()
    {
        return false;
    }
}
