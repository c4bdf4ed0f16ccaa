/*
 * Compiles an identity-constraint path into ParticleChain objects, one per alternative, all in the
 * constructor; getChains hands them on. Each alternative is split into steps. Axis prefixes are
 * rewritten, self steps are dropped, and each remaining step goes to nameTest, which checks the
 * name syntax and resolves the prefix. Text outside the subset throws during construction, so a
 * built instance always holds at least one chain, and every chain has at least one step.
 */
package com.aspose.omr.schema2;

import java.util.ArrayList;
import java.util.List;

import com.aspose.omr.System.Xml.IXmlNamespaceResolver;

/**
 * The path of an identity constraint's selector or field, in the XPath subset XML Schema allows:
 * alternatives separated by "|", each an optional ".//" and then steps separated by "/", where a
 * step is ".", a name, "*" or "prefix:*", and only a field's last step may be an attribute
 * ("@name", "attribute::name").
 */
public class ContentModel2 {
    private final List<ParticleChain> chains = new ArrayList<ParticleChain>();

    /**
     * Parses path; prefixes are looked up in resolver. Throws BaseSchemaException when the path is
     * not in the subset.
     */
    public ContentModel2(String path, boolean isField, IXmlNamespaceResolver resolver) {
        // The -1 limit keeps empty alternatives so that they fail: in "a|" the empty second part
        // reaches nameTest and is rejected.
        for (String alternative : path.split("\\|", -1)) {
            String text = alternative.trim();
            boolean anyDepth = false;
            if (text.startsWith(".//")) {
                anyDepth = true;
                text = text.substring(3).trim();
            }
            // Empty parts fail the same way; for example, "a//b" gives a, an empty step and b.
            String[] parts = text.split("/", -1);
            List<ParticleChain.Step> steps = new ArrayList<ParticleChain.Step>();
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i].trim();
                boolean last = i == parts.length - 1;
                // child:: is the default axis and is dropped. attribute:: is rewritten to the @
                // form so both forms go through one check.
                if (part.startsWith("child::")) {
                    part = part.substring(7).trim();
                } else if (part.startsWith("attribute::")) {
                    part = "@" + part.substring(11).trim();
                }
                if (part.equals(".")) {
                    // A "." step matches the element already reached, so only a path of "." alone
                    // keeps it.
                    if (parts.length == 1) {
                        steps.add(new ParticleChain.Step("", "", false, true));
                    }
                    continue;
                }
                boolean attribute = part.startsWith("@");
                if (attribute) {
                    // Rejects an attribute step in a selector, such as "@id", and one before the
                    // last step of a field, such as "a/@id/b".
                    if (!isField || !last) {
                        throw invalid(path);
                    }
                    part = part.substring(1).trim();
                }
                steps.add(nameTest(part, attribute, resolver, path));
            }
            // A path made only of dots, such as "./.", ends here with no steps.
            if (steps.isEmpty()) {
                throw invalid(path);
            }
            chains.add(new ParticleChain(steps.toArray(new ParticleChain.Step[0]), anyDepth));
        }
    }

    private static ParticleChain.Step nameTest(String test, boolean attribute, IXmlNamespaceResolver resolver, String path) {
        if (test.equals("*")) {
            // A bare * gets an empty local name and an empty namespace.
            return new ParticleChain.Step("", "", attribute, false);
        }
        int colon = test.indexOf(':');
        String prefix = colon < 0 ? null : test.substring(0, colon);
        String local = colon < 0 ? test : test.substring(colon + 1);
        // Rejects forms such as "p:" and ":a", and names that fail isNCName on either side of the
        // colon.
        if (local.length() == 0 || (prefix != null && prefix.length() == 0)
                || !(local.equals("*") || isNCName(local)) || (prefix != null && !isNCName(prefix))
                || (prefix == null && local.equals("*"))) {
            throw invalid(path);
        }
        String uri = null;
        if (prefix != null) {
            // Unprefixed names keep a null namespace. A prefix the resolver does not know throws,
            // and so does any prefix when there is no resolver.
            uri = resolver == null ? null : resolver.lookupNamespace(prefix);
            if (uri == null) {
                throw new BaseSchemaException("The prefix '{0}' cannot be resolved.", prefix);
            }
        }
        // "p:*" keeps the resolved namespace with an empty local name.
        return new ParticleChain.Step(local.equals("*") ? "" : local, uri, attribute, false);
    }

    private static boolean isNCName(String s) {
        // The first character must be a letter or underscore, and the rest letters, digits,
        // underscore, hyphen or dot, as Character judges them.
        if (s.length() == 0 || !(Character.isLetter(s.charAt(0)) || s.charAt(0) == '_')) {
            return false;
        }
        for (int i = 1; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.')) {
                return false;
            }
        }
        return true;
    }

    private static BaseSchemaException invalid(String path) {
        return new BaseSchemaException("The XPath '{0}' is not allowed for an identity constraint.", path);
    }

    /**
     * One chain per alternative, in the order written.
     */
    public final List<ParticleChain> getChains() {
        return chains;
    }
}
