package com.aspose.omr;

import com.aspose.omr.collections4.DelegatingList;

/**
 *  Represents a list of categories (see {@link Category}).
 *
 */
public class CategoryList extends DelegatingList<Category> {
}
