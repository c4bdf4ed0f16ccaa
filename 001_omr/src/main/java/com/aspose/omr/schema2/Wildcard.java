/*
 * Wildcard holding an XML namespace string and a processContents value, plus an unmapped Validator
 * that decides which namespaces match. Either create method must run before allowsNamespace,
 * isCompatible, intersect or union, because those read the validator. intersect and union merge
 * the validators of two wildcards and take the namespace and processContents from the left one.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.Xml.QName;

public class Wildcard extends Annotated {
    private String namespace;
    @com.aspose.omr.schema.AttributeMapping(name = "namespace")
    public final String getNamespace() {
        return namespace;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "namespace")
    public final void setNamespace(String value) {
        namespace = value;
    }

    /**
     * Zero is ProcessContents.NONE, meaning the attribute was not given.
     */
    private int processContents = 0;
    @com.aspose.omr.schema.AttributeMapping(name = "processContents")
    @com.aspose.omr.background.TypedOption(intValue = 0, classValue = ProcessContents.class)
    public final int getProcessContents() {
        return processContents;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "processContents")
    @com.aspose.omr.background.TypedOption(intValue = 0, classValue = ProcessContents.class)
    public final void setProcessContents(int value) {
        processContents = value;
    }

    private Validator validator;
    @com.aspose.omr.schema.IgnoreMapping
    public final Validator getValidator() {
        return validator;
    }

    @com.aspose.omr.schema.IgnoreMapping
    public final int getEffectiveProcessContents() {
        // Unset means strict: 0 gives STRICT (3), while LAX (2) or SKIP (1) pass through
        // unchanged.
        return (processContents == 0) ? ProcessContents.STRICT : processContents;
    }

    public final void createValidator(String targetNamespace) {
        // With no namespace attribute, a no-argument Validator is built and targetNamespace goes
        // unused.
        if (namespace != null) {
            validator = new Validator(namespace, targetNamespace);
        } else {
            validator = new Validator();
        }
    }

    public final void createLaxValidator(String targetNamespace) {
        // Uses LaxValidator only when a namespace is given; otherwise the plain no-argument
        // Validator is used.
        if (namespace != null) {
            validator = new LaxValidator(namespace, targetNamespace);
        } else {
            validator = new Validator();
        }
    }

    public final boolean allowsNamespace(QName qname) {
        // Only the namespace part of qname is checked; the local name plays no part.
        String ns = qname.getNamespace();
        return validator.allows(ns);
    }

    public static boolean isCompatible(Wildcard lhs, Wildcard rhs) {
        return Validator.isCompatible(lhs.getValidator(), rhs.getValidator());
    }

    public static Wildcard intersect(Wildcard lhs, Wildcard rhs, boolean lax) {
        // A null result means the validators have no intersection, and the method then returns
        // null.
        Validator v = Validator.intersect(lhs.getValidator(), rhs.getValidator(), lax);
        if (v != null) {
            Wildcard wc = new Wildcard();
            wc.validator = v;
            // Namespace and processContents come from lhs only; rhs contributes only through the
            // merged validator.
            wc.setProcessContents(lhs.getProcessContents());
            wc.setNamespace(lhs.getNamespace());
            return wc;
        }
        return null;
    }

    public static Wildcard union(Wildcard lhs, Wildcard rhs, boolean lax) {
        Validator v = Validator.union(lhs.getValidator(), rhs.getValidator(), lax);
        if (v != null) {
            Wildcard wc = new Wildcard();
            wc.validator = v;
            // Copies the field directly, which has the same effect as the setter used in
            // intersect; null is returned when Validator.union gives null.
            wc.processContents = lhs.processContents;
            wc.setNamespace(lhs.getNamespace());
            return wc;
        }
        return null;
    }

}
