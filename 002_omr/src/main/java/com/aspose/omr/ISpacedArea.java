package com.aspose.omr;

/**
 * Area with spacing before and after it, used when a zone is split into sections or cells along an
 * axis.
 */
public interface ISpacedArea
{
    /**
     * Gets space before this area.
     * @return space before this area
     */
    public float getSpaceBefore();


    /**
     * Sets space before this area.
     * @param value space before this area
     * @throws IllegalArgumentException if value is invalid
     */
    public void setSpaceBefore(float value);


    /**
     * Gets space after this area.
     * @return space after this area
     */
    public float getSpaceAfter();


    /**
     * Sets space after this area.
     * @param value space after this area
     * @throws IllegalArgumentException if value is invalid
     */
    public void setSpaceAfter(float value);
}
