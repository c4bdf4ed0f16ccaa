/*
 * Receives the direction, the sum of point scores and the tile count of each new candidate.
 */
package com.aspose.omr.segmentation;

/**
 * Told of each candidate as the sequential run of CandidateGenerator.generate finds it.
 */
public interface ScoreListener
{
    void candidateFound(int direction, double score, int pointCount);
}
