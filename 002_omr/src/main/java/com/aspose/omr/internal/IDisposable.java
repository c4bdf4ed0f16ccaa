/*
 * Declares a single dispose method for implementers to release their resources.
 */
package com.aspose.omr.internal;

public interface IDisposable
{
    void dispose();
}
