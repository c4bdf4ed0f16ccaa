package com.aspose.omr.gs12;

/**
 * <para>Provides methods that parse codetexts, returning null on failure.</para>
 */
public final class Parsers {
    /**
     * Static helpers only. Each call decodes into a fresh instance and returns null instead of
     * throwing.
     */
    private Parsers() {
    }

    /**
     * <para>Parses specified codetext to structured data.</para>
     * 
     * <param name="codetext">Codetext.</param>
     * 
     * <returns>Structured data, or null if the codetext cannot be parsed.</returns>
     */
    public static SwissQrBill tryParseStructured(String codetext) {
        // Only RuntimeException is turned into null here; tryParseGeneral and tryParseCompact
        // catch every Exception.
        SwissQrBill msg = new SwissQrBill();
        try {
            msg.decode(codetext);
        } catch (RuntimeException ex) {
            return null;
        }
        return msg;
    }

    public static C40Message tryParseGeneral(String codetext) {
        C40Message msg = new C40Message();
        try {
            msg.decode(codetext);
        } catch (Exception ex) {
            return null;
        }
        return msg;
    }

    /**
     * <para>Parses specified codetext to compact customer data.</para>
     * 
     * <param name="codetext">Codetext.</param>
     * 
     * <returns>Compact customer data, or null if the codetext cannot be parsed.</returns>
     */
    public static CustomerInfoMessage tryParseCompact(String codetext) {
        CustomerInfoMessage msg = new CustomerInfoMessage();
        try {
            msg.decode(codetext);
        } catch (Exception ex) {
            return null;
        }
        return msg;
    }

    /**
     * <para>Converts specified string to a concrete message type by an integer expressing the symbol type.</para>
     * 
     * <param name="type">Message's type integer expression.</param>
     * <param name="codetext">String.</param>
     * 
     * <returns>Parsed message, or null if the codetext cannot be parsed.</returns>
     */
    public static SymbolBase tryParseTyped(int type, String codetext) {
        SymbolBase msg;
        // Types 2 and 3 get their own primary message classes. Every other value becomes a
        // MaxiCodeMessage with that value as its mode.
        switch (type) {
        case 2:
            msg = new Mode2PrimaryMessage();
            break;
        case 3:
            msg = new Mode3PrimaryMessage();
            break;
        default:
            msg = new MaxiCodeMessage();
            ((MaxiCodeMessage) msg).setMode(type);
            break;
        }
        try {
            msg.decode(codetext);
        } catch (Exception ex) {
            return null;
        }
        return msg;

    }

    /**
     * <para>Converts specified elements to a concrete message type.</para>
     * 
     * <param name="codetext">Elements.</param>
     * 
     * <returns>Parsed message, or null if the codetext cannot be parsed.</returns>
     */
    public static AbstractCodetext tryParseElement(String codetext) {
        AbstractCodetext msg;
        try {
            // parse picks the concrete type from the codetext, and decode then fills it from the
            // same text. Both run inside the try, so failure in either returns null.
            msg = AbstractCodetext.parse(codetext);
            msg.decode(codetext);
        } catch (RuntimeException ex) {
            return null;
        }
        return msg;

    }

    /**
     * Returns null when decode throws a RuntimeException.
     */
    public static PasCodetext tryParseSimple(String codetext) {
        PasCodetext msg = new PasCodetext();
        try {
            msg.decode(codetext);
        } catch (RuntimeException ex) {
            return null;
        }
        return msg;
    }
}
