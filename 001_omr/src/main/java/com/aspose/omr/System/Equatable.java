package com.aspose.omr.System;

/**
 * An {@link IEquatable} under the name its callers use.
 *
 * @param <T> the type compared with
 */
public interface Equatable<T> extends IEquatable<T>
{
}
