package com.aspose.omr.System;

/**
 * A version number, the type of AssemblyName's version; nothing here builds one yet.
 */
public final class Version {
}
