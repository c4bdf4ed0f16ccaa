/*
 * Holds a 2D postal message as a fixed 45-character header followed by customer content, and
 * converts it to and from DataMatrix codetext. decode checks the header, then picks the smallest
 * symbol type whose capacity holds the content, and only after that stores the header, content and
 * type. encode joins the header and content back after checking that the content still fits the
 * stored type.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.format.MiscUtils;

/**
 * Royal Mail Mailmark 2D message: a 45-character header (UPU country "JGB ", information type,
 * version, class, 7-digit supply chain ID, 8-digit item ID, 9-character destination postcode and
 * DPS, return-to-sender flag and 7-character postcode, 6 reserved characters) and the customer
 * content. The header is C40-encoded in the DataMatrix symbol.
 */
public class C40Message implements Message {

    private static final int HEADER_LENGTH = 45;

    private String header;

    private String content = "";

    /**
     * Starts as TYPE_7, the type with the smallest capacity, until decode picks another.
     */
    private MessageType messageType = MessageType.TYPE_7;

    /**
     * Symbol type; the decoder picks the smallest one that holds the customer content.
     */
    public MessageType getMessageType() {
        return messageType;
    }

    @Override
    public EncodeType getEncodeType() {
        return BarcodeTypes.DataMatrix;
    }

    @Override
    public String encode() {
        // encode needs a successful decode before it, since nothing else here sets the header.
        if (header == null) {
            throw new OmrException("Mailmark header is not set.");
        }
        // Capacity is checked against the type chosen at decode; under TYPE_7, content of 7
        // characters or more is rejected.
        if (content.length() > capacity(messageType)) {
            throw new OmrException("Customer content is too long for the Mailmark type.");
        }
        return header + content;
    }

    @Override
    public void decode(String codetext) {
        if (codetext == null || codetext.length() < HEADER_LENGTH) {
            throw new OmrException("Codetext is too short for a Mailmark 2D header.");
        }
        if (!codetext.startsWith("JGB ")) {
            throw new OmrException("Incorrect UPU country ID.");
        }
        if (codetext.charAt(5) != '1') {
            throw new OmrException("Incorrect version ID.");
        }
        // Positions 7 to 21 hold the 7-digit supply chain ID and the 8-digit item ID together, 15
        // digits in all.
        if (!MiscUtils.isAllDigits(codetext.substring(7, 22))) {
            throw new OmrException("Supply chain ID and item ID must be digits.");
        }
        if (codetext.charAt(31) != '0' && codetext.charAt(31) != '1') {
            throw new OmrException("Incorrect return to sender flag.");
        }
        String rest = codetext.substring(HEADER_LENGTH);
        MessageType type = null;
        // Types are tried in order of capacity (6, 25, 45), not enum order, so the first match is
        // the smallest that fits; a 10-character content gets TYPE_29.
        for (MessageType t : new MessageType[] { MessageType.TYPE_7, MessageType.TYPE_29, MessageType.TYPE_9 }) {
            if (rest.length() <= capacity(t)) {
                type = t;
                break;
            }
        }
        if (type == null) {
            throw new OmrException("Customer content is too long.");
        }
        // Fields change only after every check has passed, so a failed decode leaves the previous
        // message in place.
        header = codetext.substring(0, HEADER_LENGTH);
        content = rest;
        messageType = type;
    }

    /**
     * Customer content characters each type holds after the header.
     */
    private static int capacity(MessageType type) {
        // Any type other than TYPE_7 and TYPE_29, that is TYPE_9, falls to the default of 45.
        switch (type) {
            case TYPE_7:
                return 6;
            case TYPE_29:
                return 25;
            default:
                return 45;
        }
    }
}
