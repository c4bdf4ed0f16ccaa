package com.aspose.omr.records3;

/**
 * Root of the records a Wrapper or a Container holds: data records, sections and holders.
 */
public abstract class InnerRecord extends BaseRecord
{
}
