/*
 * Converts the customer data of a 4-state postal barcode to and from its codetext. decode checks
 * each field in place on an upper-cased copy and assigns all fields only at the end, so a failure
 * leaves the old values. encode concatenates the fields in the same order.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.format.MiscUtils;

/**
 * Royal Mail 4-state Mailmark customer data: format (0-4), version ID (1-4), class (0-9, A-E),
 * supply chain ID (2 digits for barcode C, 6 for barcode L), 8-digit item ID and the
 * 9-character destination postcode plus DPS.
 */
public class CustomerInfoMessage implements Message {

    private int format;

    private int versionId = 1;

    private char mailClass = '0';

    private String supplyChainId;

    private String itemId;

    private String destination;

    @Override
    public EncodeType getEncodeType() {
        return BarcodeTypes.Mailmark;
    }

    @Override
    public String encode() {
        if (supplyChainId == null || itemId == null || destination == null) {
            throw new OmrException("Mailmark data is not set.");
        }
        // The leading empty string makes every + a string join; without it, format and versionId
        // would first be added as numbers.
        return "" + format + versionId + mailClass + supplyChainId + itemId + destination;
    }

    @Override
    public void decode(String codetext) {
        if (codetext == null || (codetext.length() != 22 && codetext.length() != 26)) {
            throw new OmrException("Mailmark codetext must be 22 or 26 characters.");
        }
        // Upper-casing first lets lower-case classes and postcodes pass, and the stored fields
        // keep the upper-case form.
        String s = codetext.toUpperCase();
        // A non-digit also yields a value out of range and is rejected; 'A' gives 17.
        int fmt = s.charAt(0) - '0';
        if (fmt < 0 || fmt > 4) {
            throw new OmrException("Format out of range (0 to 4).");
        }
        int version = s.charAt(1) - '0';
        if (version < 1 || version > 4) {
            throw new OmrException("Version ID out of range (1 to 4).");
        }
        char cls = s.charAt(2);
        if (!((cls >= '0' && cls <= '9') || (cls >= 'A' && cls <= 'E'))) {
            throw new OmrException("Class out of range (0 to 9 and A to E).");
        }
        // The item ID is always the 8 characters before the last 9, so the supply chain ID takes
        // what is left: 2 characters for length 22 and 6 for length 26.
        int itemStart = s.length() - 17;
        if (!MiscUtils.isAllDigits(s.substring(3, s.length() - 9))) {
            throw new OmrException("Supply chain ID and item ID must be digits.");
        }
        String post = s.substring(s.length() - 9);
        for (int i = 0; i < post.length(); i++) {
            char c = post.charAt(i);
            if (!((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || c == ' ')) {
                throw new OmrException("Invalid character in destination postcode.");
            }
        }
        format = fmt;
        versionId = version;
        mailClass = cls;
        supplyChainId = s.substring(3, itemStart);
        itemId = s.substring(itemStart, s.length() - 9);
        destination = post;
    }
}
