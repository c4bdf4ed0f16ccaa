/*
 * Marker interface that adds no members to IDisposable.
 */
package com.aspose.omr.internal;

public interface CryptoTransform extends IDisposable {
}
