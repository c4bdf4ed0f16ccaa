/*
 * Declares an empty generic class with no fields or methods.
 */
package com.aspose.omr.internal;

public class GenericBox<T> {
}
