/*
 * Holds the secondary fields of a labeled item (lot or serial number, production and expiry dates,
 * quantity) and converts them to and from one codetext string. toString builds a first segment
 * starting with "$$" that carries the date element and the main number, then appends
 * slash-separated extra segments. parse splits on '/', hands the first segment to parseSegment and
 * the rest to parseAdditional. buildDateElement ties the writing side to parseDate on the reading
 * side and also feeds equals and hashCode. While parsing, dateFormat is reset from the input.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.barcode8.TextUtils;
import com.aspose.omr.flags.TypeUtil;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * <para>Holds secondary data: lot/batch or serial number, dates and quantity,
 * and converts it to and from codetext.</para>
 */

public class SecondaryData {
    /**
     * With the default YYYYMMDD format the production date is written as a separate /14D segment
     * instead of inside the first segment.
     */
    private ExpiryDateFormat dateFormat = ExpiryDateFormat.YYYYMMDD;

    /**
     * <para>Gets specified date format.</para>
     * 
     * <returns>Date format.</returns>
     * 
     * <para>Sets specified date format.</para>
     * 
     * <param name="value">Date format.</param>
     */
    public ExpiryDateFormat getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(ExpiryDateFormat value) {
        dateFormat = value;
    }

    /**
     * Starts at 1970-01-01T00:00, and toString does not treat that as unset, so with the default
     * format a fresh object writes /14D19700101.
     */
    private LocalDateTime productionDate = Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime();

    /**
     * <para>Gets specified production date.</para>
     * 
     * <returns>Production date.</returns>
     * 
     * <para>Sets specified production date.</para>
     * 
     * <param name="value">Production date.</param>
     */
    public LocalDateTime getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(LocalDateTime value) {
        productionDate = value;
    }

    /**
     * <para>Deprecated. Sets specified production date.</para>
     * 
     * <param name="value">Production date.</param>
     */
    @Deprecated
    public void setProductionDate(Date value) {
        // The Date instant is converted using UTC, so the stored value is the instant's UTC
        // wall-clock time rather than the system zone's.
        productionDate = LocalDateTime.ofInstant(value.toInstant(), ZoneId.of("UTC"));
    }

    private String lotNumber;

    /**
     * <para>Gets specified lot/batch number.</para>
     * 
     * <returns>Lot/batch number.</returns>
     * 
     * <para>Sets specified lot/batch number.</para>
     * 
     * <para>A string containing up to 18 symbols.</para>
     * 
     * <param name="value">Lot/batch number.</param>
     */
    public String getLotNumber() {
        return lotNumber;
    }

    /**
     * Null or empty is stored unchanged and clears the lot number. Any other value must have at
     * most 18 characters and pass TextUtils.isValidCharset with true; otherwise OmrException is
     * thrown and the old value is kept.
     */
    public void setLotNumber(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            lotNumber = value;
        } else if (value.length() <= 18) {
            if (TextUtils.isValidCharset(value, true)) {
                lotNumber = value;
            } else {
                throw new OmrException("Lot/batch number must be alphanumeric string.");
            }
        } else {
            throw new OmrException("Lot/batch number must be up to 18 sybmols length.");
        }
    }

    private String serialNumber;

    /**
     * <para>Gets specified serial number.</para>
     * 
     * <returns>Serial number.</returns>
     * 
     * <para>Sets specified serial number.</para>
     * 
     * <para>A string containing up to 18 symbols.</para>
     * 
     * <param name="value">Serial number.</param>
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Follows the same rules as setLotNumber: null or empty clears the field, and other values
     * need at most 18 characters and a valid charset.
     */
    public void setSerialNumber(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            serialNumber = value;
        } else if (value.length() <= 18) {
            if (TextUtils.isValidCharset(value, true)) {
                serialNumber = value;
            } else {
                throw new OmrException("Lot/batch number must be alphanumeric string.");
            }
        } else {
            throw new OmrException("Lot/batch number must be up to 18 sybmols length.");
        }
    }

    /**
     * A value of exactly 1970-01-01T00:00 means no expiry date, because toString writes a /16D
     * segment only when the value differs from it.
     */
    private LocalDateTime expiryDate = Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime();

    /**
     * <para>Gets specifed expiration date.</para>
     * 
     * <returns>Expiration date.</returns>
     * 
     * <para>Sets specified expiration date.</para>
     * 
     * <param name="value">Expiration date.</param>
     */
    public LocalDateTime getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(LocalDateTime value) {
        expiryDate = value;
    }

    /**
     * <para>Deprecated. Sets specified expiration date.</para>
     * 
     * <param name="value">Expiration date.</param>
     */
    @Deprecated
    public void setExpiryDate(Date value) {
        expiryDate = LocalDateTime.ofInstant(value.toInstant(), ZoneId.of("UTC"));
    }

    /**
     * -1 means not set, and toString writes a /Q segment only for values of 0 and up; the setter
     * accepts -1 to 500 inclusive.
     */
    private int quantity = -1;

    /**
     * <para>Gets quantity.</para>
     * 
     * <returns>Quantity.</returns>
     * 
     * <para>Sets specified quantity.</para>
     * 
     * <para>An integer value from 0 to 500. Or -1 to not use this field.</para>
     * 
     * <param name="value">Quantity.</param>
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int value) {
        if (value >= -1 && value <= 500) {
            quantity = value;
        } else {
            throw new OmrException(
                    "Quantity must be integer value from 0 to 500. Also it can be set to -1 in order not to use this field.");
        }
    }

    /**
     * Builds the date part of the first segment from productionDate and dateFormat. Usually this
     * is the format's code as text followed by the date. For the plain patterns the pattern is
     * picked from f by that code, so each code must match its position in f. Example: YYJJJ with
     * 2024-02-01 gives the code, then "24", then "032", since February 1 is day 32 of the year.
     */
    private String buildDateElement() {
        String[] f = new String[] { "yyyyMMdd", "MMyy", "MMddyy", "yyMMdd", "yyMMddHH" };
        String enc = IntHelper.toString(dateFormat.getCode());
        switch (getDateFormat()) {
        case YYYYMMDD:
            // The date itself goes into the /14D segment that toString adds, so only NONE's code
            // is written here. On parse this first reads back as NONE, until the /14D segment sets
            // YYYYMMDD again.
            return IntHelper.toString(ExpiryDateFormat.NONE.getCode());
        case YYMMDD:
        case MMDDYY:
        case YYMMDDHH:
            return StringHelper.concat(new String[] { enc,
                    productionDate.format(DateTimeFormatter.ofPattern(f[getDateFormat().getCode()])) });
        case YYJJJ:
            return StringHelper.concat(new String[] { enc, productionDate.format(DateTimeFormatter.ofPattern("yy")),
                    IntHelper.toString(productionDate.getDayOfYear(), "000") });
        case YYJJJHH:
            return StringHelper.concat(new String[] { enc, productionDate.format(DateTimeFormatter.ofPattern("yy")),
                    IntHelper.toString(productionDate.getDayOfYear(), "000"),
                    productionDate.format(DateTimeFormatter.ofPattern("HH")) });
        case MMYY:
            // The leading month digit (0 or 1) itself marks this format, so no code is written
            return productionDate.format(DateTimeFormatter.ofPattern("MMyy"));
        case NONE:
            return enc;
        default:
            throw new OmrException("Unknown date format");
        }
    }

    /**
     * <para>Presents this object as a string.</para>
     * 
     * <returns>Converted secondary data.</returns>
     */
    @Override
    public String toString() {
        // At least one of the two numbers is required because the first segment must end with one
        // of them.
        if (StringHelper.isNullOrEmpty(getLotNumber()) && StringHelper.isNullOrEmpty(getSerialNumber())) {
            throw new OmrException("Lot/batch or serial number must be provided.");
        }

        String data = "$$";
        // A '+' right after "$$" tells parseSegment that the number after the date is a serial
        // number, not a lot number.
        if (StringHelper.isNullOrEmpty(getLotNumber())) {
            data = StringHelper.concat(data, "+");
        }

        data = StringHelper.concat(data, buildDateElement());

        if (StringHelper.isNullOrEmpty(getLotNumber())) {
            data = StringHelper.concat(data, getSerialNumber());
        } else {
            data = StringHelper.concat(data, getLotNumber());
        }

        // When both numbers are present, the lot number stays in the first segment and the serial
        // number moves to a /S segment.
        if (!StringHelper.isNullOrEmpty(getLotNumber()) && !StringHelper.isNullOrEmpty(getSerialNumber())) {
            data = StringHelper.concat(data, StringHelper.concat(new String[] { "/S", getSerialNumber() }));
        }

        if (getDateFormat() == ExpiryDateFormat.YYYYMMDD) {
            data = StringHelper.concat(data, StringHelper.concat(new String[] { "/14D",
                    productionDate.format(DateTimeFormatter.ofPattern("yyyyMMdd")) }));
        }

        if (!getExpiryDate().equals(Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime())) {
            data = StringHelper.concat(data,
                    StringHelper.concat(new String[] { "/16D", getExpiryDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")) }));
        }

        if (getQuantity() >= 0) {
            data = StringHelper.concat(data, StringHelper.concat(new String[] { "/Q", IntHelper.toString(getQuantity()) }));
        }

        // Example: lot "ABC", format MMYY, production date in May 2024, quantity 5 and no expiry
        // date give "$$" + "0524" + "ABC" + "/Q5", that is "$$0524ABC/Q5".
        return data;
    }

    /**
     * <para>Perform reverse operation: parse the string and set secondary data fields.</para>
     * 
     * <param name="codetext">Secondary data codetext.</param>
     */
    public void parse(String codetext) {
        // parseSegment runs before parseAdditional, so a /14D segment overrides the format and
        // production date taken from the first segment, and a /S segment overrides any serial
        // number found there.
        String[] seg = StringHelper.split(codetext, '/');
        parseSegment(seg[0]);
        parseAdditional(seg);
    }

    private void parseSegment(String seg) {
        // At least two characters are needed because the branches below read charAt(1).
        if (StringHelper.isNullOrEmpty(seg) || seg.length() < 2) {
            throw new OmrException("Incorrectly encoded secondary data.");
        }
        // The short forms, "$+" followed by a serial number or "$" followed by a letter or digit
        // and a lot number, carry no date, so the format becomes NONE.
        if (StringHelper.startsWith(seg, "$+")) {
            setDateFormat(ExpiryDateFormat.NONE);
            if (seg.length() < 3) {
                throw new OmrException("Incorrectly encoded serial number.");
            }
            setSerialNumber(StringHelper.substring(seg, 2, seg.length() - 2));
        } else if (StringHelper.startsWith(seg, "$") && (TextUtils.isDigit(seg.charAt(1)) || TextUtils.isLetter(seg.charAt(1)))) {
            setDateFormat(ExpiryDateFormat.NONE);
            if (seg.length() < 2) {
                throw new OmrException("Incorrectly encoded lot/batch number.");
            }
            setLotNumber(StringHelper.substring(seg, 1, seg.length() - 1));
        } else if (seg.charAt(0) != '$') {
            setDateFormat(ExpiryDateFormat.YYJJJ);
            setProductionDate(parseDate(seg, 0, getDateFormat()));
            if (seg.length() > 5) {
                setLotNumber(StringHelper.substring(seg, 5, seg.length() - 5));
            }
        } else {
            // Here the segment starts with '$' and a character that is neither a letter nor a
            // digit, such as the "$$" that toString writes. Four characters is the minimum so that
            // charAt(2) and the format character can both be read.
            if (seg.length() < 4) {
                throw new OmrException("Incorrectly encoded secondary data.");
            }
            // A '+' at index 2 shifts everything one place to the right and marks the trailing
            // number as a serial number.
            int idx = seg.charAt(2) == '+' ? 3 : 2;

            setDateFormat(parseDateFormat(seg, idx));
            // MMYY has no code character, so its date starts at idx; every other format first
            // skips its one code character.
            idx = getDateFormat() == ExpiryDateFormat.MMYY ? idx : idx + 1;

            setProductionDate(parseDate(seg, idx, getDateFormat()));
            // The date width is the length of the enum constant's name, so MMYY takes 4 and
            // YYJJJHH takes 7, while NONE takes nothing. For "$$0524ABC", '0' selects MMYY, the
            // date is read from index 2, idx becomes 2 + 4 = 6, and "ABC" becomes the lot number.
            idx = getDateFormat() == ExpiryDateFormat.NONE ? idx : idx + getDateFormat().name().length();

            if (seg.length() < idx) {
                throw new OmrException("Incorrectly encoded serial or lot/batch number.");
            }
            // The rest is empty when the segment ends right after the date; the setters accept
            // that empty number.
            String number = StringHelper.substring(seg, idx);
            if (seg.charAt(2) == '+') {
                setSerialNumber(number);
            } else {
                setLotNumber(number);
            }
        }
    }

    /**
     * Each extra segment is matched by its prefix: Q sets the quantity, S the serial number, 16D
     * the expiry date and 14D the production date, the last two in yyyyMMdd. An empty or
     * unrecognized segment throws OmrException, and a later segment of the same kind overwrites an
     * earlier one.
     */
    private void parseAdditional(String[] seg) {
        String[] data = new String[seg.length - 1];
        System.arraycopy(seg, 1, data, 0, seg.length - 1);
        for (String code : data) {
            if (code.length() == 0) {
                throw new OmrException("Incorrectly encoded additional data.");
            }
            if (code.charAt(0) == 'Q') {
                // Q must be followed by an integer within setQuantity's range of -1 to 500.
                setQuantity(IntHelper.parse(StringHelper.substring(code, 1)));
            } else if (code.charAt(0) == 'S') {
                setSerialNumber(StringHelper.substring(code, 1));
            } else if (StringHelper.startsWith(code, "16D")) {
                setExpiryDate(parseDate(code, 3, ExpiryDateFormat.YYYYMMDD));
            } else if (StringHelper.startsWith(code, "14D")) {
                // Restores YYYYMMDD, because toString wrote NONE's code in the first segment for
                // that format.
                setDateFormat(ExpiryDateFormat.YYYYMMDD);
                setProductionDate(parseDate(code, 3, ExpiryDateFormat.YYYYMMDD));
            } else {
                throw new OmrException("Unknown additional supplemental data format");
            }
        }
    }

    /**
     * A '0' or '1' at idx is read as the first digit of an MMYY month rather than as a code. Any
     * other digit is used as an index into copyValues(), so the round trip with buildDateElement
     * holds only while each format's code equals its position there.
     */
    private ExpiryDateFormat parseDateFormat(String seg, int idx) {
        if (seg.charAt(idx) == '0' || seg.charAt(idx) == '1') {
            return ExpiryDateFormat.MMYY;
        }
        int[] buf = { 0 };
        if (!IntHelper.tryParse(StringHelper.substring(seg, idx, 1), buf)) {
            throw new OmrException("Incorrectly encoded date format");
        }
        int format = buf[0];
        return ExpiryDateFormat.copyValues()[format];
    }

    private LocalDateTime parseDate(String seg, int idx, ExpiryDateFormat format) {
        String[] f = { "yyyyMMdd", "MMyy", "MMddyy", "yyMMdd", "yyMMddHH" };
        // NONE carries no date, so the epoch is returned as the unset value.
        if (format == ExpiryDateFormat.NONE) {
            return Instant.EPOCH.atZone(ZoneId.of("UTC")).toLocalDateTime();
        }
        // The remaining text must be at least as long as the format's string form; shorter input
        // throws before any digits are read.
        if (seg.length() - idx < format.toString().length()) {
            throw new OmrException("Incorrectly encoded date.");
        }
        if (format == ExpiryDateFormat.YYJJJ) {
            int[] year = { 0 };
            if (!IntHelper.tryParse(StringHelper.substring(seg, idx, 2), year)) {
                throw new OmrException("Incorrectly encoded date.");
            }
            int[] day = { 0 };
            if (!IntHelper.tryParse(StringHelper.substring(seg, idx + 2, 3), day)) {
                throw new OmrException("Incorrectly encoded date.");
            }
            // The two-digit year is placed in 2000 to 2099 and the three-digit day is counted from
            // January 1, so "24032" gives 2024-01-01 plus 31 days, which is 2024-02-01T00:00.
            return LocalDateTime.of(year[0] + 2000, 1, 1, 0, 0).plusDays(day[0] - 1);
        }
        if (format == ExpiryDateFormat.YYJJJHH) {
            int[] year = { 0 };
            if (!IntHelper.tryParse(StringHelper.substring(seg, idx, 2), year)) {
                throw new OmrException("Incorrectly encoded date.");
            }
            int[] day = { 0 };
            if (!IntHelper.tryParse(StringHelper.substring(seg, idx + 2, 3), day)) {
                throw new OmrException("Incorrectly encoded date.");
            }
            int[] hour = { 0 };
            if (!IntHelper.tryParse(StringHelper.substring(seg, idx + 5, 2), hour)) {
                throw new OmrException("Incorrectly encoded date.");
            }
            // Works like YYJJJ with two hour digits added, so "2403214" gives 2024-02-01T14:00.
            return LocalDateTime.of(year[0] + 2000, 1, 1, 0, 0).plusDays(day[0] - 1).plusHours(hour[0]);
        }

        LocalDateTime date = null;
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern(f[format.getCode()]);
        try {
            String d = StringHelper.substring(seg, idx, f[format.getCode()].length());
            // Only yyMMddHH has an hour, so only it is parsed as LocalDateTime. Other date patterns
            // are parsed as LocalDate at midnight, because LocalDateTime.parse fails without a
            // time; MMyy has no day, so it is parsed as YearMonth at the first of the month.
            if (format == ExpiryDateFormat.MMYY) {
                date = YearMonth.parse(d, fmt).atDay(1).atStartOfDay();
            } else {
                date = f[format.getCode()].equals(f[4]) ? LocalDateTime.parse(d, fmt) : LocalDate.parse(d, fmt).atStartOfDay();
            }
        } catch (DateTimeParseException ex) {
            // Parse failures from java.time become OmrException, the same type the other checks in
            // this class throw.
            throw new OmrException("Incorrectly encoded date.");
        }
        return date;
    }

    /**
     * <para>Compares specified object with this instance. It returns <c> true </c> if the object is equal with the current instance.</para>
     * 
     * <param name="obj">Object.</param>
     * 
     * <returns> true </returns>
     * <returns>otherwise, false.</returns>
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!TypeUtil.isInstanceOf(obj, SecondaryData.class)) {
            return false;
        }
        SecondaryData data = (SecondaryData) obj;
        // Two objects are equal when quantity, date element, format and expiry day all match. Null
        // and empty numbers count as equal, the production date is compared only as far as
        // buildDateElement writes it, and the expiry time of day is ignored.
        return getQuantity() == data.getQuantity() && StringHelper.equals(buildDateElement(), data.buildDateElement()) &&
                (StringHelper.equals(getSerialNumber(), data.getSerialNumber())
                        || StringHelper.isNullOrEmpty(getSerialNumber()) && StringHelper.isNullOrEmpty(data.getSerialNumber())) &&
                (StringHelper.equals(getLotNumber(), data.getLotNumber())
                        || StringHelper.isNullOrEmpty(getLotNumber()) && StringHelper.isNullOrEmpty(data.getLotNumber())) &&
                StringHelper.equals(getExpiryDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")),
                        data.getExpiryDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"))) &&
                getDateFormat() == data.getDateFormat();
    }

    @Override
    public int hashCode() {
        int h = -1570462163;
        h = h * -1521134295 + (getDateFormat().hashCode());
        h = h * -1521134295 + buildDateElement().hashCode();
        h = h * -1521134295 + (getLotNumber() != null ? getLotNumber().hashCode() : 0);
        h = h * -1521134295 + (getSerialNumber() != null ? getSerialNumber().hashCode() : 0);
        h = h * -1521134295 + getExpiryDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")).hashCode();
        h = h * -1521134295 + IntHelper.hashCode(getQuantity());
        return h;
    }
}
