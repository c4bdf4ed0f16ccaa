package com.aspose.omr.internal;

/**
 * Serves as a base class for obtaining the URI of a resource.
 */
public abstract class UriResolver {

    /**
     * Maps a uri to an object containing the data at that location.
     *
     * @param baseUri The base URI.
     * @param relativeUri Absolute or relative URI of the resource being resolved.
     * @param ofObjectToReturn The type of object to return.
     * @return The object containing the data, or null.
     */
    public abstract Object resolveEntity(Uri baseUri, String relativeUri, TypeDescriptor2 ofObjectToReturn);

    /**
     * Resolves an absolute or relative URI.
     *
     * @param baseUri The base URI, or null.
     * @param relativeUri The relative URI to resolve.
     * @return The resolved URI.
     */
    public Uri resolveUri(Uri baseUri, String relativeUri) {
        // Without a base, a relative URI is required. A text whose part before the first colon is
        // a scheme is taken as absolute; anything else is normalized first.
        if (baseUri == null)
        {
            if (relativeUri == null)
            {
                throw new ArgumentNullException("Either baseUri or relativeUri are required.");
            }

            // A colon at index 0 never counts as a scheme separator.
            int colon = relativeUri.indexOf((char)0x3A);
            return colon > 0 && Uri.isScheme(relativeUri.substring(0, colon)) ? new Uri(relativeUri) : new Uri(UriHelper.normalize(relativeUri));
        }

        // A null relative URI returns the base unchanged; otherwise the relative part is escaped
        // before joining.
        if (relativeUri == null) return baseUri;

        return new Uri(baseUri, this.escapeUri(relativeUri));
    }

    private String escapeUri(String value)
    {
        value = StringUtils.replace(value, "%", "%25");
        value = StringUtils.replace(value, "<", "%3C");
        value = StringUtils.replace(value, ">", "%3E");
        value = StringUtils.replace(value, "#", "%23");
        value = StringUtils.replace(value, "\"", "%22");
        return value;
    }
}
