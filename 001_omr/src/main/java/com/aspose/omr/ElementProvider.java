/*
 * Contract for a source that supplies a page layout editor.
 */
package com.aspose.omr;

interface ElementProvider {
    ElementArrayEditor getPageLayout();
}
