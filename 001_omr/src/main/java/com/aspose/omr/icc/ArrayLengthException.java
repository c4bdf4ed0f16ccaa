package com.aspose.omr.icc;

import com.aspose.omr.System.RecordBase;

/**
 <summary>
 Error occurs when pixel array length does not match number of channels
 </summary>
 */
public class ArrayLengthException extends RecordBase {}
