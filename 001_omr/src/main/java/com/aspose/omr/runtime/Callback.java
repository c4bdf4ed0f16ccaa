/*
 * Single-method callback interface that receives a call target and an argument array.
 */
package com.aspose.omr.runtime;

import com.aspose.omr.System.CallTarget;

public interface Callback
{
    void invoke(CallTarget this2, Object[] args);
}
