package com.aspose.omr.icc;

import com.aspose.omr.System.RecordBase;

/**
 <summary>
 Profile error
 </summary>
 */
public class ProfileException extends RecordBase {}
