package com.aspose.omr.geometry4;

import com.aspose.omr.System.IntegerUtils;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.graphics2.StrokeStyle;
import com.aspose.omr.textcodec.LayoutEngine;

/**
 * Drawing list element holding font settings, layout resolution, stroke style
 * and an optional layout engine.
 */
public class PageSettings extends Element2
{

    /**
     * Font family name.
     */
    public String _name = "";

    /**
     * Font size in {@link #_unit} units.
     */
    public int _size = 0;

    /**
     * Measurement unit of {@link #_size}.
     */
    public int _unit = 3;

    /**
     * Style value taken from the font source.
     */
    public int _pages = 0;

    /**
     * Layout resolution.
     */
    public int _dpi = 96;

    /**
     * Stroke style.
     */
    public StrokeStyle _options = new StrokeStyle(true);

    /**
     * Optional layout engine.
     */
    public LayoutEngine _context = null;

    /**
     * Constructor initializes with font-face profile and rendering style.
     * 
     * @param font
     *            the reference font-face.
     * @param style
     *            the conversion style.
     * @param dpi
     *            the layout resolution.
     * @param context
     *            the layout engine.
     */
    public PageSettings(FontSource font, StrokeStyle style, int dpi, LayoutEngine context)
    {
        // Order defaults to 0.
        this(0, font, style, dpi, context);
    }

    /**
     * Constructor initializes with font-face profile and rendering style.
     * The font size is converted to points at the given resolution.
     * 
     * @param order
     *            the indicative order in sequence.
     * @param font
     *            the reference font-face.
     * @param style
     *            the conversion style.
     * @param dpi
     *            the layout resolution.
     * @param context
     *            the layout engine.
     */
    public PageSettings(int order, FontSource font, StrokeStyle style, int dpi, LayoutEngine context)
    {
        super(order);
        // Must be set before the size conversion below, which reads _dpi.
        _dpi = dpi;
        _options = new StrokeStyle(style);
        _context = context;
        _name = font.getFamily().getName();
        _pages = font.getStyle();
        // Size is always stored in points, whatever unit the font uses.
        _unit = 3;// System.Drawing.GraphicsUnit.Point;
        // Converted at this element's dpi, then rounded to int. Example: a 16 px font at 96 dpi
        // gives 16 * 72 / 96 = 12 points, and 10.5 px gives 7.875, stored as 8.
        _size = (int)MathHelper.round(UnitConverter.convertUnits(font.getSize(), _dpi,
                font.getUnit(), 3 /* Point */));
    }

    /**
     * Constructor duplicates source properties.
     * 
     * @param other
     *            the source element.
     */
    public PageSettings(PageSettings other)
    {
        super(other);
        _name = other._name;
        _size = other._size;
        _unit = other._unit;
        _pages = other._pages;
        _dpi = other._dpi;
        // Plain assignment, so _options and _context are the same objects as in other. Changes
        // through one element are visible through the other.
        _options = other._options;
        _context = other._context;
    }

    /**
     * Constructor duplicates source properties with a new order.
     * 
     * @param order
     *            the new indicative order in sequence.
     * @param other
     *            the source element.
     */
    public PageSettings(int order, PageSettings other)
    {
        this(other);
        // Order is overwritten only after every other field has been copied.
        this.order = order;
    }

    /**
     * Provides with source font-face profile object.
     * 
     * @return Font-face info.
     */
    public FontSource toInfo()
    {
        // Rebuilds from stored values, so size comes back as a rounded point value with unit 3,
        // not the source font's unit.
        return new FontSource(_name, _size, _pages, _unit);
    }

    /**
     * Compares values, ignoring the indicative order.
     * 
     * @param other
     *            the tested element.
     * @return Instance equality.
     */
    @Override
    public boolean matches(Element2 other)
    {
        // Null or a non-PageSettings argument yields false.
        PageSettings style = TypeUtil.castAs(other, PageSettings.class);
        if(null == style)
            return false;
        // Ignores order and _context, so elements differing only in engine or position still
        // match.
        return (StringHelper.areEqual(_name, style._name) &&
                IntegerUtils.areEqual(_size, style._size) &&
                _unit == style._unit &&
                _pages == style._pages &&
                IntegerUtils.areEqual(_dpi, style._dpi) &&
                _options.equals(style._options));
    }

    /**
     * Compares values and base element properties.
     * 
     * @param obj
     *            the tested element.
     * @return Instance equality.
     */
    @Override
    public boolean equals(Object obj)
    {
        PageSettings other = TypeUtil.castAs(obj, PageSettings.class);
        if(null != other)
        {
            // Same fields as matches plus the base element state. Keep this in step with hashCode.
            return (StringHelper.areEqual(_name, other._name) &&
                    IntegerUtils.areEqual(_size, other._size) &&
                    _unit == other._unit &&
                    _pages == other._pages &&
                    IntegerUtils.areEqual(_dpi, other._dpi) &&
                    _options.equals(other._options) &&
                    super.equals(obj));
        }
        return false;
    }

    /**
     * Hash combining base element hash and own values.
     * 
     * @return Element based hash code.
     */
    @Override
    public int hashCode()
    {
        // _context is excluded, as in equals. _name must not be null because hashCode is called on
        // it directly.
        return (super.hashCode() ^
                _name.hashCode() ^
                _size ^
                IntegerUtils.getHashCode(_unit) ^
                IntegerUtils.getHashCode(_pages) ^
                _dpi ^
                _options.hashCode());
    }
}
