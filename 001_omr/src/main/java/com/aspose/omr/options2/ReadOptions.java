package com.aspose.omr.options2;

import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.SequenceInfo;
import com.aspose.omr.barcode4.SymbolType;
import com.aspose.omr.barcode4.SymbolVersion2;
import com.aspose.omr.barcode4.TextEncoding;
import com.aspose.omr.barcode4.TriStateOption;

/**
 * Unlike ProcessingOptions, every enum field here starts null when the no-argument constructor is
 * used.
 */
public class ReadOptions extends BaseOptions {
    private ErrorCorrectionLevel2 decoder;
    private TextEncoding palette;
    private SymbolType filter;
    /**
     * pageIndex defaults to 0 and accepts any int, including negatives.
     */
    private int pageIndex;
    private SymbolVersion2 codec;
    private SequenceInfo profile;

    public ReadOptions() {}

    /**
     * Inherited and own fields are filled through their setters, so a subclass that overrides one
     * of those setters has it run during construction.
     */
    public ReadOptions(EncodeType source, boolean throwOnInvalidText, boolean checksumAlwaysShow, TriStateOption checksumOption, int pageIndex, TextEncoding palette, SymbolType filter, ErrorCorrectionLevel2 decoder, SymbolVersion2 codec, SequenceInfo profile) {
        this.setSource(source);
        this.setThrowOnInvalidText(throwOnInvalidText);
        this.setChecksumAlwaysShow(checksumAlwaysShow);
        this.setChecksumOption(checksumOption);
        this.setPageIndex(pageIndex);
        this.setPalette(palette);
        this.setFilter(filter);
        this.setDecoder(decoder);
        this.setCodec(codec);
        // profile is assigned directly, not through setProfile, so an override of setProfile is
        // not called here.
        this.profile = profile;
    }

    public ErrorCorrectionLevel2 getDecoder() {
        return this.decoder;
    }

    public void setDecoder(ErrorCorrectionLevel2 value) {
        this.decoder = value;
    }

    public TextEncoding getPalette() {
        return this.palette;
    }

    public void setPalette(TextEncoding value) {
        this.palette = value;
    }

    public SymbolType getFilter() {
        return this.filter;
    }

    public void setFilter(SymbolType value) {
        this.filter = value;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(int value) {
        this.pageIndex = value;
    }

    public SymbolVersion2 getCodec() {
        return this.codec;
    }

    public void setCodec(SymbolVersion2 value) {
        this.codec = value;
    }

    public SequenceInfo getProfile() {
        return this.profile;
    }

    public void setProfile(SequenceInfo value) {
        this.profile = value;
    }
}
