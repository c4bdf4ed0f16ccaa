/*
 * ScanState extended with a MatrixSize stored in the public content field.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.barcode4.MatrixSize;

class ContextState
    extends ScanState
{
    public MatrixSize content;
}
