/*
 * Holds ready-made resolvers; DISABLED still resolves URIs through the inherited resolveUri, and
 * only opening the resource fails, with an XmlException that names the target.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.NetType;
import com.aspose.omr.System.Uri;

/**
 * Shared resolvers.
 */
public final class XmlResolvers
{
    /**
     * Refuses every external resource.
     */
    public static final XmlResolver DISABLED = new XmlResolver()
    {
        @Override
        public Object getEntity(Uri absoluteUri, String role, NetType ofObjectToReturn)
        {
            throw new XmlException("Resolving of external URIs was prohibited. Attempted access to: " + absoluteUri);
        }
    };

    private XmlResolvers()
    {
    }
}
