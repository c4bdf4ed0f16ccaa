/*
 * A plain holder whose three public shapes stay null until assigned.
 */
package com.aspose.omr.outline;

import java.awt.Shape;

/**
 * The stroked outline of one subpath: the line body and the shapes of its start and end caps.
 */
public class OutlineSegment {
	public Shape body;
	public Shape startCap;
	public Shape endCap;
}
