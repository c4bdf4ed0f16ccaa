package com.aspose.omr.auth;

import com.aspose.omr.System.EnumBase;

public final class PrincipalType extends EnumBase {
    private PrincipalType() {}
    // Summary:
    //     Denotes an unauthenticated principal.
    public final static int unauthenticatedPrincipal = 0;

    //
    // Summary:
    //     Denotes no principal.
    public final static int noPrincipal = 1;

    //
    // Summary:
    //     Denotes a Windows principal.
    public final static int windowsPrincipal = 2;

    static {
        // Each registered value must match the int constant above that shares its name.
        register(new EnumBuilder(PrincipalType.class, Integer.class) {{
            constant("UnauthenticatedPrincipal", 0L);

            constant("NoPrincipal", 1L);

            constant("WindowsPrincipal", 2L);

        }});
    }
}
