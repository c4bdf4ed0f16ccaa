/*
 * Holds one shared integer constant and nothing else.
 */
package com.aspose.omr.render3;

public class RenderConstants
{
    public static final int CODE = 8207;
}
