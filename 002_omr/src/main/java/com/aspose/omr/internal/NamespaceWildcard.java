/*
 * Holds a schema wildcard's namespace constraint as four keyword flags (##any, ##other,
 * ##targetNamespace, ##local) plus a set of explicit namespace URIs, all filled by parseNamespaces
 * from a whitespace-separated attribute value. The other methods read that state: allowsNamespace
 * tests a single namespace name, matchesWildcard compares the flags, process mode and URIs against
 * a WildcardSpec, and checkRestriction/restrict test whether this wildcard fits inside a base
 * NamespaceWildcard. Problems go to the ErrorReporter and processing continues, so callers get a
 * boolean or partial state instead of an exception.
 */
package com.aspose.omr.internal;

class NamespaceWildcard
{
    /**
     * Receives every diagnostic from parsing and checking; none of these methods throw for invalid
     * input.
     */
    private ErrorReporter reporter;
    /**
     * Compared only in the first test of matchesWildcard; nothing here sets it.
     */
    public int processMode;
    public String targetNamespace;
    /**
     * When set, parseNamespaces returns immediately, leaving the existing flags and namespaces
     * untouched.
     */
    public boolean locked;
    public boolean allowsAny;
    public boolean allowsLocal;
    public boolean allowsOther;
    public boolean allowsTargetNamespace;
    public StringSet namespaces;
    /**
     * The keyword's position in this index selects switch cases 0 to 3 in parseNamespaces; any
     * other token is handled as a URI.
     */
    private static final StringIndex NAMESPACE_KEYWORDS = new StringIndex(new String[] {"##any", "##other", "##targetNamespace", "##local"});

    public NamespaceWildcard(ErrorReporter reporter)
    {
        this.reporter = reporter;
    }

    private void resetFlags()
    {
        this.allowsAny = false;
        this.allowsLocal = false;
        this.allowsOther = false;
        this.allowsTargetNamespace = false;
        // A new set is made on each parse, so URIs from an earlier parse do not carry over.
        this.namespaces = new StringSet();
    }

    public void parseNamespaces(String attribute, ParseContext context, SchemaContext schemaContext)
    {
        if (this.locked)
        {
            return;
        }

        this.resetFlags();
        // Bitmask of what appeared: 1 ##any, 2 ##other, 4 ##targetNamespace, 8 ##local, 16 at
        // least one accepted URI.
        int keywordInclusions = 0;

        // A missing attribute is handled exactly as if "##any" had been written.
        String val = attribute == null ? "##any" : attribute;

        String[] arr = XmlUtil.splitList(val);

        for (int i = 0; i < arr.length; i++)
        {
            String uri = arr[i];
            switch (NAMESPACE_KEYWORDS.indexOf(uri))
            {
                case 0:
                    // A repeated keyword is reported, but its flag and bit are still set and
                    // parsing goes on.
                    if (this.allowsAny)
                    {
                        this.reporter.reportError(context, "Multiple specification of ##any was found.");
                    }
                    keywordInclusions |= 1;
                    this.allowsAny = true;
                    break;
                case 1:
                    if (this.allowsOther)
                    {
                        this.reporter.reportError(context, "Multiple specification of ##other was found.");
                    }
                    keywordInclusions |= 2;
                    this.allowsOther = true;
                    break;
                case 2:
                    if (this.allowsTargetNamespace)
                    {
                        this.reporter.reportError(context, "Multiple specification of ##targetNamespace was found.");
                    }
                    keywordInclusions |= 4;
                    this.allowsTargetNamespace = true;
                    break;
                case 3:
                    if (this.allowsLocal)
                    {
                        this.reporter.reportError(context, "Multiple specification of ##local was found.");
                    }
                    keywordInclusions |= 8;
                    this.allowsLocal = true;
                    break;
                default:
                    // An invalid or repeated URI is reported and skipped: it is not added and sets
                    // no bit.
                    if (!XmlUtil.isValidAnyUri(uri))
                    {
                        this.reporter.reportError(context, "the namespace is not a valid anyURI");
                        break;
                    }

                    if (this.namespaces.contains(uri))
                    {
                        this.reporter.reportError(context, StringUtils.concat(new String[] {"Multiple specification of '", uri, "' was found."}));
                        break;
                    }

                    keywordInclusions |= 16;
                    this.namespaces.add(uri);
                    break;
            }
        }

        // For "##any ##local" the mask is 1|8 = 9, which is not 1, so this error fires; "##any
        // ##any" gives 1 and only the duplicate error appears.
        if ((keywordInclusions & 1) == 1 && keywordInclusions != 1)
        {
            this.reporter.reportError(context, "##any if present must be the only namespace attribute");
        }

        if ((keywordInclusions & 2) == 2 && keywordInclusions != 2)
        {
            this.reporter.reportError(context, "##other if present must be the only namespace attribute");
        }
    }

    public boolean matchesWildcard(WildcardSpec wildcard, ParseContext context, SchemaContext schemaContext)
    {
        // When all four flags and the process mode are equal, the result is false if every URI of
        // this wildcard is also in the other's; an extra URI drops through to the checks below.
        // Two bare "##local" wildcards have empty sets and so return false.
        if (this.allowsAny == wildcard.allowsAny() && this.allowsLocal == wildcard.allowsLocal() && this.allowsOther == wildcard.allowsOther() && this.allowsTargetNamespace == wildcard.allowsTargetNamespace() && this.processMode == wildcard.getProcessMode())
        {
            boolean hasMoreNS = false;
            for (int i = 0; i < this.namespaces.size(); i++)
            {
                if (!wildcard.getNamespaces().contains(this.namespaces.get(i)))
                {
                    hasMoreNS = true;

                }
            }

            if (!hasMoreNS)
            {
                return false;
            }
        }


        // With ##any on one side, the result is true only when the other side has no flags and no
        // URIs.
        if (this.allowsAny)
        {
            return (!wildcard.allowsAny() && !wildcard.allowsLocal() && !wildcard.allowsOther() && !wildcard.allowsTargetNamespace() && wildcard.getNamespaces().size() == 0);
        }

        if (wildcard.allowsAny())
        {
            return (!this.allowsAny && !this.allowsLocal && !this.allowsOther && !this.allowsTargetNamespace && this.namespaces.size() == 0);
        }


        // Two ##other wildcards with different target namespaces give false.
        if (this.allowsOther && wildcard.allowsOther())
        {
            if (!StringUtils.stringsEqual(this.targetNamespace, wildcard.getTargetNamespace()))
            {
                return false;
            }
        }

        // For ##other here, the other side's ##local requires this target namespace to be empty
        // and its ##targetNamespace requires equal targets; after that, the answer is whether the
        // other wildcard allows this target namespace, with no error reported.
        if (this.allowsOther)
        {

            if (wildcard.allowsLocal() && !StringUtils.stringsEqual(this.targetNamespace, StringUtils.EMPTY))
            {

                return false;
            }

            if (wildcard.allowsTargetNamespace() && !StringUtils.stringsEqual(this.targetNamespace, wildcard.getTargetNamespace()))
            {

                return false;
            }

            return wildcard.allowsNamespace(this.targetNamespace, context, schemaContext, false);
        }


        // The mirror of the previous case, with the roles of the two wildcards swapped.
        if (wildcard.allowsOther())
        {
            if (this.allowsLocal && !StringUtils.stringsEqual(wildcard.getTargetNamespace(), StringUtils.EMPTY))
            {

                return false;
            }

            if (this.allowsTargetNamespace && !StringUtils.stringsEqual(wildcard.getTargetNamespace(), this.targetNamespace))
            {

                return false;
            }

            return this.allowsNamespace(wildcard.getTargetNamespace(), context, schemaContext, false);
        }


        // Left with explicit URIs only: any URI shared with the other wildcard gives false, no
        // overlap gives true.
        if (this.namespaces.size() > 0)
        {
            for (int i = 0; i < this.namespaces.size(); i++)
            {

                if (wildcard.getNamespaces().contains(this.namespaces.get(i)))
                {
                    return false;
                }
            }
        }


        return true;
    }

    /**
     * Checks run in order ##any, ##other (any name differing from the target namespace),
     * ##targetNamespace, ##local, then the explicit list; the first hit returns true.
     */
    public boolean allowsNamespace(String namespaceName, ParseContext context, SchemaContext schemaContext, boolean errorIfNotAllowed)
    {
        if (this.allowsAny)
        {
            return true;
        }
        else if (this.allowsOther && !StringUtils.stringsEqual(namespaceName, this.targetNamespace))
        {
            return true;
        }
        else if ((this.allowsTargetNamespace && StringUtils.stringsEqual(namespaceName, this.targetNamespace)))
        {
            return true;
        }
        else if (this.allowsLocal && "".equals(namespaceName))
        {
            return true;
        }

        for (int i = 0; i < this.namespaces.size(); i++)
        {
            if (StringUtils.stringsEqual(namespaceName, this.namespaces.get(i)))
            {
                return true;
            }
        }

        // The error is reported only on request; false is returned either way.
        if (errorIfNotAllowed)
        {
            this.reporter.reportError(context, StringUtils.concat(new String[] {"This wildcard does not allow the namespace: ", namespaceName}));
        }

        return false;
    }

    /**
     * The boolean result is discarded; passing true means a failed restriction is reported through
     * the reporter.
     */
    void restrict(NamespaceWildcard baseWildcard, ParseContext context, SchemaContext schemaContext)
    {
        checkRestriction(baseWildcard, context, schemaContext, true);
    }


    /**
     * Returns true if this wildcard fits within the base; adjust only decides whether each failure
     * is also reported. A base with ##any accepts everything; otherwise the rules differ by
     * whether the base uses ##other.
     */
    boolean checkRestriction(NamespaceWildcard baseWildcard, ParseContext context, SchemaContext schemaContext, boolean adjust)
    {
        if (baseWildcard.allowsAny)
        {
            return true;
        }

        // Both ##other is accepted when targets match or the base has no target namespace (null or
        // empty).
        if ((this.allowsOther && baseWildcard.allowsOther && (StringUtils.stringsEqual(this.targetNamespace, baseWildcard.targetNamespace) || baseWildcard.targetNamespace == null || "".equals(baseWildcard.targetNamespace))))
        {
            return true;
        }

        // This ##any can fit only a base that is also ##any, handled above.
        if (this.allowsAny)
        {
            if (adjust)
            {
                this.reporter.reportError(context, "Invalid wildcard subset was found.");
            }

            return false;
        }

        // the base is ##other
        if (baseWildcard.allowsOther)
        {
            if ((this.allowsTargetNamespace && StringUtils.stringsEqual(baseWildcard.targetNamespace, this.targetNamespace))
                    || (this.allowsLocal && (baseWildcard.targetNamespace == null || baseWildcard.targetNamespace.length() == 0)))
            {
                if (adjust)
                {
                    this.reporter.reportError(context, "Invalid wildcard subset was found.");
                }

                return false;
            }


            // the base's target namespace is excluded by ##other
            for (int i = 0; i < this.namespaces.size(); i++)
            {
                if (StringUtils.stringsEqual(this.namespaces.get(i), baseWildcard.targetNamespace))
                {
                    if (adjust)
                    {
                        this.reporter.reportError(context, "Invalid wildcard subset was found.");
                    }

                    return false;
                }
            }
        }
        else
        {

            // With an explicit base, each keyword here needs the same keyword in the base, and
            // ##other is never accepted.
            if ((this.allowsLocal && !baseWildcard.allowsLocal) || this.allowsTargetNamespace && !baseWildcard.allowsTargetNamespace)
            {

                if (adjust)
                {
                    this.reporter.reportError(context, "Invalid wildcard subset was found.");
                }

                return false;
            }

            if (this.allowsOther)
            {

                if (adjust)
                {
                    this.reporter.reportError(context, "Invalid wildcard subset was found.");
                }

                return false;
            }

            // Each explicit URI must appear in the base set: base "a b" with this "a" passes, this
            // "c" fails.
            for (int i = 0; i < this.namespaces.size(); i++)
            {

                if (!baseWildcard.namespaces.contains(this.namespaces.get(i)))
                {

                    if (adjust)
                    {
                        this.reporter.reportError(context, "Invalid wildcard subset was found.");
                    }

                    return false;
                }
            }
        }

        return true;
    }
}
