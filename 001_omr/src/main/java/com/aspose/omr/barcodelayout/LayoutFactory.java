/*
 * Maps a barcode type to the layout object that fills in its GraphicSettings. createLayout
 * compares the argument with BarcodeTypes constants one after another using equals, and on the
 * first match it returns a new instance of that layout class. A type that matches no branch ends
 * in an OmrException naming the symbology. Several types share one layout class. Adding a type
 * therefore means one more branch here and, if needed, a new LayoutProvider subclass.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.exceptions3.OmrException;

public class LayoutFactory {

    /**
     * barcodeType must not be null, because the first comparison calls equals on it and a null
     * argument ends in a NullPointerException. Each successful call allocates a new layout, and
     * nothing is cached here.
     */
    public static LayoutProvider createLayout(EncodeType barcodeType) {

        // The first matching branch returns, so later branches are never reached for that type.
        // AustraliaPost, for example, stops here with a TextBlockLabel. LongDigitsLayout,
        // SixDigitNarrowLayout, TallNarrowLayout and TenDigitLayout all extend TextBlockLabel.
        if (barcodeType.equals(BarcodeTypes.AustraliaPost)) {
            return new TextBlockLabel();
        }
        if (barcodeType.equals(BarcodeTypes.Code39)) {
            return new SideLabel();
        }
        if (barcodeType.equals(BarcodeTypes.Code39FullAscii)) {
            return new StripLabel();
        }
        if (barcodeType.equals(BarcodeTypes.Code93)) {
            return new WideFrameLabel();
        }
        if (barcodeType.equals(BarcodeTypes.Codabar)) {
            return new BorderLabel();
        }
        if (barcodeType.equals(BarcodeTypes.Code11)) {
            return new FrameLabel();
        }
        if (barcodeType.equals(BarcodeTypes.Code128)) {
            return new HeaderLabel();
        }
        if (barcodeType.equals(BarcodeTypes.GS1Code128)) {
            return new Gs1BaseLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear9)) {
            // Linear9 gets SupplementBaseLayout. SevenDigitLayout, which is returned for UPCE,
            // builds on it, so a change to SupplementBaseLayout affects both types.
            return new SupplementBaseLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear8)) {
            return new SupplementLayout();
        }
        // Two types share one branch and so one layout class. A change to BaseLayout changes the
        // output for both Interleaved2of5 and ItalianPost25.
        if (barcodeType.equals(BarcodeTypes.Interleaved2of5) || barcodeType.equals(BarcodeTypes.ItalianPost25)) {
            return new BaseLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear15)) {
            return new Isbn13Layout();
        }
        if (barcodeType.equals(BarcodeTypes.ISMN)) {
            return new Ean8Layout();
        }
        if (barcodeType.equals(BarcodeTypes.ISSN)) {
            return new Upc977Layout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear23)) {
            return new LongNumberLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear24)) {
            return new NumericSixLayout();
        }
        // Pdf417 and MacroPdf417 both get FlaggedLayout. It starts from the BaseBarLayout
        // defaults, sets a margin ratio of 3 and switches the margin off.
        if (barcodeType.equals(BarcodeTypes.Pdf417) || barcodeType.equals(BarcodeTypes.MacroPdf417)) {
            return new FlaggedLayout();
        }
        if (barcodeType.equals(BarcodeTypes.MicroPdf417)) {
            return new CompactLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix82)) {
            return new Gtin13AltLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix2of5)) {
            return new PortraitLayout();
        }
        if (barcodeType.equals(BarcodeTypes.DataLogic2of5)) {
            return new NarrowLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear25)) {
            return new WideBarcodeLayout();
        }
        if (barcodeType.equals(BarcodeTypes.OneCode)) {
            return new LongDigitsLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear29)) {
            return new Upce8Layout();
        }
        if (barcodeType.equals(BarcodeTypes.Pharmacode)) {
            // Pharmacode gets CompactSixLayout, a layout with no base class that sets its own
            // six-digit text, a 6 mm background and a 0.5 mm foreground.
            return new CompactSixLayout();
        }
        // Planet and Postnet share TallNarrowLayout, which keeps TextBlockLabel's settings and
        // only moves the position to 45, 226 px.
        if (barcodeType.equals(BarcodeTypes.Planet) || barcodeType.equals(BarcodeTypes.Postnet)) {
            return new TallNarrowLayout();
        }
        if (barcodeType.equals(BarcodeTypes.DutchKIX)) {
            return new ShortCodeLayout();
        }
        if (barcodeType.equals(BarcodeTypes.AustralianPosteParcel)) {
            return new TitledLabel();
        }
        if (barcodeType.equals(BarcodeTypes.Linear30)) {
            return new SixDigitTallLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Postal42)) {
            return new TenDigitLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear11)) {
            // Linear11 and Linear12 form a pair. Gs1Gtin14Layout extends Sscc18Layout, so a change
            // to Sscc18Layout's background or font reaches both types.
            return new Gs1Gtin14Layout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear12)) {
            return new Sscc18Layout();
        }
        if (barcodeType.equals(BarcodeTypes.Standard2of5)) {
            return new MediumLayout();
        }
        if (barcodeType.equals(BarcodeTypes.SwissPostParcel)) {
            return new CodeLabelLarge();
        }
        if (barcodeType.equals(BarcodeTypes.UPCA)) {
            return new CodeLabelSmall();
        }
        if (barcodeType.equals(BarcodeTypes.UPCE)) {
            return new SevenDigitLayout();
        }
        if (barcodeType.equals(BarcodeTypes.SingaporePost)) {
            return new SixDigitNarrowLayout();
        }
        if (barcodeType.equals(BarcodeTypes.DeutschePostIdentcode)) {
            return new Code11Layout();
        }
        if (barcodeType.equals(BarcodeTypes.DeutschePostLeitcode)) {
            return new Code13Layout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear22)) {
            return new NarrowPortraitLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear26)) {
            return new TallAlphaNumLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear10)) {
            return new Gtin13Layout();
        }
        if (barcodeType.equals(BarcodeTypes.PatchCode)) {
            return new PatchCodeLayout();
        }
        if (barcodeType.equals(BarcodeTypes.DatabarOmniDirectional)) {
            return new GtinCompactLayout();
        }
        if (barcodeType.equals(BarcodeTypes.DatabarTruncated)) {
            return new GtinCompactAltLayout();
        }
        if (barcodeType.equals(BarcodeTypes.DatabarLimited)) {
            return new GtinSmallLayout();
        }
        if (barcodeType.equals(BarcodeTypes.DatabarExpanded)) {
            return new GtinWideAltLayout();
        }
        if (barcodeType.equals(BarcodeTypes.DatabarStacked)) {
            return new GtinWideLayout();
        }
        if (barcodeType.equals(BarcodeTypes.DatabarExpandedStacked)) {
            return new TallGtinLayout();
        }
        if (barcodeType.equals(BarcodeTypes.DatabarStackedOmniDirectional)) {
            return new GtinShortLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix35)) {
            return new GridLabel();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix81)) {
            return new Gs1AltLayout();
        }
        if (barcodeType.equals(BarcodeTypes.DataMatrix)) {
            return new SquareMatrixLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix34)) {
            return new PlainSquareLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix56)) {
            return new MatrixSmallLayout();
        }
        if (barcodeType.equals(BarcodeTypes.GS1DataMatrix)) {
            return new SquareTextLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Code32)) {
            return new NumberLabel();
        }
        if (barcodeType.equals(BarcodeTypes.Code16K)) {
            return new TaggedLabel();
        }
        if (barcodeType.equals(BarcodeTypes.CodablockF)) {
            return new TallBoxLabel();
        }
        if (barcodeType.equals(BarcodeTypes.GS1CodablockF)) {
            return new Gtin14Layout();
        }
        if (barcodeType.equals(BarcodeTypes.DotCode)) {
            return new Gs1MatrixLayout();
        }
        if (barcodeType.equals(BarcodeTypes.MaxiCode)) {
            return new RatioBarLayout();
        }
        if (barcodeType.equals(BarcodeTypes.UpcaGs1Code128Coupon)) {
            // ExtendedLayout extends CodeLabelSmall, the layout returned for UPCA, so edits to
            // that class also change this coupon layout.
            return new ExtendedLayout();
        }
        if (barcodeType.equals(BarcodeTypes.UpcaGs1DatabarCoupon)) {
            return new CodeLabelWithText();
        }
        if (barcodeType.equals(BarcodeTypes.Mailmark)) {
            return new PostalMarkLayout();
        }
        if (barcodeType.equals(BarcodeTypes.GS1CompositeBar)) {
            return new CodeWithAddOnLayout();
        }
        // Linear68 and Linear69 are separate branches that return the same class. The same holds
        // for Matrix70 to Matrix72, for Linear73 and Linear74, and for Matrix75 to Matrix77. Each
        // call still gets its own new instance.
        if (barcodeType.equals(BarcodeTypes.Linear68)) {
            return new Code128Layout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear69)) {
            return new Code128Layout();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix70)) {
            return new LotDataMatrixLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix71)) {
            return new LotDataMatrixLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix72)) {
            return new LotDataMatrixLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Linear73)) {
            return new ChecksumLayout600();
        }
        if (barcodeType.equals(BarcodeTypes.Linear74)) {
            return new ChecksumLayout600();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix75)) {
            return new DataMatrixLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix76)) {
            return new DataMatrixLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix77)) {
            return new DataMatrixLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix78)) {
            return new Gs1Layout();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix79)) {
            return new FramedLayout();
        }
        if (barcodeType.equals(BarcodeTypes.Matrix80)) {
            return new ExtendedGs1Layout();
        }
        // RectMicroQR gets SquareLayout2, which keeps the BaseBarLayout defaults with a 150, 150
        // px offset. That matches PlainSquareLayout, which is returned for Matrix34.
        if (barcodeType.equals(BarcodeTypes.RectMicroQR)) {
            return new SquareLayout2();
        }
        if (barcodeType.equals(BarcodeTypes.MicroQR)) {
            return new SquareLayout();
        }

        // Reached only when no branch matched. The type's getName() is passed as the single
        // argument for the {0} placeholder in the message.
        throw new OmrException(StringHelper.format("Symbology {0} is not supported", new Object[]{barcodeType.getName()}));
    }

}
