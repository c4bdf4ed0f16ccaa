/*
 * ScanState subtype with three indices and a symbol version, mapped to QR.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.barcode4.SymbolVersion2;

class LinearSymbol extends ScanState {
    public int startIndex;
    public int endIndex;
    public int checkIndex;
    public SymbolVersion2 format;
}
