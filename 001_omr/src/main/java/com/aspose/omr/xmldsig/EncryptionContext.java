/*
 * Keeps a stack of namespace scopes, one per output element being written. enterElement pushes the
 * parent's scope plus what the element declared, and exitElement pops it. namespacesToRender
 * compares the namespaces in scope with the top of the stack. Calls to enterElement and
 * exitElement must pair up around each element, so the base map is never popped.
 */
package com.aspose.omr.xmldsig;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Tracks the namespace declarations already written by the enclosing output elements while an
 * XML tree is written in canonical form, so that each declaration is written only where it
 * takes effect.
 */
public class EncryptionContext {
    /**
     * Each map goes from prefix to URI, as declared by the output elements so far; the
     * constructor's empty map sits at the bottom.
     */
    private final Deque<Map<String, String>> rendered = new ArrayDeque<Map<String, String>>();

    public EncryptionContext() {
        rendered.push(new HashMap<String, String>());
    }

    /**
     * Picks, from the namespaces in scope at an output element (prefix to URI, "" for the
     * default namespace), those to declare on it: each whose URI differs from the one the
     * enclosing output elements declared. An empty default namespace is declared only to undo a
     * non-empty one. The result is sorted by prefix, so the default namespace comes first.
     */
    Map<String, String> namespacesToRender(Map<String, String> inScope) {
        Map<String, String> outer = rendered.peek();
        Map<String, String> result = new TreeMap<String, String>();
        for (Map.Entry<String, String> ns : inScope.entrySet()) {
            String previous = outer.get(ns.getKey());
            // With no default, or an empty one, declared above, an empty default is skipped; under
            // an outer {"": "urn:a"} it is rendered as "" to undo that default.
            if (ns.getKey().length() == 0 && ns.getValue().length() == 0) {
                if (previous != null && previous.length() > 0) {
                    result.put("", "");
                }
            } else if (!ns.getValue().equals(previous)) {
                result.put(ns.getKey(), ns.getValue());
            }
        }
        return result;
    }

    /**
     * Enters an output element that declared the given namespaces.
     */
    void enterElement(Map<String, String> declared) {
        // Copies the parent scope, so these puts never change the map that becomes the top again
        // on exit.
        Map<String, String> scope = new HashMap<String, String>(rendered.peek());
        scope.putAll(declared);
        rendered.push(scope);
    }

    void exitElement() {
        rendered.pop();
    }
}
