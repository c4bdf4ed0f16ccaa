package com.aspose.omr.icc;

import com.aspose.omr.System.RecordBase;

/**
 <summary>
 Color processing error
 </summary>
 */
public class ColorException extends RecordBase {}
