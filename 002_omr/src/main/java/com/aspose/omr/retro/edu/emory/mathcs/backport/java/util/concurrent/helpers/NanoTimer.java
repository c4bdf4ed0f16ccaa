package com.aspose.omr.retro.edu.emory.mathcs.backport.java.util.concurrent.helpers;

/**
 * Source of a nanosecond time value for measuring elapsed time.
 */
public interface NanoTimer {
   
   /**
    * Returns the current timestamp for measuring elapsed time in nanoseconds.
    */
   long nanoTime();
}
