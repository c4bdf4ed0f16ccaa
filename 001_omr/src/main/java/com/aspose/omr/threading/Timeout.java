package com.aspose.omr.threading;

/**
 * This class contains a constant used to specify an infinite waiting period,
 * for methods that accept a timeout
 */
public class Timeout {
    /**
     * -1, the value PeriodicTimer and the wait methods treat as no limit or not scheduled.
     */
    public static int INFINITE = -1;
}
