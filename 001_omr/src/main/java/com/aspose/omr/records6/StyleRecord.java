package com.aspose.omr.records6;

import com.aspose.omr.records5.MetafileHeader;
import com.aspose.omr.records5.PointLong;
import com.aspose.omr.records5.TripleLong;

import static com.aspose.omr.emf.records.Record.HEADER;

/**
 * Represents style record
 */
public class StyleRecord extends Record
{
    public MetafileHeader fill = new MetafileHeader();
    public TripleLong stroke = new TripleLong();
    public PointLong font = new PointLong();
    /**
     * Initializes a new instance of the {@link StyleRecord} class.
     */
    public StyleRecord() 
    {
        // Type 1, fixed 108 bytes; all three parts start default-constructed.
        super(HEADER, 108);
    }
}
