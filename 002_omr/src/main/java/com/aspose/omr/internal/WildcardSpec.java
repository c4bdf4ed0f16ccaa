/*
 * Declares the namespace-constraint queries a wildcard answers, so that two wildcards can be
 * compared through their flags, target namespace, namespace set and process mode without knowing
 * their concrete type.
 */
package com.aspose.omr.internal;

/**
 * The namespace constraint of a wildcard, as another wildcard is compared with it.
 */
interface WildcardSpec {
    boolean allowsAny();

    boolean allowsLocal();

    boolean allowsOther();

    boolean allowsTargetNamespace();

    int getProcessMode();

    String getTargetNamespace();

    StringSet getNamespaces();

    boolean allowsNamespace(String namespaceName, ParseContext context, SchemaContext schemaContext, boolean errorIfNotAllowed);
}
