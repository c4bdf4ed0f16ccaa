package com.aspose.omr.auth;

/**
 * RolePrincipal implements this and matches role names ignoring case.
 */
public interface Principal {
    // Summary:
    //     Gets the identity of the principal.
    //
    // Returns:
    //     The principal's identity.
    Identity getIdentity();

    //
    // Summary:
    //     Determines whether the principal belongs to the specified role.
    //
    // Parameters:
    //   role:
    //     The name of the role for which to check membership.
    //
    // Returns:
    //     true if the current principal is a member of the specified role; otherwise,
    //     false.
    boolean isUserInRole(String role);
}
