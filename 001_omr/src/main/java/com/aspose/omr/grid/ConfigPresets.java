package com.aspose.omr.grid;

import com.aspose.omr.composite.CompositeTables;
import com.aspose.omr.patterns.SymbolTable;

/**
 * Preset table configurations.
 */
class ConfigPresets
{
    /**
     * Presets for the ISO 24728 main and ISO 24723 composite standards.
     */
    public static final TableBuilder MAIN_PRESET     = new TableBuilder(IsoStandard.ISO_24728_Main, SymbolTable.getRowSets());
    /**
     * Both presets are built once when the class loads and are shared by every caller.
     */
    public static final TableBuilder COMPOSITE_PRESET = new TableBuilder(IsoStandard.ISO_24723_Composite, CompositeTables.getRowSets());

}
