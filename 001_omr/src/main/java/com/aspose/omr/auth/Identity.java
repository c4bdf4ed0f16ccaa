package com.aspose.omr.auth;

/**
 * RolePrincipal rejects a null Identity, so every principal it builds has one.
 */
public interface Identity {
    // Summary:
    //     Gets the name of the current user.
    //
    // Returns:
    //     The name of the user on whose behalf the code is running.
    String getName();

    //
    // Summary:
    //     Gets a value indicating whether the user has been authenticated.
    //
    // Returns:
    //     true if the user was authenticated; otherwise, false.
    boolean isAuthenticated();

    //
    // Summary:
    //     Gets the type of authentication used.
    //
    // Returns:
    //     The type of authentication used to identify the user.
    String getAuthenticationType();
}
