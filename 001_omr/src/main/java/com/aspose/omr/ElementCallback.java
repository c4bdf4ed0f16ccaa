/*
 * Callback contract that receives a list of anchors through one method.
 */
package com.aspose.omr;

import com.aspose.omr.collections5.ObjectList;

interface ElementCallback {
    void accept(ObjectList<Anchor> anchors);
}
