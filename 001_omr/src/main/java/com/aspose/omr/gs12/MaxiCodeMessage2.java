/*
 * Models a MaxiCode message made of a primary part (postal code, three-digit country code and
 * three-digit service class) and a Payload holding the secondary text. encode writes the primary
 * fields separated by <GS>. It either inserts them into a structured carrier payload after its
 * header and year, or prepends them to plain text, and ends with <EOT>. decode reverses this,
 * choosing StructuredCarrierMode or TextPayload by whether the first <GS>-separated field equals
 * the header. Subclasses decide how a postal code is checked and stored, through storePostalCode.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.exceptions3.OmrException;

import java.util.Objects;

public abstract class MaxiCodeMessage2 extends SymbolBase {

    private static final char GROUP_SEPARATOR = 0x1D;

    private static final char RECORD_SEPARATOR = 0x1E;

    private static final char END_OF_TRANSMISSION = 0x04;

    /**
     * Six characters: "[)>", <RS> and "01". With the following <GS> and two-digit year, it fills
     * the first 9 characters of a structured payload.
     */
    private static final String HEADER = "[)>" + RECORD_SEPARATOR + "01";

    String postalCode;

    int countryCode;

    int serviceClass;

    private Payload mode;

    /**
     * Postal code.
     */
    public String getPostalCode() {
        return postalCode;
    }

    public final void setPostalCode(String value) {
        storePostalCode(value);
    }

    /**
     * setPostalCode is final and delegates here, so each subclass owns the validation and storage
     * of postalCode.
     */
    abstract void storePostalCode(String value);

    /**
     * Country code (must be 3 digits).
     */
    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int value) {
        if (value < 0 || value > 999) {
            throw new OmrException("Incorrect data for the primary message: country code must be 3 digits.");
        }
        countryCode = value;
    }

    /**
     * Service category (must be 3 digits).
     */
    public int getServiceClass() {
        return serviceClass;
    }

    public void setServiceClass(int value) {
        if (value < 0 || value > 999) {
            throw new OmrException("Incorrect data for the primary message: service category must be 3 digits.");
        }
        serviceClass = value;
    }

    public Payload getMode8() {
        return mode;
    }

    public void setMode(Payload mode) {
        this.mode = mode;
    }

    /**
     * Every field ends with <GS> and the numbers are zero-padded to three digits: postal "12345",
     * country 840 and service 1 give "12345<GS>840<GS>001<GS>".
     */
    private String buildHeader() {
        return getPostalCode() +
                GROUP_SEPARATOR +
                IntegerHelper.format(getCountryCode(), "000") +
                GROUP_SEPARATOR +
                IntegerHelper.format(getServiceClass(), "000") +
                GROUP_SEPARATOR;
    }

    /**
     * Combines the primary message fields with the payload text and appends the end-of-transmission marker.
     */
    @Override
    public String encode() {
        String header = buildHeader();
        String modeText = getMode8().getText();
        // The payload must be set before encoding. Structured payloads end up as header, <GS>,
        // year, primary fields, data fields, <RS>, <EOT>; plain text becomes primary fields, text,
        // <EOT>.
        if (modeText.startsWith(HEADER)) {
            // 9 = header, <GS> and the two-digit year
            modeText = StringHelper.replaceFrom(modeText, 9, header) + RECORD_SEPARATOR;
        } else {
            modeText = header + modeText;
        }
        return modeText + END_OF_TRANSMISSION;
    }

    @Override
    public void decode(String query) {
        if (StringHelper.isNullOrEmpty(query)) {
            return;
        }
        // Structured input splits into header, year plus postal code, country, service class, then
        // the data fields. Plain text splits into postal code, country, service class and text.
        String[] parts = StringHelper.split(query, GROUP_SEPARATOR);
        // shift skips the header field, so the primary fields are read at the same relative
        // positions in both layouts.
        int shift = Objects.equals(parts[0], HEADER) ? 1 : 0;
        if (Objects.equals(parts[0], HEADER)) {
            StructuredCarrierMode data = new StructuredCarrierMode();

            // year
            int[] tmp = new int[] { 0 };
            // No <GS> separates the year from the postal code, so the first two characters are the
            // year and the rest is kept as the postal code.
            if (IntegerHelper.tryParse(parts[1].substring(0, 2), tmp) != true) {
                throw new OmrException("Incorrect encoded year for this MaxiCode encode mode.");
            }
            parts[1] = parts[1].substring(2);
            data.setYear(tmp[0]);

            // records separated with <GS>
            for (int i = 4; i < parts.length - 1; i++) {
                // Fields from index 4 up to the second last are whole data fields; only the last
                // one carries the trailing <RS><EOT>.
                data.addDataField(parts[i]);
            }

            // last field is finished with <RS><EOT> characters
            data.addDataField(parts[parts.length - 1].substring(0, parts[parts.length - 1].length() - 2));

            setMode(data);
        } else {
            TextPayload data = new TextPayload();
            // Drops the single trailing <EOT> character.
            data.setText(parts[3].substring(0, parts[3].length() - 1));
            setMode(data);
        }
        // The payload is already replaced at this point, so a failing country or service parse
        // below leaves the new mode and postal code alongside the old numbers.
        postalCode = parts[shift];

        int[] tmp = new int[] { 0 };
        if (IntegerHelper.tryParse(parts[shift + 1], tmp) != true) {
            throw new OmrException("Incorrect encoded country code.");
        }
        countryCode = tmp[0];
        tmp = new int[] { 0 };
        if (IntegerHelper.tryParse(parts[shift + 2], tmp) != true) {
            throw new OmrException("Incorrect encoded service category.");
        }
        serviceClass = tmp[0];
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if ((obj instanceof MaxiCodeMessage2) == false) {
            return false;
        }
        MaxiCodeMessage2 that = (MaxiCodeMessage2) obj;
        return Objects.equals(postalCode, that.getPostalCode()) && countryCode == that.getCountryCode() && serviceClass == that.getServiceClass() && getMode() == that.getMode() && getMode8().equals(that.getMode8());
    }

    /**
     * Seeded hash over postal code, country, service, payload and getMode(). postalCode and the
     * payload must be non-null.
     */
    public int computeHash() {
        int hash = (698018616 * -1521134295) + postalCode.hashCode();
        hash = hash * -1521134295 + IntegerHelper.hash(countryCode);
        hash = hash * -1521134295 + IntegerHelper.hash(serviceClass);
        hash = hash * -1521134295 + getMode8().hashCode();
        hash = hash * -1521134295 + IntegerHelper.hash(getMode());
        return hash;
    }

}
