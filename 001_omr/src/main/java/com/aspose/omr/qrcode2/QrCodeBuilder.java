package com.aspose.omr.qrcode2;

import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MicroQrVersion;
import com.aspose.omr.barcode4.TextEncoding;
import com.aspose.omr.bitmap4.ByteBitmap;

import java.util.List;

/// 
/// Simple builder class to provide access for building MicroQR codes in main project.
/// 
public class QrCodeBuilder 
{
    /// 
    /// Generate MicroQR symbol corresponding to the <see cref="barcodeText" /> string.
    /// 
    /// Text encoding. Used for ECI designators encoding.
    /// Microqr code version number.
    /// Error correction level.
    /// QR code data.
    public static ByteBitmap encode(TextEncoding encoding, MicroQrVersion version, ErrorCorrectionLevel2 level, String barcodeText)
    {
        List<QrSegment> segments = SegmentEncoder2.encode(encoding, 3, barcodeText);
        // Throws OmrException for an unsupported version and level pair or for data too long even
        // for M4.
        QrEncoder.EncodeContext encodeInfo = new MicroQrEncoder().encode(segments, version.getValue(), level);
        //generate matrix
        QrMatrixBuilder matrixBuilder = new QrMatrixBuilder();
        // prepareMatrix must run on encodeInfo before the matrix is built.
        matrixBuilder.prepareMatrix(encodeInfo);
        QrMatrixBuilder termBuilder = new QrMatrixBuilder();
        // The symbol is built with the fixed default mask, not a mask chosen per symbol.
        return  termBuilder.buildMatrix(encodeInfo, QrSpec.defaultMask);
    }
}
