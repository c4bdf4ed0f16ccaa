/*
 * Reduces a point quad to one float score.
 */
package com.aspose.omr;

interface FeatureScorer
{
	float score(PointQuad value);
}
