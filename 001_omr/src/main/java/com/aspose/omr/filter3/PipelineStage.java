/*
 * Combines buffer access, int filling and int-stage processing into one contract.
 */
package com.aspose.omr.filter3;

public interface PipelineStage extends BufferAccess, IntFiller, IntStage
{
}
