package com.aspose.omr.gs12;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.barcode8.TextUtils;
import com.aspose.omr.flags.TypeUtil;

/**
 * <para>Holds primary data: labeler identification code, product or catalog number
 * and unit of measure identifier.</para>
 */
public class PrimaryData {

    /**
     * Codetext layout is the 4-character labeler code, the product code, then a one-digit unit of
     * measure, e.g. "A123" + "PROD1" + "5" gives "A123PROD15". parse finds the product code from
     * these fixed outer lengths.
     */
    private String labelerCode;

    /**
     * <para>Gets labeler identification code.</para>
     * 
     * <returns>Labeler identification code.</returns>
     * <para>Sets labeler idenitification value.</para>
     * <para>A string value of exactly four characters. It must start with an uppercase letter followed by any combination of letters or digits.</para>
     * 
     * <param name="value">Labeler identification code.</param>
     */
    public String getLabelerCode() {
        return labelerCode;
    }

    /**
     * Exactly four characters, the first an uppercase letter, and all passing the alphanumeric
     * check. Null or empty throws.
     */
    public void setLabelerCode(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            throw new OmrException("Labeler identification code cannot be null or empty.");
        }
        if (value.length() != 4) {
            throw new OmrException("Labeler identification code's length must be equal to 4.");
        }
        if (!CharHelper.isUpper(value.charAt(0))) {
            throw new OmrException("First character of labeler identification code must be uppercase letter.");
        }
        if (!TextUtils.isValidCharset(value, true)) {
            throw new OmrException("Labeler identification code must be alphanumeric string.");
        }
        labelerCode = value;
    }

    private String productCode;

    /**
     * <para>Gets product or catalog number.</para>
     * 
     * <returns>Product or catalog number.</returns>
     * 
     * <para>Sets product or catalog number.</para>
     * 
     * <para>An alphanumeric string value of maximum length of 18 characters.</para>
     * 
     * <param name="value">Product or catalog number.</param>
     */
    public String getProductCode() {
        return productCode;
    }

    /**
     * One to 18 characters that pass the alphanumeric check.
     */
    public void setProductCode(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            throw new OmrException("Product or catalog number cannot be null or empty.");
        }
        if (!TextUtils.isValidCharset(value, true)) {
            throw new OmrException("Product or catalog number must be alphanumeric string.");
        }
        if (value.length() > 18) {
            throw new OmrException("Product or catalog number's length must be up to 18 symbols.");
        }
        productCode = value;
    }

    /**
     * -1 means not yet set. toString refuses to encode it, and the setter accepts only 0 to 9.
     */
    private int unitOfMeasure = -1;

    /**
     * <para>Gets unit of measure identifier.</para>
     * 
     * <returns>Unit of measure identifier.</returns>
     * 
     * <para>Sets unit of measure identifier.</para>
     * 
     * <para>A single decimal digit.</para>
     * 
     * <param name="value">Unit of measure identifier.</param>
     */
    public int getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(int value) {
        if (value < 0 || value > 9) {
            throw new OmrException("Unit of measure ID must be an integer value between 0 and 9.");
        }
        unitOfMeasure = value;
    }

    /**
     * <para>Presents structured data as a string.</para>
     * 
     * <returns>Converted string.</returns>
     */
    @Override
    public String toString() {
        // All three parts are required; an unset part throws instead of producing a shorter
        // codetext.
        if (StringHelper.isNullOrEmpty(getLabelerCode())) {
            throw new OmrException("Labeler identification code cannot be null or empty.");
        }
        if (StringHelper.isNullOrEmpty(getProductCode())) {
            throw new OmrException("Product or catalog number cannot be null or empty.");
        }
        if (getUnitOfMeasure() < 0) {
            throw new OmrException("Unit of measure must be an integer value between 0 and 9.");
        }
        return StringHelper.concat(new String[] { getLabelerCode(), getProductCode(), IntHelper.toString(getUnitOfMeasure()) });
    }

    /**
     * <para>Converts codetext to structured data.</para>
     * 
     * <param name="codetext">Primary data codetext.</param>
     */
    public void parse(String codetext) {
        // 6 is the shortest valid text: 4 labeler characters, at least 1 product character and 1
        // unit digit.
        if (codetext.length() < 6) {
            throw new OmrException("Primary data codetext is too short.");
        }
        // Fields are set in order, so a failure in a later part leaves earlier fields changed.
        setLabelerCode(StringHelper.substring(codetext, 0, 4));
        // The length is the total minus 4 labeler characters and 1 unit character, e.g.
        // "A123PROD15" (10 characters) gives "PROD1".
        setProductCode(StringHelper.substring(codetext, 4, codetext.length() - 5));
        int[] buf = { this.unitOfMeasure };
        // The last character must parse as an integer, otherwise OmrException is thrown.
        boolean failed = !IntHelper.tryParse(StringHelper.substring(codetext, codetext.length() - 1, 1), buf);
        unitOfMeasure = buf[0];
        if (failed) {
            throw new OmrException("Incorrectly encoded unit of measure ID");
        }
    }

    /**
     * <para>Compares specified object with this instance. It returns <c>true</c> if the object is equal with the current instance.</para>
     * 
     * <param name="obj">Object.</param>
     * 
     * <returns><c>true</c>.</returns>
     * <returns>otherwise, <c>false</c>.</returns>
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!TypeUtil.isInstanceOf(obj, PrimaryData.class)) {
            return false;
        }
        PrimaryData other = (PrimaryData) obj;
        // Null and empty codes compare as equal.
        return getUnitOfMeasure() == other.getUnitOfMeasure() &&
                (StringHelper.equals(getLabelerCode(), other.getLabelerCode())
                        || StringHelper.isNullOrEmpty(getLabelerCode()) && StringHelper.isNullOrEmpty(other.getLabelerCode())) &&
                (StringHelper.equals(getProductCode(), other.getProductCode())
                        || StringHelper.isNullOrEmpty(getProductCode()) && StringHelper.isNullOrEmpty(other.getProductCode()));
    }

    @Override
    public int hashCode() {
        int h = -402159212;
        h = h * -1521134295 + labelerCode.hashCode();
        h = h * -1521134295 + productCode.hashCode();
        h = h * -1521134295 + IntHelper.hashCode(unitOfMeasure);
        return h;
    }
}
