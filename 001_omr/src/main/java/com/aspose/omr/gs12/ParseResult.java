package com.aspose.omr.gs12;

import com.aspose.omr.System.StringHelper;

/**
 * <para>Contains elements decoded from a codetext and the detected codetext structure.</para>
 */

public final class ParseResult {
    /**
     * Shared instance in the initial state. equals compares against it when given null, so
     * equals(null) is true for a result still in its initial state.
     */
    private static final ParseResult EMPTY = new ParseResult();

    /**
     * Starts as UNDETERMINED and changes only through mergeState, the constructor and reset.
     */
    private CodetextStructure state;

    /**
     * <para>Gets value indicating the parsed codetext structure.</para>
     * 
     * <returns>Parsed codetext structure.</returns>
     */
    public CodetextStructure getState() {
        return state;
    }

    private void setState(CodetextStructure value) {
        state = value;
    }

    /**
     * From UNDETERMINED the new state is taken, and an equal state is kept. Any other combination
     * becomes CONFLICTING, which stays until reset. Example: setting a second element and then a
     * fourth gives COMBINED_ELEMENTS, then CONFLICTING.
     */
    private void mergeState(CodetextStructure newState) {
        if (getState() == newState) {
            return;
        }

        setState(getState() == CodetextStructure.UNDETERMINED ? newState : CodetextStructure.CONFLICTING);
    }

    private String firstElement;

    /**
     * <para>Gets the first element of structured data.</para>
     * 
     * <returns>First element of structured data.</returns>
     * 
     * <para>Sets the first element of structured data.</para>
     * 
     * <param name="value">First element of structured data.</param>
     */
    public String getFirstElement() {
        return firstElement;
    }

    /**
     * The first element does not affect the state.
     */
    public void setFirstElement(String value) {
        firstElement = value;
    }

    private String secondElement;

    /**
     * <para>Gets the second element of structured data.</para>
     * 
     * <returns>Second element of structured data.</returns>
     * 
     * <para>Sets the second element of structured data.</para>
     * 
     * <param name="value">Second element of structured data.</param>
     */
    public String getSecondElement() {
        return secondElement;
    }

    /**
     * A non-empty second or third element implies COMBINED_ELEMENTS. Null or empty leaves the
     * state unchanged, and clearing an element never reverts it.
     */
    public void setSecondElement(String value) {
        secondElement = value;
        if (!StringHelper.isNullOrEmpty(secondElement)) {
            mergeState(CodetextStructure.COMBINED_ELEMENTS);
        }
    }

    private String thirdElement;

    /**
     * <para>Gets the third element of structured data.</para>
     * 
     * <returns>Third element of structured data.</returns>
     * 
     * <para>Sets the third element of structured data.</para>
     * 
     * <param name="value">Third element of structured data.</param>
     */
    public String getThirdElement() {
        return thirdElement;
    }

    public void setThirdElement(String value) {
        thirdElement = value;
        if (!StringHelper.isNullOrEmpty(thirdElement)) {
            mergeState(CodetextStructure.COMBINED_ELEMENTS);
        }
    }

    private String fourthElement;

    /**
     * <para>Gets the fourth element of structured data.</para>
     * 
     * <returns>Fourth element of structured data.</returns>
     * 
     * <para>Sets the fourth element of structured data.</para>
     * 
     * <param name="value">Fourth element of structured data.</param>
     */
    public String getFourthElement() {
        return fourthElement;
    }

    /**
     * A non-empty fourth to seventh element implies STRUCTURED.
     */
    public void setFourthElement(String value) {
        fourthElement = value;
        if (!StringHelper.isNullOrEmpty(fourthElement)) {
            mergeState(CodetextStructure.STRUCTURED);
        }
    }

    private String fifthElement;

    /**
     * <para>Gets the fifth element of structured data.</para>
     * 
     * <returns>Fifth element of structured data.</returns>
     * 
     * <para>Sets the fifth element of structured data.</para>
     * 
     * <param name="value">Fifth element of structured data.</param>
     */
    public String getFifthElement() {
        return fifthElement;
    }

    public void setFifthElement(String value) {
        fifthElement = value;
        if (!StringHelper.isNullOrEmpty(fifthElement)) {
            mergeState(CodetextStructure.STRUCTURED);
        }
    }

    private String sixthElement;

    /**
     * <para>Gets the sixth element of structured data.</para>
     * 
     * <returns>Sixth element of structured data.</returns>
     * 
     * <para>Sets the sixth element of structured data.</para>
     * 
     * <param name="value">Sixth element of structured data.</param>
     */
    public String getSixthElement() {
        return sixthElement;
    }

    public void setSixthElement(String value) {
        sixthElement = value;
        if (!StringHelper.isNullOrEmpty(sixthElement)) {
            mergeState(CodetextStructure.STRUCTURED);
        }
    }

    private String seventhElement;

    /**
     * <para>Gets the seventh element of structured data.</para>
     * 
     * <returns>Seventh element of structured data.</returns>
     * 
     * <para>Sets the seventh element of structured data.</para>
     * 
     * <param name="value">Seventh element of structured data.</param>
     */
    public String getSeventhElement() {
        return seventhElement;
    }

    public void setSeventhElement(String value) {
        seventhElement = value;
        if (!StringHelper.isNullOrEmpty(seventhElement)) {
            mergeState(CodetextStructure.STRUCTURED);
        }
    }

    private String eighthElement;

    /**
     * <para>Gets the eighth element of structured data.</para>
     * 
     * <returns>Eighth element of structured data.</returns>
     * 
     * <para>Sets the eighth element of structured data.</para>
     * 
     * <param name="value">Eighth element of structured data.</param>
     */
    public String getEighthElement() {
        return eighthElement;
    }

    /**
     * The eighth element does not affect the state.
     */
    public void setEighthElement(String value) {
        eighthElement = value;
    }

    /**
     * <para>Initializes a new instance of the <c>ParseResult</c> class.</para>
     */
    public ParseResult() {
        setState(CodetextStructure.UNDETERMINED);
    }

    /**
     * <para>Resets members of the structure.</para>
     */
    public void reset() {
        // Returns to the constructor's state: UNDETERMINED with all eight elements null.
        setState(CodetextStructure.UNDETERMINED);
        setFirstElement((String) null);
        secondElement = null;
        thirdElement = null;
        fourthElement = null;
        fifthElement = null;
        sixthElement = null;
        seventhElement = null;
        setEighthElement(null);
    }

    /**
     * <para>Gets value indicating whether the structure is unassigned.</para>
     * 
     * <returns> true </returns>
     * <returns>if the structure is unassigned; otherwise, false.</returns>
     */
    boolean isEmpty() {
        // Empty means the UNDETERMINED state with all eight elements null or empty. This is
        // exactly what equals treats as equal to EMPTY.
        return true & getState() == CodetextStructure.UNDETERMINED & StringHelper.isNullOrEmpty(getFirstElement())
                & StringHelper.isNullOrEmpty(secondElement) & StringHelper.isNullOrEmpty(thirdElement)
                & StringHelper.isNullOrEmpty(fourthElement) & StringHelper.isNullOrEmpty(fifthElement)
                & StringHelper.isNullOrEmpty(sixthElement) & StringHelper.isNullOrEmpty(seventhElement)
                & StringHelper.isNullOrEmpty(getEighthElement());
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
        // Any object that is not a ParseResult is unequal; null is compared as EMPTY.
        if (obj != null && !(obj instanceof ParseResult)) {
            return false;
        }

        ParseResult result = (ParseResult) obj;
        ParseResult o = result != null ? result : EMPTY;
        // Null and empty elements compare as equal.
        return getState() == o.getState()
                && StringHelper.equals(getFirstElement() != null ? getFirstElement() : "",
                        o.getFirstElement() != null ? o.getFirstElement() : "")
                && StringHelper.equals(getSecondElement() != null ? getSecondElement() : "",
                        o.getSecondElement() != null ? o.getSecondElement() : "")
                && StringHelper.equals(getThirdElement() != null ? getThirdElement() : "",
                        o.getThirdElement() != null ? o.getThirdElement() : "")
                && StringHelper.equals(getFourthElement() != null ? getFourthElement() : "",
                        o.getFourthElement() != null ? o.getFourthElement() : "")
                && StringHelper.equals(getFifthElement() != null ? getFifthElement() : "",
                        o.getFifthElement() != null ? o.getFifthElement() : "")
                && StringHelper.equals(getSixthElement() != null ? getSixthElement() : "",
                        o.getSixthElement() != null ? o.getSixthElement() : "")
                && StringHelper.equals(getSeventhElement() != null ? getSeventhElement() : "",
                        o.getSeventhElement() != null ? o.getSeventhElement() : "")
                && StringHelper.equals(getEighthElement() != null ? getEighthElement() : "",
                        o.getEighthElement() != null ? o.getEighthElement() : "");
    }

    @Override
    public int hashCode() {
        int h = 1913794654;
        // Null hashes to 0, the same as "".hashCode(), so results that equals treats alike through
        // null or empty elements get the same hash.
        h = h * -1521134295 + (getState() != null ? getState().hashCode() : 0);
        h = h * -1521134295 + (getFirstElement() != null ? getFirstElement().hashCode() : 0);
        h = h * -1521134295 + (getSecondElement() != null ? getSecondElement().hashCode() : 0);
        h = h * -1521134295 + (getThirdElement() != null ? getThirdElement().hashCode() : 0);
        h = h * -1521134295 + (getFourthElement() != null ? getFourthElement().hashCode() : 0);
        h = h * -1521134295 + (getFifthElement() != null ? getFifthElement().hashCode() : 0);
        h = h * -1521134295 + (getSixthElement() != null ? getSixthElement().hashCode() : 0);
        h = h * -1521134295 + (getSeventhElement() != null ? getSeventhElement().hashCode() : 0);
        h = h * -1521134295 + (getEighthElement() != null ? getEighthElement().hashCode() : 0);
        return h;
    }
}
