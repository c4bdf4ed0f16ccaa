/*
 * List of RecognitionResult items, with all list behavior inherited from DelegatingList.
 */
package com.aspose.omr;

import com.aspose.omr.collections4.DelegatingList;

public class ResultCollection extends DelegatingList<RecognitionResult> {
}
