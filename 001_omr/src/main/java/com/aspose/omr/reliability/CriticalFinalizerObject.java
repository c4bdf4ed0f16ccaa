/*
 * Abstract base whose constructor does nothing and whose finalizer only calls the superclass; both
 * carry ReliabilityContract annotations built from these constants.
 */
package com.aspose.omr.reliability;

public abstract class CriticalFinalizerObject {
	 @ReliabilityContract(guarantee = CorruptionGuarantee.willNotCorruptState, consistency = Consistency.mayFail)
	protected CriticalFinalizerObject(){
		
	}

	@Override
	@SuppressWarnings("deprecation")
	@ReliabilityContract(guarantee = CorruptionGuarantee.willNotCorruptState, consistency = Consistency.success)
	protected void finalize() throws Throwable {
		super.finalize();
	}

}
