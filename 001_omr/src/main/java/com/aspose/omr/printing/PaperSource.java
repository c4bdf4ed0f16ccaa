package com.aspose.omr.printing;

import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;

/**
 * Specifies the standard paper source kind.
 */
@SerializableAnnotation() 
public class PaperSource 
{
    /**
     * The raw kind is stored unchanged; getKind folds values of 256 and above into one reported
     * kind.
     */
    private int rawKind;
    private String sourceName;
    boolean isCustom;

    /**
     * Defaults to raw kind 257 with an empty name; getKind reports that value as it is.
     */
    public PaperSource() 
    {
		rawKind = 257;
		sourceName = StringHelper.Empty;
	}

    public PaperSource(String sourceName, int kind) 
    {
		this.sourceName = sourceName;
		this.rawKind = kind;
	}

	PaperSource(String sourceName, int kind, boolean isCustom)
    {
		this.sourceName = sourceName;
		this.rawKind = kind;
		this.isCustom = isCustom;
	}

    /**
     * Gets the paper source.
     * 
     * @return One of the PaperSourceKind values; raw kinds of 256 and above
     *         are reported as 257.
     */
    public int getKind() 
    {
    	if (rawKind >= 256)
        	return 257;
		return rawKind;
	}

    /**
     * Gets the name of the paper source.
     * 
     * @return The name of the paper source.
     */
    public String getSourceName() 
    {
    	return sourceName;
	}

    public void setSourceName(String name)
    {
    	sourceName = name;
	}

    /**
     * Gets the integer that represents the paper source.
     * 
     * @return An integer that represents one of the PaperSourceKind values or a value
     *         defined by the printer driver.
     */
    public int getRawKind() {
		return rawKind;
	}

    /**
     * Sets the standard paper source kind.
     * 
     * @param kind
     *            An integer representing one of the PaperSourceKind values or a value
     *            defined by the printer driver.
     */
    public void setRawKind(int kind) {
		this.rawKind = kind;
	}

    public boolean isCustomSource() {
        return isCustom;
    }

    
    public void setCustomSource(boolean value) {
        isCustom = value;
    }

	@Override
	public String toString() {
	    return StringHelper.format("[PaperSource {0} Kind={1}]",
					new Object[]{getSourceName(), getKind()});				
	}

	/**
	 * Compares the raw kind rather than getKind, so raw kinds 256 and 300 are unequal even though
	 * both report kind 257. The custom flag also takes part. hashCode uses the same three fields,
	 * so equal sources hash equally.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PaperSource that = (PaperSource) o;

		if (isCustom != that.isCustom) return false;
		if (rawKind != that.rawKind) return false;
        if(sourceName != null ? !sourceName.equals(that.sourceName) : that.sourceName != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = rawKind;
        result = 31 * result + (sourceName != null ? sourceName.hashCode() : 0);
        result = 31 * result + (isCustom ? 1 : 0);
		return result;
	}
}
