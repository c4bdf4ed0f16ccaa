package com.aspose.omr.records3;

/**
 * Root of the brush payloads that a Counted holds.
 */
public abstract class PayloadRecord extends BaseRecord
{
}
