package com.aspose.omr.System;

import java.util.HashMap;

/**
 * What is registered for each class.
 */
public final class Registry extends HashMap<Class<?>, Object>
{
}
