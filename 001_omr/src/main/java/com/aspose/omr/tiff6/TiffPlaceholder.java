/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.aspose.omr.tiff6;

class TiffPlaceholder
{
}
