package com.aspose.omr;

import com.aspose.omr.collections4.DelegatingList;

/**
 * Represents the list of the item tags (see {@link Tag}).
 *
 */

public class TagList extends DelegatingList<Tag> {
}
