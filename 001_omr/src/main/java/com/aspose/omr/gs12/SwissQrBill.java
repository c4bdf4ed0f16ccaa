/*
 * Converts a bill between an Envelope and the newline-separated lines of a payment QR codetext.
 * Both directions use the same fixed positions in the line list: 0 to 2 header, 3 account, 4 to 10
 * creditor, 11 to 17 ultimate creditor, 18 amount, 19 currency, 20 to 26 debtor, 27 and 28
 * reference type and reference, 29 message and 30 trailer, followed by optional bill information
 * and schemes. Every address takes seven lines, written by writeAddress and read by readAddress.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.exceptions3.OmrException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Swiss QR bill: the bill data of an <see cref="Envelope"/> written as the lines of the Swiss
 * Payment Standards QR code ("SPC", version, coding, account, creditor, ultimate creditor, amount,
 * currency, debtor, reference, unstructured message, "EPD", bill information, alternative schemes).
 */
public class SwissQrBill implements Message {

    private static final String TRAILER = "EPD";

    private Envelope bill = new Envelope();

    @Override
    public EncodeType getEncodeType() {
        return BarcodeTypes.Matrix34;
    }

    @Override
    public String encode() {
        List<String> lines = new ArrayList<String>();
        lines.add("SPC");
        lines.add("0200");
        lines.add("1");
        // The account line comes from the envelope's note with all spaces removed.
        lines.add(text(bill.getNote()).replace(" ", ""));
        writeAddress(lines, bill.getSender());
        // The ultimate creditor is always written as seven empty lines, which decode requires.
        writeAddress(lines, null);
        // A zero amount is left empty; Locale.ROOT keeps a dot as the separator, so 12.5 becomes
        // 12.50.
        lines.add(bill.getWeight() == 0.0 ? "" : String.format(Locale.ROOT, "%.2f", bill.getWeight()));
        lines.add(text(bill.getCurrency()));
        writeAddress(lines, bill.getRecipient());
        String reference = text(bill.getReferenceNumber()).replace(" ", "");
        // The reference type follows from the reference: empty gives NON, an RF prefix gives SCOR
        // and anything else gives QRR.
        lines.add(reference.isEmpty() ? "NON" : reference.startsWith("RF") ? "SCOR" : "QRR");
        lines.add(reference);
        lines.add(text(bill.getCity()));
        lines.add(TRAILER);
        List<StringHolder> items = bill.getItems();
        // The line after the trailer is written only when there is bill information or at least
        // one scheme, so a bill without either has exactly 31 lines.
        if (!text(bill.getCountry()).isEmpty() || (items != null && !items.isEmpty())) {
            lines.add(text(bill.getCountry()));
            if (items != null) {
                for (StringHolder item : items) {
                    lines.add(text(item.getValue()));
                }
            }
        }
        return String.join("\n", lines);
    }

    @Override
    public void decode(String codetext) {
        if (codetext == null) {
            throw new OmrException("Codetext is empty.");
        }
        // Limit -1 keeps trailing empty fields, so empty lines at the end still count toward the
        // 31 required; both CRLF and LF split.
        String[] lines = codetext.split("\r?\n", -1);
        if (lines.length < 31 || !"SPC".equals(lines[0]) || !lines[1].startsWith("02") || !"1".equals(lines[2])
                || !TRAILER.equals(lines[30])) {
            throw new OmrException("Codetext is not a Swiss QR bill.");
        }
        Envelope result = new Envelope();
        result.setNote(lines[3]);
        result.setSender(readAddress(lines, 4));
        if (!readAddress(lines, 11).isEmpty()) {
            throw new OmrException("Ultimate creditor must be empty.");
        }
        try {
            result.setWeight(lines[18].isEmpty() ? 0.0 : Double.parseDouble(lines[18]));
        } catch (NumberFormatException ex) {
            throw new OmrException("Incorrect amount.");
        }
        result.setCurrency(lines[19]);
        result.setRecipient(readAddress(lines, 20));
        String type = lines[27];
        String reference = lines[28];
        // QRR and SCOR references must pass their check; any other type must be NON with an empty
        // reference.
        if ("QRR".equals(type) ? !CreditorReference.isValidMod10(reference)
                : "SCOR".equals(type) ? !CreditorReference.isValidRF(reference)
                : !"NON".equals(type) || !reference.isEmpty()) {
            throw new OmrException("Incorrect reference.");
        }
        result.setReferenceNumber(reference);
        result.setCity(lines[29]);
        // The bill information line may be absent, which leaves the country unset.
        if (lines.length > 31) {
            result.setCountry(lines[31]);
        }
        // Empty scheme lines are skipped, so they do not survive a round trip.
        for (int i = 32; i < lines.length; i++) {
            if (!lines[i].isEmpty()) {
                result.getItems().add(new StringHolder(lines[i]));
            }
        }
        // The bill is replaced only after every check has passed, so a failed decode keeps the
        // previous one.
        bill = result;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * Seven lines: address type ("S" structured, "K" combined), name, street or line 1, house
     * number or line 2, postal code, town and country. An empty address gives seven empty lines.
     */
    private static void writeAddress(List<String> lines, ParseResult a) {
        if (a == null || a.isEmpty()) {
            for (int i = 0; i < 7; i++) {
                lines.add("");
            }
            return;
        }
        if (a.getState() == CodetextStructure.CONFLICTING) {
            throw new OmrException("Address mixes structured and combined elements.");
        }
        boolean combined = a.getState() == CodetextStructure.COMBINED_ELEMENTS;
        lines.add(combined ? "K" : "S");
        lines.add(text(a.getFirstElement()));
        // Structured addresses use the fourth to seventh elements (street, house number, postal
        // code, town); combined ones use the second and third and leave two lines empty.
        lines.add(text(combined ? a.getSecondElement() : a.getFourthElement()));
        lines.add(text(combined ? a.getThirdElement() : a.getFifthElement()));
        lines.add(combined ? "" : text(a.getSixthElement()));
        lines.add(combined ? "" : text(a.getSeventhElement()));
        lines.add(text(a.getEighthElement()));
    }

    private static ParseResult readAddress(String[] lines, int start) {
        ParseResult a = new ParseResult();
        // An empty type line is accepted and leaves the type-specific elements unset, while the
        // name and country are still read.
        String type = lines[start];
        if ("S".equals(type)) {
            a.setFourthElement(lines[start + 2]);
            a.setFifthElement(lines[start + 3]);
            a.setSixthElement(lines[start + 4]);
            a.setSeventhElement(lines[start + 5]);
        } else if ("K".equals(type)) {
            a.setSecondElement(lines[start + 2]);
            a.setThirdElement(lines[start + 3]);
        } else if (!type.isEmpty()) {
            throw new OmrException("Incorrect address type.");
        }
        a.setFirstElement(lines[start + 1]);
        a.setEighthElement(lines[start + 6]);
        return a;
    }
}
