package com.aspose.omr.System;

/**
 * An action on one item, usable wherever Java takes a java.util.function.Consumer.
 *
 * @param <T> the type of the items
 */
public interface Consumer<T> extends java.util.function.Consumer<T>
{
}
