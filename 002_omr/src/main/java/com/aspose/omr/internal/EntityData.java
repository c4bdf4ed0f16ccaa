/*
 * An immutable record of one entity declaration, filled by DocBuilder's handler: an internal
 * entity keeps its value, an external one its ids, and an unparsed one also a notation name; the
 * unused parts stay null.
 */
package com.aspose.omr.internal;

/**
 * An entity declared in a document type. An internal entity has its replacement text as its
 * expression; an external one has its public and system ids, and a notation when unparsed.
 */
class EntityData extends DataItem {
    private final String publicId;
    private final String systemId;
    private final String notationName;
    private final String expression;

    EntityData(String name, String publicId, String systemId, String notationName, String expression) {
        super(name);
        this.publicId = publicId;
        this.systemId = systemId;
        this.notationName = notationName;
        this.expression = expression;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getNotationName() {
        return notationName;
    }

    /**
     * The replacement text, or the empty string for an external entity.
     */
    public String getExpression() {
        // Null becomes the empty string, so callers can expand any entity without a null check;
        // the other getters may still return null.
        return expression != null ? expression : StringUtils.EMPTY;
    }
}
