package com.aspose.omr.qrcode2;

/// 
/// Defines how data segments would be encoded into symbol module data.
/// 
enum SegmentType
{
    /// 
    /// Regular data segment that will be encoded according to it's encoding mode
    /// 
    Data(0),

    /// 
    /// Segment raw bits data should be preceded by ECI designator
    /// 
    EciHeader(1),

    /// 
    ///  Segment is the first position segment
    /// 
    FNC1_FirstPos(2),

    /// 
    ///  Segment is the second position segment.
    /// 
    FNC1_SecondPos(3),

    /// 
    /// Segment should be preceded by UTF header with BOM
    /// 
    UtfWithBomHeader(4),

    EciTerminator(5),

    /**
     * Like Data, this type must carry non-empty text when built with data.
     */
    EciData(6),

    /// 
    /// Segment is the structured AppendHeader segment
    /// 
    StructuredAppendHeader(7);

    /// 
    /// Returns all values of this enumeration.
    /// 
    public static SegmentType[] all()
    {
        // Returns a fresh array, so changing it does not affect the enum.
        return SegmentType.values().clone();
    }

    /// 
    /// Parse <see cref="String"/> value and return corresponding enum value.
    /// 
    public static SegmentType parse(String str)
    {
        // Matches the constant name exactly and case-sensitively; an unknown name throws
        // IllegalArgumentException and null throws NullPointerException.
        return valueOf(SegmentType.class, str);
    }

    /**
     * Values follow declaration order, 0 to 7.
     */
    private final int value;

    private SegmentType(int value)
    {
        this.value = value;
    }

    /// 
    /// Gets integer value of current enum member.
    /// 
    public int getValue()
    {
        return value;
    }
}
