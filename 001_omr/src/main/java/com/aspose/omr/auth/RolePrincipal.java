/*
 * Pairs a required identity with an optional private copy of role names, and answers membership by
 * scanning that copy; without roles, no role ever matches.
 */
package com.aspose.omr.auth;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.ArgumentNullException;

public class RolePrincipal implements Principal {
    private Identity identity;
    private String[] roles;

    public RolePrincipal(Identity identity, String[] roles) {
        if (identity == null) {
            throw new ArgumentNullException("identity");
        }

        this.identity = identity;
        // Copy the roles locally so that later changes to the caller's array
        // don't affect this principal.
        if (roles != null) {
            this.roles = new String[roles.length];
            for (int i = 0; i < roles.length; ++i) {
                this.roles[i] = roles[i];
            }
        }
    }

    /**
     * Returns null when the principal was built without roles.
     */
    String[] getRoles() {
        return roles;
    }

    @Override
    public Identity getIdentity() {
        return identity;
    }

    @Override
    public boolean isUserInRole(String role) {
        if (roles == null)
            return false;

        // Role must be non-null here, since its length is read whenever a role list exists.
        int length = role.length();

        for (String r : roles) {
            if (r == null)
                continue;

            // Names of differing length are skipped before comparing, e.g. "admin" (5) never
            // reaches the compare against "admins" (6).
            if (length == r.length()) {
                if (StringHelper.compare(role, 0, r, 0, length, true) == 0)
                    return true;
            }
        }

        return false;
    }
}
