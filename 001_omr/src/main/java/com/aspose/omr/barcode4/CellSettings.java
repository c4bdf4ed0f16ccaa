/*
 * Pairs an optional size measure with a table kind that defaults to C_TABLE, and formats both as
 * "size; kind".
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.TableKind;
import com.aspose.omr.flags.TypeUtil;

public class CellSettings {
    private Measure size;
    private TableKind tableType;
    CellSettings() {
        this.tableType = TableKind.C_TABLE;
    }
    public Measure getSize() {
        return size;
    }

    public void setSize(Measure value) {
        this.size = value;
    }
    public TableKind getTableType() {
        return tableType;
    }
    public void setTableType(TableKind value) {
        this.tableType = value;
    }
    @Override
    public String toString()
    {
        return StringHelper.format("{0}; {1}", new Object[]{getSize(), TypeUtil.format(getTableType())});
    }

    int computeHash()
    {
        // Size and table kind must both be non-null, since hashCode is called on each; the int
        // multiply-add overflows and wraps, so field order changes the result.
        return (-76234579 * -1521134295 + getSize().hashCode()) * -1521134295 + getTableType().hashCode();
    }
}
