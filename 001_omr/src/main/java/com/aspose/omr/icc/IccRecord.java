/*
 * Declares no members; all behaviour comes from RecordBase.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.RecordBase;

public class IccRecord extends RecordBase {


}
