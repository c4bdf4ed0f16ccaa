package com.aspose.omr.mime;

import com.aspose.omr.collections4.DelegatingList;
import com.aspose.omr.mail.MimePart;

/**
 * The parts (images, style sheets...) an alternate view links to by content id.
 */
public class LinkedResourceCollection extends DelegatingList<MimePart>
{
}
