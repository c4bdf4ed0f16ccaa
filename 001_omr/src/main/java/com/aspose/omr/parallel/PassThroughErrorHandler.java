/*
 * Returns the error list unchanged, so callers get every collected exception.
 */
package com.aspose.omr.parallel;

import com.aspose.omr.collections5.ObjectList;

class PassThroughErrorHandler implements ErrorHandler
{
	@Override
	public ObjectList<Exception> process(ObjectList<Exception> errors)
	{
		return errors;
	}
}
