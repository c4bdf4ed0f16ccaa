/*
 * Returns one score per endpoint vector; PathScorer reads each at idx.
 */
package com.aspose.omr.filter;

import com.aspose.omr.collections5.ObjectList;

interface ScoreFunction {
    double[] score(ObjectList<double[]> endpoints, int idx);
}
