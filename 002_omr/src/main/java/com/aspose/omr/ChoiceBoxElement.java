/*
 * Reads which bubbles of a row or column are marked on a page image. extractData splits the
 * element's rectangle into one zone per cell along its axis and measures the ink density in each.
 * It then returns either the densest cell's value or every cell above the fill threshold,
 * depending on multipleSelectionAllowed. A configuration set on the element takes precedence over
 * the one passed in. Bubbles added with addBubble are kept in their own list and are not read by
 * extractData.
 */
package com.aspose.omr;

import com.aspose.omr.internal.BooleanStrings;
import com.aspose.omr.internal.CultureInfo;
import com.aspose.omr.internal.FormatException;
import com.aspose.omr.internal.StringUtils;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class ChoiceBoxElement
    extends OmrElement
{
    public ChoiceBoxElement(String name, java.awt.geom.Point2D.Float pos, Dimension2D.Float size)
    {
        super(name, pos, size);
    }


    public ChoiceBoxElement()
    {
        this(StringUtils.EMPTY, new java.awt.geom.Point2D.Float(), new Dimension2D.Float());
    }


    private final List<OmrBubble> bubbles = new ArrayList<OmrBubble>();
    private int bubbleWidth;
    private int bubbleHeight;


    public List<OmrBubble> getBubbles()
    {
        return bubbles;
    }


    public int getBubbleWidth()
    {
        return bubbleWidth;
    }


    public int getBubbleHeight()
    {
        return bubbleHeight;
    }


    /**
     * Adds a bubble at the given top and left; all bubbles of a box share one size, the last one
     * given.
     */
    public void addBubble(String value, int width, int height, int top, int left, boolean valid)
    {
        bubbleWidth = width;
        bubbleHeight = height;
        bubbles.add(new OmrBubble(value, top, left, valid));
    }


    private boolean multipleSelectionAllowed;


    public boolean getMultipleSelectionAllowed()
    {
        return multipleSelectionAllowed;
    }


    public void setMultipleSelectionAllowed(boolean value)
    {
        multipleSelectionAllowed = value;
    }


    public String extractData(OmrImage image, OmrConfig config)
    {
        if (image == null)
            throw new IllegalArgumentException("image");

        // Fails only when both configurations are missing, since the element's own one is used
        // first.
        if ((config == null) && (getConfiguration() == null))
            throw new IllegalArgumentException("config");

        ISpacedArea[] zones = new ISpacedArea[getCells().size()];

        for (int i = 0; i < getCells().size(); i++)
            zones[i] = getCells().get(i);

        java.awt.geom.Point2D.Float position = getPosition();
        Dimension2D.Float size = this.getSize();

        Rectangle2D.Float boundingZone = new Rectangle2D.Float(position.x, position.y, size.width, size.height);
        // The cell spacings shape the zones, which come back in cell order, so zone i maps to
        // getCells().get(i).
        Rectangle2D.Float[] cellZones = OmrGeometry.splitAlongAxis(boundingZone, zones, isHorizontal());

        OmrConfig tweak = getConfiguration();

        if (tweak == null)
            tweak = config;

        OmrConfig _config = tweak;

        return multipleSelectionAllowed
                   ? extractMultipleValues(image, cellZones, _config)
                   : extractSingleValue(image, cellZones, _config);
    }


    public void loadProperties(StringDictionary dict)
    {
        super.loadProperties(dict);

        // Reset first, so a dictionary without the key means single selection.
        multipleSelectionAllowed = false;

        if (dict.containsKey("MultipleSelectionAllowed"))
        {
            String val = dict.get("MultipleSelectionAllowed");
            boolean flag = StringUtils.equals(val, "True", (short)3);
            boolean isFalse = false;

            if (!flag)
                isFalse = StringUtils.equals(val, "False", (short)3);

            // Any text other than the two boolean words rejects the whole load with
            // FormatException.
            if (flag || isFalse)
                multipleSelectionAllowed = flag;
            else
                throw new FormatException("Invalid Boolean value");
        }
    }


    public StringDictionary saveProperties()
    {
        StringDictionary dict = super.saveProperties();

        // Only true is written, matching the false default on load.
        if (multipleSelectionAllowed)
            dict.put("MultipleSelectionAllowed", BooleanStrings.boolToStringWithCulture(true, CultureInfo.getDefault()));

        return dict;
    }


    private String extractSingleValue(OmrImage image, Rectangle2D.Float[] cellZones, OmrConfig config)
    {
        // The strict comparison below keeps the earliest cell when densities tie.
        double maxDensity = -1.0;
        int selectionIndex = -1;

        for (int i = 0; i < cellZones.length; i++)
        {
            double density = OmrGeometry.measureInkDensity(image, cellZones[i], !config.getTrimWhitePixels());

            if (density > maxDensity)
            {
                maxDensity = density;
                selectionIndex = i;
            }
        }

        String val = StringUtils.EMPTY;

        // Example: densities 0.1, 0.6 and 0.3 with threshold 0.5 select the second cell; with
        // threshold 0.7 nothing is marked and the result is empty.
        if (maxDensity > config.getFillThreshold())
            val = (getCells().get(selectionIndex)).getValue();

        return val;
    }


    private String extractMultipleValues(OmrImage image, Rectangle2D.Float[] cellZones, OmrConfig config)
    {
        List<Integer> selection = new ArrayList<Integer>();

        for (int i = 0; i < cellZones.length; i++)
        {
            if (OmrGeometry.measureInkDensity(image, cellZones[i], !config.getTrimWhitePixels()) > config.getFillThreshold())
                selection.add(i);
        }

        StringBuffer buffer = new StringBuffer();

        for (int selectionItem : selection)
        {
            buffer.append((getCells().get(selectionItem)).getValue());
            // Each selected value is followed by a space, so marks on "A" and "C" give "A C ", and
            // no marks give an empty string.
            buffer.append(" ");
        }

        return buffer.toString();
    }
}
