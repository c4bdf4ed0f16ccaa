/*
 * Supplies ParallelRunner's thread limit and the remaining budget that reserve checks against.
 */
package com.aspose.omr.parallel;

interface ConcurrencyLimit
{
	int getLimit();

	int getRemaining();
}
