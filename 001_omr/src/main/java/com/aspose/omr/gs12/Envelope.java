/*
 * Holds version, weight, currency, note, sender and recipient as ParseResult values, a reference
 * number, city, country and a list of items. The setters store values without checks, except
 * setReferenceFromText, which derives a full RF reference through CreditorReference. equals and
 * hashCode treat a null note, reference number, city or country as an empty string, so null and
 * empty compare equal.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.System.DoubleHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

import java.util.ArrayList;
import java.util.List;

public final class Envelope {

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Removes whitespace and prepends RF plus computed check digits, so "1" is stored as "RF741".
     * Empty text or any character other than an ASCII letter or digit throws ArgumentException and
     * leaves the stored reference unchanged.
     */
    public void setReferenceFromText(String text) {
        setReferenceNumber(CreditorReference.toRFReference(text));
    }

    public ParseResult getSender() {
        return sender;
    }

    public void setSender(ParseResult sender) {
        this.sender = sender;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        city = value;
    }

    public List<StringHolder> getItems() {
        return items;
    }

    public void setItems(List<StringHolder> value) {
        items = value;
    }

    public ParseResult getRecipient() {
        return recipient;
    }

    public void setRecipient(ParseResult recipient) {
        this.recipient = recipient;
    }

    /**
     * Package-private, so instances come only from this package. The defaults are V2_0, "CHF", an
     * empty sender, an empty recipient and an empty mutable item list, so those getters start out
     * non-null.
     */
    Envelope() {
        setVersion(Version.V2_0);
        setCurrency("CHF");
        setSender(new ParseResult());
        setRecipient(new ParseResult());
        setItems(new ArrayList<StringHolder>());
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj instanceof Envelope) == false) {
            return false;
        }
        Envelope other = (Envelope) obj;
        // Weight is compared with ==. A null recipient on either side is compared as a fresh
        // ParseResult, but this instance's sender must be non-null.
        return getVersion() == other.getVersion() && getWeight() == other.getWeight() && StringHelper.areEqual(getCurrency(), other.getCurrency()) && StringHelper.areEqual((getNote() != null ? getNote() : ""), (other.getNote() != null ? other.getNote() : "")) && getSender().equals(other.getSender()) && StringHelper.areEqual((getReferenceNumber() != null ? getReferenceNumber() : ""), (other.getReferenceNumber() != null ? other.getReferenceNumber() : "")) && (getRecipient() != null ? getRecipient() : new ParseResult()).equals((other.getRecipient() != null ? other.getRecipient() : new ParseResult())) && StringHelper.areEqual((getCity() != null ? getCity() : ""), (other.getCity() != null ? other.getCity() : "")) && StringHelper.areEqual((getCountry() != null ? getCountry() : ""), (other.getCountry() != null ? other.getCountry() : "")) && itemsEqual(getItems(), other.getItems());
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals with the multiplier -1521134295.
        // Version, currency, sender, recipient and items are dereferenced directly, so they must
        // be non-null here.
        int result = (-765739998 * -1521134295) + getVersion().hashCode();
        result = result * -1521134295 + DoubleHelper.hash(getWeight());
        result = result * -1521134295 + getCurrency().hashCode();
        result = result * -1521134295 + (getNote() != null ? getNote() : "").hashCode();
        result = result * -1521134295 + getSender().hashCode();
        result = result * -1521134295 + (getReferenceNumber() != null ? getReferenceNumber() : "").hashCode();
        result = result * -1521134295 + getRecipient().hashCode();
        result = result * -1521134295 + (getCity() != null ? getCity() : "").hashCode();
        result = result * -1521134295 + (getCountry() != null ? getCountry() : "").hashCode();
        result = result * -1521134295 + getItems().hashCode();
        return result;
    }

    /**
     * Returns true for the same list or for two nulls, and false if only one is null or the sizes
     * differ. Otherwise it compares elements pairwise, in order, with equals.
     */
    private static <T> boolean itemsEqual(List<T> a, List<T> b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).equals(TypeUtil.box(b.get(i)))) {
                return false;
            }
        }
        return true;
    }

    private Version version;
    private double weight = 0.0;
    private String currency;
    private String note;

    private ParseResult sender;
    private String referenceNumber;
    private ParseResult recipient;

    private String city;
    private String country;
    private List<StringHolder> items;

}
