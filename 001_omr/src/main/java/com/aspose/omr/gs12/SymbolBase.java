/*
 * Shared base for MaxiCode messages that fixes the barcode type. It holds an encode mode (AUTO by
 * default) and an ECI value (0 by default), both read-only here, while subclasses supply the
 * MaxiCode mode.
 */
package com.aspose.omr.gs12;

import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.CodeTextEncoding;
import com.aspose.omr.barcode4.EncodeType;

/**
 * Base of the MaxiCode messages: the MaxiCode mode, the encode mode and the ECI encoding that
 * the symbol is generated with.
 */
public abstract class SymbolBase implements Message {

    private CodeTextEncoding level = CodeTextEncoding.AUTO;

    private int version;

    /**
     * MaxiCode mode of the message.
     */
    public abstract int getMode();

    /**
     * Encode mode of the codetext.
     */
    public CodeTextEncoding getLevel() {
        return level;
    }

    /**
     * ECI encoding of the codetext.
     */
    public int getVersion() {
        return version;
    }

    @Override
    public EncodeType getEncodeType() {
        return BarcodeTypes.MaxiCode;
    }
}
