/*
 * Base for elements whose answers form a list of cells laid out in one orientation, adding the
 * saving and loading of that orientation and of the cells to BasicElement's property handling. The
 * orientation travels as one "orientation" entry. The cells travel as the "Values" group, one
 * dictionary per cell with value, index and any nonzero spacings. savePropertyGroup writes the
 * cells in list order with their position as index, and loadPropertyGroup rebuilds the list from
 * those indices, so a saved element loads back with the same cell order.
 */
package com.aspose.omr;

import com.aspose.omr.internal.CultureInfo;
import com.aspose.omr.internal.FloatUtil;
import com.aspose.omr.internal.FormatException;
import com.aspose.omr.internal.IntegerConverter;
import com.aspose.omr.internal.StringIndex;
import com.aspose.omr.internal.StringUtils;
import net.sf.retrotranslator.runtime.java.lang._Integer;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public abstract class OmrElement extends BasicElement {

    private final List<OmrCell> cells = new ArrayList<>();
    private OmrConfig configuration;
    private boolean horizontal;

    private static final StringIndex ORIENTATIONS = new StringIndex(new String[]{"horizontal", "vertical"});

    protected OmrElement(String name, Point2D.Float position, Dimension2D.Float size) {
        super(name, position, size);
        // The "Values" key given here is the one the group overrides below match when reading and
        // writing the cells.
        addProperty("Values", "Value");
    }

    public OmrConfig getConfiguration() {
        return this.configuration;
    }

    public void setConfiguration(OmrConfig value) {
        this.configuration = value;
    }

    public boolean isHorizontal() {
        return this.horizontal;
    }

    public void isHorizontal(boolean value) {
        this.horizontal = value;
    }

    /**
     * Returns the live list, so cells added by callers or by loadPropertyGroup become part of the
     * element.
     */
    public List<OmrCell> getCells() {
        return this.cells;
    }

    @Override // com.aspose.omr.BasicElement
    public StringDictionary saveProperties() {
        StringDictionary result = new StringDictionary();
        // A new element has horizontal false and so saves as "vertical".
        result.put("orientation", this.horizontal ? "horizontal" : "vertical");
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadProperties(StringDictionary properties) {
        if (properties.containsKey("orientation")) {
            String key = properties.get("orientation");
            // An absent or empty orientation leaves the current setting unchanged, and any text
            // other than the two names throws FormatException.
            if (!StringUtils.isEmpty(key)) {
                switch (ORIENTATIONS.indexOf(key)) {
                    case 0:
                        isHorizontal(true);
                        break;
                    case 1:
                    isHorizontal(false);
                        break;
                    default:
                        throw new FormatException("Invalid element orientation");
                }
            }
        }
    }

    @Override // com.aspose.omr.BasicElement
    void loadPropertyGroup(StringPair property, List<StringDictionary> properties) {
        super.loadPropertyGroup(property, properties);
        if ("Values".equals(property.getKey())) {
            // Cells are first keyed by their parsed index, so entries may arrive in any order, and
            // a repeated index replaces the earlier cell.
            Dictionary<Integer, OmrCell> result = new Hashtable<>(properties.size());
            for (StringDictionary p : properties) {
                String indexString = p.get("index");
                String spaceBeforeString = p.get("space_before");
                String spaceAfterString = p.get("space_after");
                String valueString = p.get("value");
                int[] indexParam = {0};
                // The parsed number is read back from element 0 of the one-element array, and a
                // failed parse makes the whole group fail with FormatException.
                boolean invalidIndex = !IntegerConverter.tryParse(indexString, 7, CultureInfo.getInvariantCulture(), indexParam);
                int index = indexParam[0];
                if (invalidIndex) {
                    throw new FormatException("Invalid index");
                }
                // an empty spacing is allowed and stays 0
                float[] spaceBeforeParam = {0.0f};
                boolean invalidSpaceBefore = !StringUtils.isEmpty(spaceBeforeString) && !FloatUtil.tryParseFloat(spaceBeforeString, 32, CultureInfo.getInvariantCulture(), spaceBeforeParam);
                float spaceBefore = spaceBeforeParam[0];
                if (invalidSpaceBefore) {
                    throw new FormatException(StringUtils.concat(new String[]{"Invalid value of ", "space_before"}));
                }
                float[] spaceAfterParam = {0.0f};
                boolean invalidSpaceAfter = !StringUtils.isEmpty(spaceAfterString) && !FloatUtil.tryParseFloat(spaceAfterString, 32, CultureInfo.getInvariantCulture(), spaceAfterParam);
                float spaceAfter = spaceAfterParam[0];
                if (invalidSpaceAfter) {
                    throw new FormatException(StringUtils.concat(new String[]{"Invalid value of ", "space_after"}));
                }
                OmrCell cell = new OmrCell();
                // setValue throws IllegalArgumentException on a null value, and the spacing
                // setters do the same on a negative number.
                cell.setValue(valueString);
                cell.setSpaceBefore(spaceBefore);
                cell.setSpaceAfter(spaceAfter);
                result.put(_Integer.valueOf(index), cell);
            }
            // Walks from 0 up to the number of distinct indices, so the indices must be exactly 0
            // to n-1. With indices 0 and 2 the size is 2, so index 1 is looked up, found missing,
            // and FormatException is raised.
            for (int i2 = 0; i2 < result.size(); i2++) {
                OmrCell cell2 = result.get(_Integer.valueOf(i2));
                if (cell2 == null) {
                    throw new FormatException(StringUtils.concat(new String[]{"Missing value at index ", IntegerConverter.format(i2)}));
                }
                // Cells are appended after any already in the list.
                this.cells.add(cell2);
            }
        }
    }

    @Override // com.aspose.omr.BasicElement
    List<StringDictionary> savePropertyGroup(StringPair property) {
        List<StringDictionary> result;
        if ("Values".equals(property.getKey())) {
            result = new ArrayList<>();
            for (int i = 0; i < this.cells.size(); i++) {
                StringDictionary dictionary = new StringDictionary();
                OmrCell cell = this.cells.get(i);
                String value = cell.getValue();
                float spaceBefore = cell.getSpaceBefore();
                float spaceAfter = cell.getSpaceAfter();
                dictionary.put("value", value);
                // The index written is the cell's position in the list, which loadPropertyGroup
                // uses to restore the order.
                dictionary.put("index", IntegerConverter.format(i, CultureInfo.getInvariantCulture()));
                // Spacings of 0 are left out, so a cell with no spacing saves only its value and
                // index.
                if (spaceBefore > 0.0f) {
                    dictionary.put("space_before", FloatUtil.floatToString(spaceBefore, CultureInfo.getInvariantCulture()));
                }
                if (spaceAfter > 0.0f) {
                    dictionary.put("space_after", FloatUtil.floatToString(spaceAfter, CultureInfo.getInvariantCulture()));
                }
                result.add(dictionary);
            }
        } else {
            // Groups other than "Values" are handled by BasicElement.
            result = super.savePropertyGroup(property);
        }
        return result;
    }
}
