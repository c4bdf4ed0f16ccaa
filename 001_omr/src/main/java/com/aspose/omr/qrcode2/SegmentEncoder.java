package com.aspose.omr.qrcode2;

import java.util.List;

/// 
/// Interface for segment encoders.
/// All QR encoders should generate encode method, that takes input string representing data and encodes it to produce byte
/// array representing part of QR symbol.
/// 
interface SegmentEncoder
{
    ///   Data to be encoded.
    ///<returns>
    ///Byte array with encoded bits.
    ///</returns>
    List<Byte> encode(String data);
}
