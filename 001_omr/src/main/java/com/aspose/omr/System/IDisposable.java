package com.aspose.omr.System;

/**
 * Provides a mechanism for releasing unmanaged resources.
 * 
 */
public interface IDisposable {
    
    /// <summary>
    /// Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
    /// </summary>
    void dispose();
}
