package com.aspose.omr.serialization;

/**
 * Passed to each FixupRecord when the references it waits for have been read.
 */
class FixupContext
{
}
