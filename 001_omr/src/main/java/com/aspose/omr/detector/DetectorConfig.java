/*
 * Public, mutable default values for the detector's settings; any code holding an instance can
 * change them, and nothing here checks their ranges.
 */
package com.aspose.omr.detector;

/**
 * Configuration values for the detector.
 */
public class DetectorConfig {
    public int angleSteps = 30;
    public int minVotes = 3;
    public double maxAngle = 0.5235987755982988;
    public int lineWidth = 15;
    public float matchRatio = 0.9f;
    public double angleTolerance = 0.03490658503988659;
    public int minSpacing = 2;
    public int borderMargin = 2;
    public int maxCandidates = 10;
    public int windowSize = 10;
    public float minContrast = 0.2f;
}
