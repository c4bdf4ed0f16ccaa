package com.aspose.omr.internal;

import java.util.Hashtable;

/**
 * A table of objects by key whose every call is synchronized, so threads can share it.
 */
public class LockObject extends Hashtable<Object, Object> {
}
