package com.aspose.omr.jpeg7;

import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.jpeg6.CodecSettings;

public class JpegEncoderState
{
    private RenderSettings renderSettings;
    private CodecSettings codecSettings;

    public void setRenderSettings(RenderSettings value)
    {
        this.renderSettings = value;
    }

    public void setCodecSettings(CodecSettings value)
    {
        this.codecSettings = value;
    }
}
