/*
 * Forwards one invoke call to every StreamingHook in the owning HookChain's hooks collection, in
 * iteration order, handing each the same key instance.
 */
package com.aspose.omr.serialization;

import java.util.Iterator;

class CallbackForwarder extends AttributeMethodCache.StreamingHook
{

    final HookChain owner;

    CallbackForwarder(HookChain owner)
    {
        this.owner = owner;
    }

    @Override
    public void invoke(ReferenceKey keyValue)
    {

        for (Iterator iterator = owner.hooks.iterator(); iterator.hasNext();)
        {
            AttributeMethodCache.StreamingHook itm = (AttributeMethodCache.StreamingHook) iterator.next();
            itm.invoke(keyValue);
        }
    }
}
