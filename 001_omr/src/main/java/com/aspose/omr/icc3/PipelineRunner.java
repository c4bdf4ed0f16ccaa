/*
 * Holds a DefaultPipeline built over a fresh DefaultStage and runs it in place over a value array,
 * passing null as the second argument.
 */
package com.aspose.omr.icc3;

import com.aspose.omr.pipeline.DefaultPipeline;
import com.aspose.omr.pipeline.DefaultStage;
import com.aspose.omr.pipeline.Stage;
import com.aspose.omr.pipeline.StagePipeline;

class PipelineRunner
{
	private Stage baseStage;
	private StagePipeline pipeline;

	public PipelineRunner()
	{
		baseStage = new DefaultStage();
		pipeline = new DefaultPipeline(baseStage);
	}

	public final void process(float[] values)
	{
		pipeline.process(values, null);
	}
}
