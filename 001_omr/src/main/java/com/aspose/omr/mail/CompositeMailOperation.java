/*
 * Runs each operation in the owner's list in iteration order with the same state and args. The
 * list is read at each invoke, and an exception stops the rest.
 */
package com.aspose.omr.mail;

import com.aspose.omr.background.WorkerErrorArgs;

import java.util.Iterator;

class CompositeMailOperation extends AsyncMailOperation
{
	CompositeMailOperation(MailOperationList owner)
	{
		super();
		this.owner = owner;
	}
	
	MailOperationList owner;

	@Override
	public void invoke(Object state, WorkerErrorArgs args)
	{
		for (Iterator iterator = owner.operations.iterator(); iterator.hasNext(); )
		{
			AsyncMailOperation mailFunc = (AsyncMailOperation)iterator.next();
			mailFunc.invoke(state, args);
		}
	}
}
