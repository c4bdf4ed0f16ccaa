/*
 * The hooks are held in a plain mutable list that callers fill directly; the class runs nothing
 * itself.
 */
package com.aspose.omr.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Hooks run one after another, in the order they were added, by a CallbackForwarder.
 */
class HookChain
{
    final List<AttributeMethodCache.StreamingHook> hooks = new ArrayList<AttributeMethodCache.StreamingHook>();
}
