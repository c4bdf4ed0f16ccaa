package com.aspose.omr;

import java.util.ArrayList;

/**
 * List of all elements of the page
 */
public class OmrElementsCollection extends ArrayList<BasicElement> {
}
