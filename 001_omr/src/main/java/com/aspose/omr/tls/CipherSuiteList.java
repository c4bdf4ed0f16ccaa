/*
 * Keeps suites in insertion order, which is the preference order. Duplicates are not checked, and
 * getSuite throws IndexOutOfBoundsException outside 0..size-1.
 */
package com.aspose.omr.tls;

import java.util.ArrayList;
import java.util.List;

/**
 * The cipher suites a client offers, most preferred first.
 */
public class CipherSuiteList
{
    private final List<CipherSuite> suites = new ArrayList<CipherSuite>();

    public void add(CipherSuite suite)
    {
        suites.add(suite);
    }

    public int size()
    {
        return suites.size();
    }

    public CipherSuite getSuite(int index)
    {
        return suites.get(index);
    }
}
