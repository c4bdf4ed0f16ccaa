/*
 * Adds nothing to RecordBase; it only gives another distinct type with identical behavior.
 */
package com.aspose.omr.icc;

public class IccSubRecord extends com.aspose.omr.System.RecordBase
{
}
