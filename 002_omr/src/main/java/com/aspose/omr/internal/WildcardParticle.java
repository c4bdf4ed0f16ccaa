/*
 * Adapts a NamespaceWildcard to both the Particle and WildcardSpec views. Every query is answered
 * by reading the wrapped wildcard, so the particle holds no state of its own and always reflects
 * the wildcard it was given.
 */
package com.aspose.omr.internal;

/**
 * An xs:any particle; its namespace constraint and process mode come from a NamespaceWildcard.
 */
class WildcardParticle extends Particle implements WildcardSpec {
    private final NamespaceWildcard wildcard;

    /**
     * The wildcard is stored as given; if it is null, every later query throws
     * NullPointerException.
     */
    public WildcardParticle(NamespaceWildcard wildcard) {
        this.wildcard = wildcard;
    }

    /**
     * Gives the same answer as allowsAny; both read the wildcard's allowsAny flag.
     */
    public boolean isAny() {
        return wildcard.allowsAny;
    }

    public boolean allowsAny() {
        return wildcard.allowsAny;
    }

    public boolean allowsLocal() {
        return wildcard.allowsLocal;
    }

    public boolean allowsOther() {
        return wildcard.allowsOther;
    }

    public boolean allowsTargetNamespace() {
        return wildcard.allowsTargetNamespace;
    }

    public String getTargetNamespace() {
        return wildcard.targetNamespace;
    }

    public StringSet getNamespaces() {
        return wildcard.namespaces;
    }

    public int getProcessMode() {
        return wildcard.processMode;
    }

    /**
     * How the content an element matched here is validated: the wildcard's process mode.
     */
    public int getContentMode() {
        return wildcard.processMode;
    }

    public boolean allowsNamespace(String namespaceName, ParseContext context, SchemaContext schemaContext,
            boolean errorIfNotAllowed) {
        return wildcard.allowsNamespace(namespaceName, context, schemaContext, errorIfNotAllowed);
    }
}
