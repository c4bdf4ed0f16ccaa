package com.aspose.omr.geometry4;

/**
 * Base type for attributes attached to drawing list elements.
 * 
 * @see FloatValue
 * @see Timestamp2
 * @see TransformMatrix
 */
abstract class Attribute2 
{
}
