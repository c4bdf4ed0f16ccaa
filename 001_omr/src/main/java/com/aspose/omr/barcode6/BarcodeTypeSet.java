/*
 * Groups eleven per-symbology detail objects for one barcode. The package constructors either
 * build each one from the same Barcode or copy each one from another set. equals and hashCode
 * combine all eleven, and toString lists only the non-empty ones after an "Extended:" prefix.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.model.Barcode;

public final class BarcodeTypeSet {

    /**
     * Both constructors assign all eleven fields, so none is null after construction, and equals,
     * hashCode and toString rely on that.
     */
    private ChecksumValue oneD;

    public ChecksumValue getOneD() {
        return this.oneD;
    }

    private CodeList code128;

    public CodeList getCode128() {
        return this.code128;
    }

    private SegmentInfo qr;

    public SegmentInfo getQr() {
        return this.qr;
    }

    private FileSegmentInfo pdf417;

    public FileSegmentInfo getPdf417() {
        return this.pdf417;
    }

    private TwoDComponentOptions dataBar;

    public TwoDComponentOptions getDataBar() {
        return this.dataBar;
    }

    private MaxiCodeOptions maxiCode;

    public MaxiCodeOptions getMaxiCode() {
        return this.maxiCode;
    }

    private ReaderInitializationInfo dotCode;

    public ReaderInitializationInfo getDotCode() {
        return this.dotCode;
    }

    private BarcodeProgrammingInfo dataMatrix;

    public BarcodeProgrammingInfo getDataMatrix() {
        return this.dataMatrix;
    }

    private AztecMetadata aztec;

    public AztecMetadata getAztec() {
        return this.aztec;
    }

    private DualBarcodeValue gs1Composite;

    public DualBarcodeValue getGs1Composite() {
        return this.gs1Composite;
    }

    private CodabarOptions codabar;

    public CodabarOptions getCodabar() {
        return this.codabar;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BarcodeTypeSet)) {
            return false;
        }
        BarcodeTypeSet other = (BarcodeTypeSet) obj;
        // Each pair is compared with that type's own equals. For example, two AztecMetadata
        // objects that are both empty count as equal even if their stored values differ.
        return this.oneD.equals(other.oneD)
                && this.code128.equals(other.code128)
                && this.qr.equals(other.qr)
                && this.pdf417.equals(other.pdf417)
                && this.dataBar.equals(other.dataBar)
                && this.maxiCode.equals(other.maxiCode)
                && this.dotCode.equals(other.dotCode)
                && this.dataMatrix.equals(other.dataMatrix)
                && this.aztec.equals(other.aztec)
                && this.gs1Composite.equals(other.gs1Composite)
                && this.codabar.equals(other.codabar);
    }

    @Override
    public int hashCode() {
        // XOR of all eleven hashes seeded with 19. Equal sets give equal hashes as long as each
        // part's hashCode agrees with its equals.
        return 19 ^ this.oneD.hashCode() ^ this.code128.hashCode() ^
                this.qr.hashCode() ^ this.pdf417.hashCode() ^
                this.dataBar.hashCode() ^ this.maxiCode.hashCode() ^
                this.dotCode.hashCode() ^ this.dataMatrix.hashCode() ^
                this.aztec.hashCode() ^ this.gs1Composite.hashCode() ^
                this.codabar.hashCode();
    }

    @Override
    public String toString() {
        // Names are added in a fixed order, each with a leading space. For example, if only qr and
        // aztec are non-empty, ext becomes " QR Aztec" and the result is "Extended: QR Aztec".
        msStringBuilder result = new msStringBuilder();
        if (!this.oneD.isEmpty()) result.append(" 1D");
        if (!this.code128.isEmpty()) result.append(" Code128");
        if (!this.qr.isEmpty()) result.append(" QR");
        if (!this.pdf417.isEmpty()) result.append(" Pdf417");
        if (!this.dataBar.isEmpty()) result.append(" DataBar");
        if (!this.maxiCode.isEmpty()) result.append(" MaxiCode");
        if (!this.dotCode.isEmpty()) result.append(" DotCode");
        if (!this.dataMatrix.isEmpty()) result.append(" DataMatrix");
        if (!this.aztec.isEmpty()) result.append(" Aztec");
        if (!this.gs1Composite.isEmpty()) result.append(" GS1CompositeBar");
        if (!this.codabar.isEmpty()) result.append(" Codabar");
        String ext = result.toString();
        // When every part is empty the result is an empty string rather than a bare "Extended:".
        String str = StringHelper.isNullOrEmpty(ext) ? StringHelper.EMPTY : StringHelper.concat(new String[]{"Extended:", ext});
        return str;
    }

    /**
     * Each detail constructor gets the whole Barcode. AztecMetadata, for one, fills itself only
     * when the barcode is a LinearBarcodeSettings.
     */
    BarcodeTypeSet(Barcode barcode) {
        this.oneD = new ChecksumValue(barcode);
        this.code128 = new CodeList(barcode);
        this.qr = new SegmentInfo(barcode);
        this.pdf417 = new FileSegmentInfo(barcode);
        this.dataBar = new TwoDComponentOptions(barcode);
        this.maxiCode = new MaxiCodeOptions(barcode);
        this.dotCode = new ReaderInitializationInfo(barcode);
        this.dataMatrix = new BarcodeProgrammingInfo(barcode);
        this.aztec = new AztecMetadata(barcode);
        this.gs1Composite = new DualBarcodeValue(barcode);
        this.codabar = new CodabarOptions(barcode);
    }

    /**
     * Each part is rebuilt with its own copy constructor, so the new set shares no detail objects
     * with other.
     */
    BarcodeTypeSet(BarcodeTypeSet other) {
        this.oneD = new ChecksumValue(other.oneD);
        this.code128 = new CodeList(other.code128);
        this.qr = new SegmentInfo(other.qr);
        this.pdf417 = new FileSegmentInfo(other.pdf417);
        this.dataBar = new TwoDComponentOptions(other.dataBar);
        this.maxiCode = new MaxiCodeOptions(other.maxiCode);
        this.dotCode = new ReaderInitializationInfo(other.dotCode);
        this.dataMatrix = new BarcodeProgrammingInfo(other.dataMatrix);
        this.aztec = new AztecMetadata(other.aztec);
        this.gs1Composite = new DualBarcodeValue(other.gs1Composite);
        this.codabar = new CodabarOptions(other.codabar);
    }
}// BarcodeTypeSet
