/*
 * Single-method interface, so a lambda can implement it.
 */
package com.aspose.omr.netrequest;

/**
 * Resolves a resource referenced from a document (by URL, relative to the document's base) to
 * the resource to use.
 */
public interface ResourceResolver
{
    ResolvedResource resolve(String documentBase, int resourceType, String urlString);
}
