/*
 * Declares an abstract base type that adds no members or behavior.
 */
package com.aspose.omr.imaging;

public abstract class ImageStateBase {
}
