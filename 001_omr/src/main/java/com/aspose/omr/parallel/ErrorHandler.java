/*
 * Lets ParallelRunner filter or transform the collected exceptions before it returns them.
 */
package com.aspose.omr.parallel;

import com.aspose.omr.collections5.ObjectList;

interface ErrorHandler
{
	ObjectList<Exception> process(ObjectList<Exception> errors);
}
