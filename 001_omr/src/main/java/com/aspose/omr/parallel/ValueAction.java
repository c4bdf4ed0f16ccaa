/*
 * One action of runAll; all actions in one call receive the same Holder.
 */
package com.aspose.omr.parallel;

public interface ValueAction
{
	void run(Holder holder);
}
