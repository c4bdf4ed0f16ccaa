package com.aspose.omr.runtime;

import com.aspose.omr.collections3.StringDictionary;

/**
 * The OptionTable, a dictionary of string key/value pairs.
 */
public class OptionTable extends StringDictionary{
}
