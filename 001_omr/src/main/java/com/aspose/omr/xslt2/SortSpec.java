/*
 * Plain holder for one sort key's settings: select query index, language, data type, order and
 * case order, built by XsltSort.
 */
package com.aspose.omr.xslt2;

public class SortSpec {
    public int sortIndex;
    public String lang;
    public int dataType;
    public int order;
    public int caseOrder;

    public SortSpec(int sortIndex, String lang, int dataType, int order, int caseOrder) {
        this.sortIndex = sortIndex;
        this.lang = lang;
        this.dataType = dataType;
        this.order = order;
        this.caseOrder = caseOrder;
    }
}
