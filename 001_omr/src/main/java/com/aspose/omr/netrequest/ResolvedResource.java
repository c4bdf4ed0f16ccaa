/*
 * Immutable pair of content id and location, stored as given without checks.
 */
package com.aspose.omr.netrequest;

/**
 * What a ResourceResolver found for a reference: the content id of the part that holds it and its
 * location.
 */
public class ResolvedResource
{
    private final String contentId;
    private final String location;

    public ResolvedResource(String contentId, String location)
    {
        this.contentId = contentId;
        this.location = location;
    }

    public String getContentId()
    {
        return contentId;
    }

    public String getLocation()
    {
        return location;
    }
}
