/*
 * Applies MicroQR rules to QR segment encoding: it checks which version and error-level pairs are
 * allowed, picks the smallest starting version that the error level and the segment kinds permit,
 * and moves to the next version until M4, after which it fails. It also builds each segment header
 * from the spec tables. ECI, FNC1 and structured-append features are refused by throwing
 * OmrException, both while scanning segments and in the dedicated hooks.
 */
package com.aspose.omr.qrcode2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MicroQrVersion;
import com.aspose.omr.barcode4.SequenceInfo;
import com.aspose.omr.textcodec.BitUtils;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions3.OmrException;

/// <summary>
/// MicroQr segment encoder implementation class.
/// </summary>
class MicroQrEncoder extends QrSegmentEncoder {

    /**
     * The checks run in order: level H fails for any version, then Q fails unless the version is
     * M4 or AUTO, then M1 fails for anything but L. For example, M2 with Q stops at the second
     * check, and M1 with M stops at the third.
     */
    @Override
    protected void prepare(int version,ErrorCorrectionLevel2 level)
    {
        if(level ==ErrorCorrectionLevel2.LEVEL_H)
        {
            throw new OmrException("MicroQR barcode does not support error correction Level H.");
        }
        // AUTO passes here because the version is chosen later, and getInitialVersion raises a Q
        // request to at least M4.
        if(version !=MicroQrVersion.M4.getValue() && version !=MicroQrVersion.AUTO.getValue() && level ==ErrorCorrectionLevel2.LEVEL_Q)
        {
            throw new OmrException("Error correction Level Q for MicroQR barcodes can be used only with version M4.");
        }
        if(version ==MicroQrVersion.M1.getValue() && level !=ErrorCorrectionLevel2.LEVEL_L)
        {
            throw new OmrException("MicroQR barcode with version M1 supports only error correction Level L.");
        }
    }

    /**
     * Starts from M1 and only ever raises the result by taking the larger value, so it returns the
     * highest minimum demanded by the level or by any segment. For example, level M with one Bytes
     * segment gives max(M2, M3) = M3.
     */
    @Override
    protected int getInitialVersion(ObjectList<QrSegment> segments, ErrorCorrectionLevel2 level)  {
        int version = MicroQrVersion.M1.getValue(); //initial version for M1 barcode

        //detect version from error level
        switch (level)
        {
            case LEVEL_M:
                version = Math.max(version, MicroQrVersion.M2.getValue());
            break;

            case LEVEL_Q:
                version = Math.max(version, MicroQrVersion.M4.getValue());
            break;

            case LEVEL_H:
                throw new OmrException("Unsupported Error Level H for MicroQR barcode.");

            default:
            break;
        }

        //detect version from encoding mode
        for (int i = 0; i < segments.size(); i++)
        {
            QrSegment segment = segments.get(i);
            // Numeric data, EciTerminator and EciData segments match no case, so they leave the
            // version unchanged.
            switch(segment.getType())
            {
                case EciHeader:
                    throw new OmrException("Impossible to Encode MicroQR as ECI designator.");
                case FNC1_FirstPos:
                    throw new OmrException("Impossible to Encode MicroQR as FNC1  first position.");
                case FNC1_SecondPos:
                    throw new OmrException("Impossible to Encode MicroQR as FNC1  second position.");
                case UtfWithBomHeader:
                    version = MathHelper.max(version, MicroQrVersion.M3.getValue());
                    break;

                case StructuredAppendHeader:
                    throw new OmrException("Impossible to Encode MicroQR with structured append mode.");
                case Data:
                switch (segment.getMode())
                {
                    case AlphaNumeric:
                        version = MathHelper.max(version, MicroQrVersion.M2.getValue());
                        break;

                    case Bytes:
                        version = MathHelper.max(version, MicroQrVersion.M3.getValue());
                        break;

                    case Kanji:
                        version = MathHelper.max(version, MicroQrVersion.M3.getValue());
                        break;
                }
                break;
            }
        }
        return version;
    }

    @Override
    protected int getDataCapacity(int version, ErrorCorrectionLevel2 level) {
        // The capacity comes from the MicroQR spec entry for this exact version and level pair.
        return QrSpec.QrSpecFactory.getInstance().getSpec(BarcodeTypes.MicroQR, version, level).getCapacity();
    }


    @Override
    protected QrEncoder.EncodeContext createSymbol(int version, boolean extended, ErrorCorrectionLevel2 errorCorrectionLevel2, int maskIndex) {
        // The extended flag and maskIndex are ignored; the context records only the symbol type,
        // version and level.
        return new QrEncoder.EncodeContext(BarcodeTypes.MicroQR, version, errorCorrectionLevel2);
    }

    @Override
    protected ObjectList<Byte> encodeHeader(int version, Mode mode, int length)
    {
        ObjectList<Byte> bits = new ObjectList<Byte>();
        // The version limits are checked before any bits are written, so no partial header is
        // returned for an unsupported mode.
        if(version ==MicroQrVersion.M1.getValue() && mode !=Mode.Numeric)
        {
            throw new OmrException("MicroQR with version M1 supports only numeric data.");
        }
        if(version ==MicroQrVersion.M2.getValue() && mode !=Mode.Numeric && mode !=Mode.AlphaNumeric)
        {
            throw new OmrException("MicroQR with version M2 supports only numeric and alphanumeric data.");
        }

        // An M1 symbol writes no mode indicator, so its header is only the character count. Other
        // versions first write the mode's indicator from microModeIndicators, sized by
        // getModeIndicatorLength.
        if(version !=MicroQrVersion.M1.getValue())
        {
            bits.addRange(ArrayBase.toList(ArrayBase.getUnderlyingValue(BitUtils.toBits(QrSpec.microModeIndicators[mode.getValue()], getModeIndicatorLength(version)))));
        }
        // The segment length is written in the count width for this version and mode, which
        // getCharCountBits may reject.
        bits.addRange(ArrayBase.toList(ArrayBase.getUnderlyingValue(BitUtils.toBits(length, getCharCountBits(version, mode)))));
        return bits;
    }

    @Override
    protected int nextVersion(int version)
     {
        // M4 is the last version, so an overflow at M4 fails instead of advancing.
        if(version ==MicroQrVersion.M4.getValue())
        {
            throw new OmrException("Data lenght is too big for MicodeQR barcode.");
        }

        return ++version;
    }

    @Override
    protected int getModeIndicatorLength(int version)
    {
        return QrSpec.modeIndicatorBits[version];
    }

    @Override
    protected int getCharCountBits(int version, Mode mode)
    {
        int bits =  QrSpec.microCompactionBits[version][mode.getValue()];
        // A negative table entry marks a mode that this version cannot hold, which turns a table
        // lookup into an explicit error.
        if( bits < 0)
        {
            throw new OmrException("Unsupported compaction type with selected version for MicroQR barcode.");
        }
        return bits;
    }

    /**
     * This hook and the four after it always throw. They match the segment types that
     * getInitialVersion already rejects.
     */
    @Override
    protected int getEciModeBits()
    {
        throw new OmrException("Impossible to Encode MicroQR as ECI designator.");
    }

    @Override
    protected int getFnc1FirstModeBits()
    {
        throw new OmrException("Impossible to Encode MicroQR as FNC1  first position.");
    }

    @Override
    protected int getFnc1SecondModeBits()
    {
        throw new OmrException("Impossible to Encode MicroQR as FNC1 second position.");
    }

    @Override
    protected ObjectList<Byte> encodeFnc1Second()
    {
        throw new OmrException("Impossible to Encode MicroQR as FNC1 second position.");
    }

    @Override
    protected ObjectList<Byte> encodeStructuredAppendHeader(SequenceInfo info)
    {
        throw new OmrException("Impossible to Encode MicroQR with structured append mode.");
    }
}
