/*
 * Holds an array of anchors, returning the same array that was set.
 */
package com.aspose.omr;

class SampleHolder
{
	private Anchor[] samples;

	final Anchor[] getSamples()
	{
		return samples;
	}

	final void setSamples(Anchor[] value)
	{
		samples = value;
	}

}
