/*
 * Reads a grid of answers, such as a column of digits, from a page image. The element's rectangle
 * is split into sections across the cell axis, and each section is split into cells. The densest
 * cell in each section contributes its value when it passes the fill threshold. Sections carry
 * their own spacing and are saved and loaded as a "Sections" group of indexed records beside the
 * inherited "Properties" group. The choice box list is filled only through addChoiceBox and is not
 * consulted by extractData.
 */
package com.aspose.omr;

import com.aspose.omr.internal.CultureInfo;
import com.aspose.omr.internal.FloatUtil;
import com.aspose.omr.internal.FormatException;
import com.aspose.omr.internal.IntegerConverter;
import com.aspose.omr.internal.StringUtils;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public class GridElement
    extends OmrElement
{
    private final List<GridSection> sections = new ArrayList<GridSection>();


    public GridElement(String name, java.awt.geom.Point2D.Float position, Dimension2D.Float size)
    {
        super(name, position, size);

        addProperty("Sections", "Section");
        // A new grid always starts with one section, so setSectionsCount has a list to grow or
        // shrink.
        sections.add(new GridSection());
    }


    public GridElement()
    {
        this(StringUtils.EMPTY, new java.awt.geom.Point2D.Float(), new Dimension2D.Float());
    }


    private final List<ChoiceBoxElement> choiceBoxes = new ArrayList<ChoiceBoxElement>();


    /**
     * The choice boxes of a generated grid, one per column of bubbles.
     */
    public List<ChoiceBoxElement> getChoiceBoxes()
    {
        return choiceBoxes;
    }


    public void addChoiceBox(ChoiceBoxElement box)
    {
        choiceBoxes.add(box);
    }


    public String getOrientationString()
    {
        return isHorizontal() ? "horizontal" : "vertical";
    }


    public List<GridSection> getSections()
    {
        return sections;
    }


    public void setSectionsCount(int value)
    {
        if (value <= 0)
            throw new IllegalArgumentException("count");

        // Sections are added or removed at the end only: going from 3 to 5 appends two empty
        // sections, and going from 5 to 2 drops the last three. Zero or negative counts are
        // rejected before anything changes.
        int delta = value - sections.size();

        if (delta > 0)
        {
            for (int i = 0; i < delta; i++)
                sections.add(new GridSection());
        }
        else if (delta < 0)
        {
            for (int i = 0; i < -delta; i++)
                sections.remove(sections.size() - 1);
        }
    }


    public String extractData(OmrImage image, OmrConfig config)
    {
        if (image == null)
            throw new IllegalArgumentException("image");

        OmrConfig tweak = getConfiguration();

        if (tweak == null)
            tweak = config;

        config = tweak;

        // The element's own configuration wins; the call fails only when both are missing.
        if (config == null)
            throw new IllegalArgumentException("config");

        java.awt.geom.Point2D.Float position = getPosition();
        Dimension2D.Float size = getSize();

        Rectangle2D.Float elementZone = new Rectangle2D.Float(position.x, position.y, size.width, size.height);

        // A zone reaching outside the image yields an empty string instead of reading partial
        // data.
        if ((elementZone.y < 0) || (elementZone.x < 0) || (elementZone.getMaxX() > image.getWidth()) ||
                (elementZone.getMaxY() > image.getHeight()))
            return StringUtils.EMPTY;

        ISpacedArea[] sectionZones = new ISpacedArea[sections.size()];

        for (int i = 0; i < sections.size(); i++)
            sectionZones[i] = sections.get(i);

        ISpacedArea[] cellZones = new ISpacedArea[getCells().size()];

        for (int i = 0; i < getCells().size(); i++)
            cellZones[i] = getCells().get(i);

        // Sections are laid out across the axis the cells use, so a horizontal grid stacks its
        // sections vertically, and a vertical grid places them side by side.
        Rectangle2D.Float[] rx = OmrGeometry.splitAlongAxis(elementZone, sectionZones, !isHorizontal());
        StringBuffer sb = new StringBuffer(rx.length);

        for (Rectangle2D.Float sectionZone : rx)
        {
            Rectangle2D.Float[] cells = OmrGeometry.splitAlongAxis(sectionZone, cellZones, isHorizontal());
            double maxDensity = -1.0;
            int selectionIndex = -1;

            for (int i = 0; i < cells.length; i++)
            {
                double density = OmrGeometry.measureInkDensity(image, cells[i], !config.getTrimWhitePixels());

                if (density > maxDensity)
                {
                    maxDensity = density;
                    selectionIndex = i;
                }
            }

            // An unmarked section contributes a single space, which keeps positions aligned. For
            // example, three sections with cells 0 to 9, where only the first and third are filled
            // at 4 and 7, give "4 7".
            String val = " ";

            if (maxDensity > config.getFillThreshold())
                val = (getCells().get(selectionIndex)).getValue();

            sb.append(val);
        }

        return sb.toString();
    }


    void loadPropertyGroup(StringPair pair, List<StringDictionary> records)
    {
        // Inherited groups are handled first; the base ignores the "Sections" key.
        super.loadPropertyGroup(pair, records);

        if ("Sections".equals(pair.getKey()))
        {
            // Records are first collected by index, so their order in the input does not matter,
            // and the live list is replaced only after every record has parsed.
            Dictionary<Integer, GridSection> sections = new Hashtable<Integer, GridSection>(records.size());

            for (StringDictionary record : records)
            {
                String indexVal = record.get("index");
                String spaceBeforeVal = record.get("space_before");
                String spaceAfterVal = record.get("space_after");

                int[] rx = new int[1];
                // An index that fails to parse aborts the load with FormatException.
                boolean res = !IntegerConverter.tryParse(indexVal, 7, CultureInfo.getDefault(), rx);
                int index = rx[0];

                if (res)
                    throw new FormatException("Invalid index");

                float[] matchedf = new float[1];
                // An absent or empty spacing stays 0, since the output array starts at zero; only
                // non-empty text that fails to parse is an error.
                res = (!StringUtils.isNullOrEmpty(spaceBeforeVal)) && (!FloatUtil.tryParseFloat(spaceBeforeVal, 32, CultureInfo.getInvariantCulture(),
                                                                                    matchedf));
                float spaceBefore = matchedf[0];

                if (res)
                    throw new FormatException(StringUtils.concat(new String[]{"Invalid value of ", "space_before"}));

                float[] matchedAfter = new float[1];
                res = (!StringUtils.isNullOrEmpty(spaceAfterVal)) && (!FloatUtil.tryParseFloat(spaceAfterVal, 32, CultureInfo.getInvariantCulture(),
                                                                                   matchedAfter));
                float spaceAfter = matchedAfter[0];

                if (res)
                    throw new FormatException(StringUtils.concat(new String[]{"Invalid value of ", "space_after"}));

                GridSection section = new GridSection();

                section.setSpaceBefore(spaceBefore);
                section.setSpaceAfter(spaceAfter);

                try
                {
                    sections.put(index, section);
                }
                catch (IllegalArgumentException e)
                {
                    throw new FormatException(StringUtils.concat(new String[]{"Duplicate section at index ", IntegerConverter.format(index)}));
                }
            }

            this.sections.clear();

            // Indexes must run from 0 upward without gaps: with records for 0, 1 and 3, the lookup
            // of index 2 finds nothing and the load fails.
            for (int i = 0; i < sections.size(); i++)
            {
                GridSection section = sections.get(i);

                if (section == null)
                    throw new FormatException(StringUtils.concat(new String[]{"Missing section at index ", IntegerConverter.format(i)}));

                this.sections.add(section);
            }
        }
    }


    List<StringDictionary> savePropertyGroup(StringPair pair)
    {
        List<StringDictionary> records;

        if ("Sections".equals(pair.getKey()))
        {
            records = new ArrayList<StringDictionary>();

            for (int i = 0; i < sections.size(); i++)
            {
                StringDictionary record = new StringDictionary();
                GridSection section = sections.get(i);
                float spaceBefore = section.getSpaceBefore();
                float spaceAfter = section.getSpaceAfter();
                CultureInfo ci = CultureInfo.getInvariantCulture();

                // Indexes are written in list order, so reloading restores the same sequence.
                record.put("index", IntegerConverter.format(i, ci));

                // Zero spacing is omitted, and loadPropertyGroup reads an omitted spacing back as
                // 0.
                if (spaceBefore > 0.0f)
                    record.put("space_before", FloatUtil.floatToString(spaceBefore, ci));

                if (spaceAfter > 0.0f)
                    record.put("space_after", FloatUtil.floatToString(spaceAfter, ci));

                records.add(record);
            }
        }
        else
            records = super.savePropertyGroup(pair);

        return records;
    }
}
