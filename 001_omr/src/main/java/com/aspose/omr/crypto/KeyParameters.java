package com.aspose.omr.crypto;

/**
 * Names the provider and container of a key. The signer constructor that takes it does not use it.
 */
public final class KeyParameters
{
}
