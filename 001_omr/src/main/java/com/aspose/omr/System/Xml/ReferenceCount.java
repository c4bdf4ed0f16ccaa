/*
 * A mutable counter, shared by reference so holders update one value.
 */
package com.aspose.omr.System.Xml;

/**
 * The number of open streams to one host.
 */
class ReferenceCount
{
    int count;
}
