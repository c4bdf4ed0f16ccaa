/*
 * Changes only the ##other case of the namespace check: a null namespace is first read as the
 * empty string, so an item with no namespace is allowed whenever the target namespace is not
 * empty. Every other kind is left to Validator.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.StringHelper;

/**
 * The namespace constraint read the older, lax way: ##other allows every namespace but the
 * target namespace, items with no namespace included.
 */
public class LaxValidator extends Validator {

    public LaxValidator(String namespaces, String targetNamespace) {
        super(namespaces, targetNamespace);
    }

    @Override
    public boolean allows(String ns) {
        if (kind == OTHER) {
            return !(ns == null ? StringHelper.EMPTY : ns).equals(targetNamespace);
        }
        return super.allows(ns);
    }
}
