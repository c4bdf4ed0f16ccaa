/*
 * Selects a checksum calculator for a barcode type and hands it the data string, which is only
 * processed when the caller invokes calculate() on the result. There are two parallel entry
 * points: one takes BarcodeType values and compares them with BarcodeType2 constants, and the
 * other takes EncodeType values and compares them with BarcodeTypes constants. Each entry point
 * first rejects null or blank data with a null result and then applies its own exclusion test. It
 * then walks a chain of equals tests that returns at the first match and throws ArgumentException
 * when nothing matches. isUnchecked is a separate static query over EncodeType that creates no
 * calculator.
 */
package com.aspose.omr.checksum;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.EncodeType;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;

/**
 * The class acts as a factory for checksum calculators.
 */
public class ChecksumFactory {

    /**
     * Creates the checksum calculator for the specified encodeType.
     *
     * @param encodeType the encode type.
     * @param data the data.
     * @return the checksum calculator.
     */
    public ChecksumCalculator createCalculator(BarcodeType encodeType, String data) {
        // Null, empty or whitespace-only data gives null rather than a calculator, so callers must
        // treat null as "no checksum". This guard runs before the type is examined, so blank data
        // with any type, even an unmapped one, never throws.
        if (data == null || ("".equals(StringHelper.trim(data)))) {
            return null;
        }

        // PHARMACODE is the only type isNoChecksum accepts, and instantiate has no branch for it,
        // so without this early null that type would end in ArgumentException. A null encodeType
        // fails here with a NullPointerException because isNoChecksum calls equals on it.
        if (ChecksumFactory.isNoChecksum(encodeType)) {
            return null;
        }

        return ChecksumFactory.instantiate(encodeType, data);
    }

    /**
     * Tests the BarcodeType2 constants in order and returns at the first match. Many types share
     * one class: for example, EAN13, UPCA, ITF14, ISBN and SWISS_POST_PARCEL all get
     * WeightedCheckDigit, so the type itself is not passed to the calculator.
     */
    private static ChecksumCalculator instantiate(BarcodeType encodeType, String data) {
        // Repeats the blank-data guard so that this private path returns null on its own;
        // createCalculator has already filtered these inputs before calling it.
        if (data == null || "".equals(StringHelper.trim(data))) {
            return null;
        }

        //Symbologies that use Modulus - 11 Checksum
        if (encodeType.equals(BarcodeType2.CODE11)) {
            return new Mod11Checksum(data);
        }

        //Symbologies that use Modulus - 43 Checksum
        if (encodeType.equals(BarcodeType2.CODE39)) {
            return new Mod43Checksum(data);
        }

        // Symbology that use Code 39 Checksum for Full ASCII encoding
        if (encodeType.equals(BarcodeType2.CODE39_FULL_ASCII)) {
            return new Code39FullAsciiChecksum(data);
        }

        //Symbologies that use Modulus - 47 Checksum
        if (encodeType.equals(BarcodeType2.CODE93)) {
            return new Code93Checksum(data);
        }

        //Symbologies that use Modulus - 103 Checksum
        if (encodeType.equals(BarcodeType2.CODE128)) {
            return new Mod103Checksum(data);
        }
        // GS1_CODE128 gets the same Mod103Checksum as plain CODE128; no separate GS1 calculation
        // is selected.
        if (encodeType.equals(BarcodeType2.GS1_CODE128)) {
            return new Mod103Checksum(data);
        }

        // EAN, SCC, SSCC and UPC symbologies
        if (encodeType.equals(BarcodeType2.EAN8)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.EAN13)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.EAN14)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.SCC14)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.SSCC18)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.UPCA)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.UPCE)) {
            return new WeightedCheckDigit(data);
        }

        // Checksum for 2 of 5 barcode types
        if (encodeType.equals(BarcodeType2.STANDARD_2OF5)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.INTERLEAVED_2OF5)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.MATRIX_2OF5)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.ITALIAN_POST_25)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.IATA_2OF5)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.ITF14)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.ITF6)) {
            return new WeightedCheckDigit(data);
        }

        //Checksum for other barcode types
        if (encodeType.equals(BarcodeType2.MSI)) {
            return new MsiChecksum(data);
        }
        if (encodeType.equals(BarcodeType2.VIN)) {
            return new VinChecksum(data);
        }
        if (encodeType.equals(BarcodeType2.DEUTSCHE_POST_IDENTCODE)) {
            return new DeutschePostIdentcodeChecksum(data);
        }
        // Leitcode is mapped to the Identcode calculator class, so both types get the same check
        // rule.
        if (encodeType.equals(BarcodeType2.DEUTSCHE_POST_LEITCODE)) {
            return new DeutschePostIdentcodeChecksum(data);
        }
        if (encodeType.equals(BarcodeType2.OPC)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.PZN)) {
            return new PznChecksum(data);
        }
        if (encodeType.equals(BarcodeType2.ISSN)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.ISMN)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeType2.ISBN)) {
            return new WeightedCheckDigit(data);
        }
        // Omnidirectional and truncated DataBar share one branch, and both get WeightedCheckDigit.
        if (encodeType.equals(BarcodeType2.DATABAR_OMNI_DIRECTIONAL) || encodeType.equals(BarcodeType2.DATABAR_TRUNCATED)) {
            return new WeightedCheckDigit(data);
        }

        // PassthroughChecksum declares no calculation of its own, so the result for DataBar
        // Limited is whatever CheckDigitBase provides.
        if (encodeType.equals(BarcodeType2.DATABAR_LIMITED)) {
            return new PassthroughChecksum(data);
        }

        // This is the only branch in this overload that returns AlternateCheckDigit.
        if (encodeType.equals(BarcodeType2.DATABAR_EXPANDED)) {
            return new AlternateCheckDigit(data);
        }

        if (encodeType.equals(BarcodeType2.SWISS_POST_PARCEL)) {
            return new WeightedCheckDigit(data);
        }

        // CODE16K is mapped to DoubleMod107Checksum, which returns two check values joined by ';'
        // instead of a single character.
        if (encodeType.equals(BarcodeType2.CODE16K)) {
            return new DoubleMod107Checksum(data);
        }

        if (encodeType.equals(BarcodeType2.CODE32)) {
            return new LuhnCheckDigit(data);
        }

        // The one-argument ModulusChecksum constructor fixes the mode to MOD_16, so Codabar
        // calculators built by this factory never take the Luhn path.
        if (encodeType.equals(BarcodeType2.CODABAR)) {
            return new ModulusChecksum(data);
        }

        // Any non-blank data whose type has no branch above ends here. Adding a symbology
        // therefore needs a new branch, or it fails at runtime.
        throw new ArgumentException("Checksum calculator - unexpected symbology.");
    }

    /**
     * Returns true only for PHARMACODE; every other type continues to instantiate.
     */
    private static boolean isNoChecksum(BarcodeType encodeType) {
        if (encodeType.equals(BarcodeType2.PHARMACODE)) {
            return true;
        }
        return false;
    }

    /*
     * Creates the checksum calculator for the specified encodeType.
     * @param encodeType the encode type.
     * @param data the data.
     * @return the checksum calculator.
     */
    public ChecksumCalculator createCalculator(EncodeType encodeType, String data) {
        // The same blank-data guard as the BarcodeType overload; it runs before isExcluded.
        if (data == null || ("".equals(StringHelper.trim(data)))) {
            return null;
        }

        // isExcluded returns false for every type. With non-blank data this overload therefore
        // always reaches instantiate, and an EncodeType with no branch there throws.
        if (ChecksumFactory.isExcluded(encodeType)) {
            return null;
        }

        return ChecksumFactory.instantiate(encodeType, data);

    }

    /**
     * Maps EncodeType values from BarcodeTypes. Compared with the BarcodeType2 overload, it adds
     * AustralianPosteParcel, the two stacked DataBar types and the *Based types. DatabarExpanded gets
     * WeightedCheckDigit here rather than AlternateCheckDigit.
     */
    private static ChecksumCalculator instantiate(EncodeType encodeType, String data) {
        // A second blank check so that this private method returns null for blank data even when
        // called on its own.
        if (data == null || "".equals(StringHelper.trim(data))) {
            return null;
        }

        //Symbologies that use Modulus - 11 Checksum
        if (encodeType.equals(BarcodeTypes.Code11)) {
            return new Mod11Checksum(data);
        }

        //Symbologies that use Modulus - 43 Checksum
        if (encodeType.equals(BarcodeTypes.Code39)) {
            return new Mod43Checksum(data);
        }

        // Symbology that use Code 39 Checksum for Full ASCII encoding
        if (encodeType.equals(BarcodeTypes.Code39FullAscii)) {
            return new Code39FullAsciiChecksum(data);
        }


        //Symbologies that use Modulus - 47 Checksum
        if (encodeType.equals(BarcodeTypes.Code93)) {
            return new Code93Checksum(data);
        }

        //Symbologies that use Modulus - 103 Checksum
        if (encodeType.equals(BarcodeTypes.Code128)) {
            return new Mod103Checksum(data);
        }
        if (encodeType.equals(BarcodeTypes.GS1Code128)) {
            return new Mod103Checksum(data);
        }

        // EAN, SCC, SSCC, UPC, ISBN, ISSN and ISMN symbologies
        if (encodeType.equals(BarcodeTypes.Linear8)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.Linear9)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.Linear10)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.Linear11)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.Linear12)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.UPCA)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.UPCE)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.Linear15)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.ISSN)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.ISMN)) {
            return new WeightedCheckDigit(data);
        }


        // Checksum for 2 of 5 barcode types
        if (encodeType.equals(BarcodeTypes.Standard2of5)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.Interleaved2of5)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.Matrix2of5)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.ItalianPost25)) {
            return new WeightedCheckDigit(data);
        }
        if(encodeType.equals(BarcodeTypes.Linear22)) {
            return new WeightedCheckDigit(data);
        }
        if(encodeType.equals(BarcodeTypes.Linear23)) {
            return new WeightedCheckDigit(data);
        }
        if(encodeType.equals(BarcodeTypes.Linear24)) {
            return new WeightedCheckDigit(data);
        }
        // Linear25 and Linear26 leave the weighted group and get MsiChecksum and VinChecksum
        // respectively.
        if(encodeType.equals(BarcodeTypes.Linear25)) {
            return new MsiChecksum(data);
        }
        if(encodeType.equals(BarcodeTypes.Linear26)) {
            return new VinChecksum(data);
        }

        //Checksum for other barcode types
        if(encodeType.equals(BarcodeTypes.DeutschePostIdentcode)) {
            return new DeutschePostIdentcodeChecksum(data);
        }
        if(encodeType.equals(BarcodeTypes.DeutschePostLeitcode)) {
            return new DeutschePostIdentcodeChecksum(data);
        }
        if(encodeType.equals(BarcodeTypes.Linear29)) {
            return new WeightedCheckDigit(data);
        }
        // Linear30 is the only EncodeType mapped to PznChecksum.
        if(encodeType.equals(BarcodeTypes.Linear30)) {
            return new PznChecksum(data);
        }
        if(encodeType.equals(BarcodeTypes.AustralianPosteParcel)) {
            return new WeightedCheckDigit(data);
        }

        if (encodeType.equals(BarcodeTypes.DatabarOmniDirectional)
                || encodeType.equals(BarcodeTypes.DatabarTruncated)) {
            return new WeightedCheckDigit(data);
        }

        if (encodeType.equals(BarcodeTypes.DatabarLimited)) {
            return new PassthroughChecksum(data);
        }
        if (encodeType.equals(BarcodeTypes.DatabarExpanded)) {
            return new WeightedCheckDigit(data);
        }
        // Both stacked DataBar variants share one branch with WeightedCheckDigit.
        if (encodeType.equals(BarcodeTypes.DatabarStacked) || encodeType.equals(BarcodeTypes.DatabarStackedOmniDirectional)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.SwissPostParcel)) {
            return new WeightedCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.Code16K)) {
            return new DoubleMod107Checksum(data);
        }
        if (encodeType.equals(BarcodeTypes.Code32)) {
            return new LuhnCheckDigit(data);
        }
        if (encodeType.equals(BarcodeTypes.Codabar)) {
            return new ModulusChecksum(data);
        }
        // The primary (68, 69) and secondary (73, 74) Code39 and Code128 based types use mod 43 and
        // mod 103, the same as plain Code39 and Code128.
        if (encodeType.equals(BarcodeTypes.Linear68)) {
            return new Mod43Checksum(data);
        }
        if (encodeType.equals(BarcodeTypes.Linear69)) {
            return new Mod103Checksum(data);
        }
        if (encodeType.equals(BarcodeTypes.Linear73)) {
            return new Mod43Checksum(data);
        }
        if (encodeType.equals(BarcodeTypes.Linear74)) {
            return new Mod103Checksum(data);
        }

        // This is reached for any EncodeType without a branch above, because isExcluded never
        // filters a type out first.
        throw new ArgumentException("Checksum calculator - unexpected symbology.");
    }

    /**
     * Ignores its argument and returns false, so createCalculator(EncodeType, String) returns null
     * only for blank data.
     */
    private static boolean isExcluded(EncodeType encodeType) {
        return false;
    }

    /**
     * Determines whether the specified type of the encode is unchecked.
     *
     * @param encodeType the encode type.
     * @return <c>true</c> if the specified type of the encode is unchecked; otherwise, <c>false</c>.
     */
    public static boolean isUnchecked(EncodeType encodeType) {
        // The flag starts false and is set to true only when encodeType equals one of the types
        // tested below. The method therefore returns true for Code93, Code128, GS1Code128, Linear8
        // to Linear12, Linear15, UPCA, UPCE, SwissPostParcel and AustralianPosteParcel, and false
        // for every other type, such as Code39 or the DataBar types.
        boolean isChecksumNeeded = false;

        // Each test is an independent if with no early return, and a match only sets the flag, so
        // the order of the tests does not change the result. A null encodeType throws
        // NullPointerException here.
        if (encodeType.equals(BarcodeTypes.Code93)) {
            isChecksumNeeded = true;
        }
        if (encodeType.equals(BarcodeTypes.Code128)) {
            isChecksumNeeded = true;
        }
        if (encodeType.equals(BarcodeTypes.GS1Code128)) {
            isChecksumNeeded = true;
        }
        if (encodeType.equals(BarcodeTypes.Linear10)) {
            isChecksumNeeded = true;
        }
        if (encodeType.equals(BarcodeTypes.Linear11)) {
            isChecksumNeeded = true;
        }
        if (encodeType.equals(BarcodeTypes.Linear12)) {
            isChecksumNeeded = true;
        }
        if (encodeType.equals(BarcodeTypes.SwissPostParcel)) {
            isChecksumNeeded = true;
        }
        if (encodeType.equals(BarcodeTypes.AustralianPosteParcel)) {
            isChecksumNeeded = true;
        }
        if (encodeType.equals(BarcodeTypes.Linear9)) {
            isChecksumNeeded = true;
        }
        if (encodeType.equals(BarcodeTypes.Linear8)) {
            isChecksumNeeded = true;
        }
        if (encodeType.equals(BarcodeTypes.Linear9)) {
            isChecksumNeeded = true;
        }
        if (encodeType.equals(BarcodeTypes.UPCA)) {
            isChecksumNeeded = true;
        }
        if (encodeType.equals(BarcodeTypes.UPCE)) {
            isChecksumNeeded = true;
        }
        if (encodeType.equals(BarcodeTypes.Linear15)) {
            isChecksumNeeded = true;
        }

        // The returned value is the isChecksumNeeded flag itself, so true means the type is one of
        // those listed above.
        return isChecksumNeeded;
    }
}
