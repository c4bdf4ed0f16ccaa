package com.aspose.omr;

import java.util.ArrayList;

/**
 * List of pages in the template
 */
public class OmrPagesCollection extends ArrayList<OmrPage> {
}
