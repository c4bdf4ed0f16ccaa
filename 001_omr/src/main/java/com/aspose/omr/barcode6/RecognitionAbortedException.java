package com.aspose.omr.barcode6;

import java.io.Serializable;

/**
 
 	Exception is thrown if analysis was aborted due to interruption policy.
*/
public class RecognitionAbortedException extends OmrException  implements Serializable{
	/**
	 * Stays 0 when the no-argument constructor is used; the message treats the value as
	 * milliseconds.
	 */
	private  int executionTime = 0;
	private static final  String executionTimeKey = "_executionTime";
	/**
	 Gets the time when the recognition was aborted.	 
	*/
	public int getExecutionTime(){
		return executionTime;
	}	 	public void setExecutionTime(int value){
		executionTime = value;
	}
	
	
	/**
	 Creates an instance of the exception class.
	*/
	public RecognitionAbortedException(){}
	/**
	 Creates an instance of the exception class.
	 @param executionTime Execution time.
	*/
	public RecognitionAbortedException(int executionTime){
		// The message includes the time, such as "Execution time: 1500 ms.".
		super("Recognition is aborted. Execution time: " + executionTime + " ms.");
		this.executionTime = executionTime;
	}
	/**
	 Creates an instance of the exception class.
	 @param message Error message.
	 @param executionTime Execution time.
	*/
	public RecognitionAbortedException(String message, int executionTime){
		super(message);
		this.executionTime = executionTime;
	}
}
