/*
 * Models a wildcard namespace constraint as one of three kinds and answers membership, subset,
 * union and intersection questions about it. The string constructor parses an attribute value, and
 * allows tests a single namespace. union and intersect build new results through of and copyOf.
 * The empty string always stands for no namespace.
 */
package com.aspose.omr.schema2;

import java.util.LinkedHashSet;
import java.util.Set;

import com.aspose.omr.System.StringHelper;

/**
 * The namespace constraint of a wildcard: any namespace (##any), any namespace but the target
 * namespace and no namespace (##other), or a set of namespaces where "" stands for no namespace
 * (##local) and the target namespace may be named as ##targetNamespace.
 */
public class Validator {
    public static final int ANY = 0;
    public static final int OTHER = 1;
    public static final int SET = 2;

    /**
     * kind decides which other field counts: targetNamespace for OTHER, namespaces for SET, and
     * neither for ANY.
     */
    protected int kind;
    protected String targetNamespace;
    protected Set<String> namespaces;

    /**
     * Allows any namespace.
     */
    public Validator() {
        this.kind = ANY;
    }

    /**
     * Reads a namespace attribute value such as "##other" or "##local urn:a ##targetNamespace".
     */
    public Validator(String namespaces, String targetNamespace) {
        // A null target becomes empty, so ##targetNamespace with no target adds the same entry as
        // ##local.
        this.targetNamespace = targetNamespace == null ? StringHelper.EMPTY : targetNamespace;
        String text = StringHelper.trim(namespaces);
        if ("##any".equals(text) || text.length() == 0) {
            this.kind = ANY;
        } else if ("##other".equals(text)) {
            this.kind = OTHER;
        } else {
            this.kind = SET;
            this.namespaces = new LinkedHashSet<String>();
            // Tokens are split on runs of whitespace. The set drops repeats and keeps the order
            // tokens were first seen, so ##local urn:a urn:a gives the empty string, then urn:a.
            for (String token : text.split("\\s+")) {
                if ("##local".equals(token)) {
                    this.namespaces.add(StringHelper.EMPTY);
                } else if ("##targetNamespace".equals(token)) {
                    this.namespaces.add(this.targetNamespace);
                } else if ("##any".equals(token) || "##other".equals(token)) {
                    throw new BaseSchemaException("'##any' and '##other' may not be used with other namespaces.");
                } else {
                    this.namespaces.add(token);
                }
            }
        }
    }

    private static Validator of(int kind, String targetNamespace, Set<String> namespaces) {
        // Starts from the ANY constructor and overwrites every field. The given set is stored
        // without a copy.
        Validator v = new Validator();
        v.kind = kind;
        v.targetNamespace = targetNamespace;
        v.namespaces = namespaces;
        return v;
    }

    public final int getKind() {
        return kind;
    }

    /**
     * True when an item in namespace ns (null or "" for none) is allowed.
     */
    public boolean allows(String ns) {
        String uri = ns == null ? StringHelper.EMPTY : ns;
        switch (kind) {
            case ANY:
                return true;
            case OTHER:
                // With target urn:t, urn:x is allowed, but urn:t and no namespace are not.
                return !uri.equals(targetNamespace) && uri.length() != 0;
            default:
                return namespaces.contains(uri);
        }
    }

    /**
     * True when every namespace sub allows is allowed by sup.
     */
    public static boolean isCompatible(Validator sub, Validator sup) {
        // Anything fits inside ANY. An ANY or OTHER sub never fits inside a finite SET, and falls
        // through to false.
        if (sup.kind == ANY) {
            return true;
        }
        if (sub.kind == OTHER && sup.kind == OTHER) {
            return StringHelper.areEqual(sub.targetNamespace, sup.targetNamespace);
        }
        if (sub.kind == SET) {
            if (sup.kind == OTHER) {
                // A set fits inside ##other when it names neither the target nor no namespace.
                // {urn:a} fits ##other of urn:t, but {urn:t} does not.
                return !sub.namespaces.contains(sup.targetNamespace) && !sub.namespaces.contains(StringHelper.EMPTY);
            }
            if (sup.kind == SET) {
                return sup.namespaces.containsAll(sub.namespaces);
            }
        }
        return false;
    }

    /**
     * The constraint allowing what either allows; null when no constraint expresses it. With
     * lax, ##other is read as allowing no namespace too.
     */
    public static Validator union(Validator o1, Validator o2, boolean lax) {
        // ANY is tested first, then pairs of the same kind, so only mixed SET and OTHER pairs
        // reach the code after them.
        if (o1.kind == ANY || o2.kind == ANY) {
            return new Validator();
        }
        if (o1.kind == SET && o2.kind == SET) {
            Set<String> all = new LinkedHashSet<String>(o1.namespaces);
            all.addAll(o2.namespaces);
            return of(SET, o1.targetNamespace, all);
        }
        if (o1.kind == OTHER && o2.kind == OTHER) {
            // Two ##other constraints with different targets together allow every namespaced name,
            // which is ##other with an empty target.
            return StringHelper.areEqual(o1.targetNamespace, o2.targetNamespace) ? of(OTHER, o1.targetNamespace, null)
                    : of(OTHER, StringHelper.EMPTY, null);
        }
        Validator set = o1.kind == SET ? o1 : o2;
        Validator other = o1.kind == SET ? o2 : o1;
        boolean hasTarget = set.namespaces.contains(other.targetNamespace);
        if (lax) {
            // In lax mode ##other already allows no namespace, so only the target decides the
            // result.
            return hasTarget ? new Validator() : of(OTHER, other.targetNamespace, null);
        }
        boolean hasAbsent = set.namespaces.contains(StringHelper.EMPTY);
        if (hasTarget && hasAbsent) {
            return new Validator();
        }
        if (hasTarget) {
            // ##other of urn:t plus {urn:t} still excludes only no namespace, and ##other with an
            // empty target expresses exactly that.
            return of(OTHER, StringHelper.EMPTY, null);
        }
        if (hasAbsent) {
            // Everything except the target, with no namespace allowed, has no form among the three
            // kinds.
            return null;
        }
        return of(OTHER, other.targetNamespace, null);
    }

    /**
     * The constraint allowing what both allow; null when no constraint expresses it.
     */
    public static Validator intersect(Validator o1, Validator o2, boolean lax) {
        if (o1.kind == ANY) {
            // A copy, so changing the result never changes the inputs' sets.
            return copyOf(o2);
        }
        if (o2.kind == ANY) {
            return copyOf(o1);
        }
        if (o1.kind == SET && o2.kind == SET) {
            Set<String> both = new LinkedHashSet<String>(o1.namespaces);
            both.retainAll(o2.namespaces);
            return of(SET, o1.targetNamespace, both);
        }
        if (o1.kind == OTHER && o2.kind == OTHER) {
            if (StringHelper.areEqual(o1.targetNamespace, o2.targetNamespace)) {
                return copyOf(o1);
            }
            // ##other with an empty target allows all namespaced names, so the other, narrower
            // side is the intersection.
            if (o1.targetNamespace.length() == 0) {
                return copyOf(o2);
            }
            if (o2.targetNamespace.length() == 0) {
                return copyOf(o1);
            }
            // Two different non-empty targets would need all namespaces but two, which no kind can
            // express.
            return null;
        }
        Validator set = o1.kind == SET ? o1 : o2;
        Validator other = o1.kind == SET ? o2 : o1;
        Set<String> left = new LinkedHashSet<String>(set.namespaces);
        // {urn:t, urn:a, empty} with ##other of urn:t gives {urn:a}, or {urn:a, empty} when lax.
        left.remove(other.targetNamespace);
        if (!lax) {
            left.remove(StringHelper.EMPTY);
        }
        return of(SET, set.targetNamespace, left);
    }

    private static Validator copyOf(Validator v) {
        return of(v.kind, v.targetNamespace, v.namespaces == null ? null : new LinkedHashSet<String>(v.namespaces));
    }
}
