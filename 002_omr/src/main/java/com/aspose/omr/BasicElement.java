/*
 * Base for page elements: holds a name, a position and a size, and exchanges its settings as named
 * property groups. The constructor registers the "Properties" group. loadPropertyGroup and
 * savePropertyGroup convert between that group's name/value records and the flat dictionary that
 * subclasses fill in saveProperties and read in loadProperties. Subclasses register further groups
 * with addProperty and handle them by overriding the group methods.
 */
package com.aspose.omr;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicElement
{
    private String name;
    private java.awt.geom.Point2D.Float position = new java.awt.geom.Point2D.Float();
    private Dimension2D.Float size = new Dimension2D.Float();
    private final List<StringPair> properties = new ArrayList<StringPair>();


    protected BasicElement(String name, java.awt.geom.Point2D.Float position, Dimension2D.Float size)
    {
        setName(name);
        // The given point and size are stored, not copied, so the Left/Top/Width/Height setters
        // also change the objects the caller passed in.
        this.position = position;
        this.size = size;

        addProperty("Properties", "Property");
    }


    public java.awt.geom.Point2D.Float getPosition()
    {
        return position;
    }


    public void setPosition(java.awt.geom.Point2D.Float value)
    {
        position = value;
    }


    public Dimension2D.Float getSize()
    {
        return size;
    }


    public void setSize(Dimension2D.Float value)
    {
        size = value;
    }


    public double getLeft()
    {
        return position.x;
    }


    public void setLeft(double value)
    {
        // The value is narrowed to float, so any precision beyond float is lost.
        position.x = (float)value;
    }


    public double getTop()
    {
        return position.y;
    }


    public void setTop(double value)
    {
        position.y = (float)value;
    }


    public double getWidth()
    {
        return size.width;
    }


    public void setWidth(double value)
    {
        size.width = (float)value;
    }


    public double getHeight()
    {
        return size.height;
    }


    public void setHeight(double value)
    {
        size.height = (float)value;
    }


    public String getName()
    {
        return name;
    }


    public void setName(String value)
    {
        if (value == null)
            throw new IllegalArgumentException("value");

        name = value;
    }


    /**
     * Returns the live list of registered groups, each pairing a group key with a second name such
     * as "Property".
     */
    List<StringPair> getProperties()
    {
        return properties;
    }


    public StringDictionary saveProperties()
    {
        return new StringDictionary();
    }


    public void loadProperties(StringDictionary dict)
    {

    }


    public abstract String extractData(OmrImage image, OmrConfig config);


    void addProperty(String key, String nodeList)
    {
        properties.add(new StringPair(key, nodeList));
    }


    void loadPropertyGroup(StringPair pair, List<StringDictionary> records)
    {
        if ("Properties".equals(pair.getKey()))
        {
            StringDictionary dict = new StringDictionary();

            // Each record supplies one entry from its "name" and "value" keys.
            for (StringDictionary x : records)
                dict.put(x.get("name"), x.get("value"));

            loadProperties(dict);
        }
    }


    List<StringDictionary> savePropertyGroup(StringPair pair)
    {
        List<StringDictionary> records = new ArrayList<StringDictionary>();

        // Groups other than "Properties" yield an empty list here.
        if ("Properties".equals(pair.getKey()))
        {
            StringDictionary dict = saveProperties();

            for (String key : dict.keySet())
            {
                String value = dict.get(key);
                StringDictionary record = new StringDictionary();

                record.put("name", key);
                record.put("value", value);
                records.add(record);
            }
        }

        return records;
    }
}
