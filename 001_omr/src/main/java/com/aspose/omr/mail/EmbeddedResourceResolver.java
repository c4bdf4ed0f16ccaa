/*
 * Resolves any request, whatever its base, resource type or URL, to a new ResolvedResource built
 * from the content id and location fixed at construction.
 */
package com.aspose.omr.mail;

import com.aspose.omr.netrequest.ResolvedResource;
import com.aspose.omr.netrequest.ResourceResolver;

class EmbeddedResourceResolver implements ResourceResolver
{
	public EmbeddedResourceResolver(String contentId, String location)
	{
		this.contentId = contentId;
		this.location = location;
	}
	
	private String contentId;
	private String location;

	@Override
	public ResolvedResource resolve(String documentBase, int resourceType, String urlString)
	{
		return new ResolvedResource(contentId, location);
	}
}
