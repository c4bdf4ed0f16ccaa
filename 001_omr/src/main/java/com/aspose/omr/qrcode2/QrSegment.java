package com.aspose.omr.qrcode2;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.SequenceInfo;

import java.util.List;

/// 
/// Represent individual QR segments. A simple QR code usually consists of a single QR segments,
/// which is created from the input string. But if the input string consist of different parts,
/// encoded differently (Eg: one part numeric and another part alphanumeric), each part is
/// represented by a separate QR segment.
/// 
class QrSegment
{
    /// 
    /// Gets QR segment type.
    /// 
    public SegmentType getType()
    {
        return type;
    }

    private void setType(SegmentType value)
    {
        type = value;
    }

    /// 
    /// Segment type, used to control symbol encoding flow for engine.
    /// 
    private SegmentType type = SegmentType.Data;

    /// 
    /// Gets structured append header parameters when AppendHeader mode is applied.
    /// 
    public SequenceInfo getAppendHeader()
    {
        return appendHeader;
    }

    private void setAppendHeader(SequenceInfo value)
    {
        appendHeader = value;
    }

    private SequenceInfo appendHeader;

    /// 
    /// Gets encoding mode for segment.
    /// 
    public Mode getMode()
    {
        return mode;
    }

    public void setMode(Mode value)
    {
        mode = value;
    }

    private Mode mode = Mode.None;

    /// 
    /// Gets ECI header value for processed segment.
    /// 
    public int getEciValue()
    {
        return eciValue;
    }

    private void setEciValue(int value)
    {
        eciValue = value;
    }

    private int eciValue;

    /// 
    /// Gets text encoding for segment.
    /// 
    public Encoding getEncoding()
    {
        return encoding;
    }

    private void setEncoding(Encoding value)
    {
        encoding = value;
    }

    private Encoding encoding;

    /// 
    /// Gets data stored in segment as raw string data.
    /// 
    public String getData()
    {
        return data;
    }

    public void setData(String value)
    {
        data = value;
    }

    private String data;
    /// 
    /// Gets data encoder for processed segment.
    /// 
    public SegmentEncoder encoder;

    /// 
    /// Encode data chunk stored in segment data and retrieve result as byte array of raw bits.
    /// <returns>Byte array with encoded bits.</returns>
    /// <exception cref="IllegalArgumentException" />
    public List<Byte> encode()
    {
        // Both an encoder and non-empty text are required, so header-only segments (ECI, BOM,
        // structured append, FNC1 first) always throw here.
        if (encoder != null && !(StringHelper.isNullOrEmpty(data)))
        {
            return encoder.encode(data);
        }
        throw new IllegalArgumentException("QR encoding error! Data segment is incorrect.");
    }

    /// 
    /// Check if segment contains the same encoder as current.
    /// 
    /// True if current and inspected segments have same encoder types.
    public boolean hasSameEncoder(QrSegment segment)
    {
        // Compares encoder runtime classes, not instances; throws NullPointerException if either
        // segment has no encoder.
        return encoder.getClass().equals(segment.encoder.getClass());
    }

    /// 
    /// Concatenate current segment data with target segment data, to apply the same encoder in more confdensed way.
    /// 
    /// Target segment to concatenate (string data).
    public QrSegment concat(QrSegment target)
    {
        // The merged mode is whichever has the larger Mode value, e.g. values 1 and 2 give the
        // mode with value 2.
        Mode resultMode = Mode.fromValue(Math.max(getMode().getValue(), target.getMode().getValue()));
        String newData = data + target.data;
        // The result always has type Data and keeps this segment's encoder; the target's encoder
        // is dropped.
        return new QrSegment(SegmentType.Data, newData, encoder, resultMode);
    }

    /// 
    /// Initializes new instance of <see cref="QrSegment"/> type data.
    /// 
    /// Segment type.
    /// Data string.
    /// Encoder instance.
    public QrSegment(SegmentType type, String data, SegmentEncoder encoder)
    {
        // Mode defaults to None when not given.
        this(type, data, encoder, Mode.None);
    }

    /// 
    /// Initializes new instance of <see cref="QrSegment"/> type data.
    /// 
    /// Segment type.
    /// Data string.
    /// Encoder instance.
    /// Segment encoding mode.
    public QrSegment(SegmentType type, String data, SegmentEncoder encoder, Mode mode)
    {
        // Only Data, EciData and FNC1_SecondPos may carry text; every other type must pass null
        // data.
        if (type != SegmentType.Data && type != SegmentType.EciData && type != SegmentType.FNC1_SecondPos &&
                data != null)
        {
            throw new IllegalArgumentException("QR encoding error! Special items can't have nested data.");
        }
        // Data and EciData need non-empty text, while FNC1_SecondPos may still have null data.
        if ((type == SegmentType.Data || type == SegmentType.EciData) && (data == null || data.length() == 0))
        {
            throw new IllegalArgumentException("QR encoding error! Data segment can't be empty.");
        }

        setMode(mode);
        this.type = type;
        this.data = data;
        this.encoder = encoder;
    }

    /// 
    /// Initializes new instance of <see cref="QrSegment"/> type data.
    /// 
    /// Segment type.
    public QrSegment(SegmentType type)
    {
        // Data, encoder and encoding stay null, mode stays None and the ECI value stays 0.
        this.type = type;
    }

    /// 
    /// Initializes new instance of <see cref="QrSegment"/> type data.
    /// 
    /// AppendHeader header parameter.
    public QrSegment(SequenceInfo header)
    {
        this.type = SegmentType.StructuredAppendHeader;
        this.appendHeader = header;
    }

    /// 
    /// Initializes new instance of <see cref="QrSegment"/> type data.
    /// 
    /// ECI designator value.
    public QrSegment(int eci)
    {
        setType(SegmentType.EciHeader);
        setEciValue(eci);
    }

    /// 
    /// Initializes new instance of <see cref="QrSegment"/> type data.
    /// 
    /// UTF encoding header value.
    public QrSegment(Encoding encoding)
    {
        this.type = SegmentType.UtfWithBomHeader;
        this.encoding = encoding;
    }

    /// 
    /// Initializes new instance of <see cref="QrSegment"/> based on another instance.
    /// 
    /// Segment instance.
    public QrSegment(QrSegment segment)
    {
        // Copies references, so the copy shares its encoder, encoding and append header with the
        // source.
        type = segment.type;
        setEciValue(segment.getEciValue());
        encoding = segment.encoding;
        mode = segment.getMode();
        data = segment.data;
        encoder = segment.encoder;
        appendHeader = segment.getAppendHeader();
    }
}
