/*
 * Declares a package-private class that adds no members to ObjectBase.
 */
package com.aspose.omr.internal;

class Adapter extends ObjectBase
{
}
