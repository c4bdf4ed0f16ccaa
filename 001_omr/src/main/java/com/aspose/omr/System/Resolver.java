package com.aspose.omr.System;

/**
 * Resolves the member a call is bound to.
 */
public abstract class Resolver
{
}
