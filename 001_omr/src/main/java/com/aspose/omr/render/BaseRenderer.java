/*
 * Renders metafile drawing commands onto a Java2D Graphics2D. A RenderState holds the mapping
 * mode, window and viewport, world transform, pen, brush, font, clip and path; saveState and
 * restoreState stack it, and selectObject loads pens, brushes and fonts into it from a slot table.
 * Every transform change goes through applyTransform, which sets graphics to pageTransform *
 * mapping * world, keeps mapping * world as userTransform and recomputes the device clip. Between
 * beginPath and endPath, line, curve and shape calls collect geometry in userTransform space;
 * outside a path the same calls draw at once. Pen, brush, colours and rendering hints are applied
 * lazily, with currentMode and currentFontMode acting as caches that the setters clear.
 */
package com.aspose.omr.render;

import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ClipScope;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.bitmap.FontFace;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.ClipRegion;
import com.aspose.omr.composite.ModeComposite;
import com.aspose.omr.composite.ColorComposite;
import com.aspose.omr.composite.InvertContext;
import com.aspose.omr.composite.SrcOverContext;
import com.aspose.omr.composite.MultiplyContext;
import com.aspose.omr.composite.DarkenContext;
import com.aspose.omr.composite.LightenContext;
import com.aspose.omr.composite.ScreenContext;
import com.aspose.omr.composite.AddContext;
import com.aspose.omr.composite.DifferenceContext;
import com.aspose.omr.composite.SubtractContext;
import com.aspose.omr.composite.AndContext;
import com.aspose.omr.composite.OrContext;
import com.aspose.omr.composite.XorContext;
import com.aspose.omr.composite.InvertModeContext;
import com.aspose.omr.bitmap2.DashPattern;
import com.aspose.omr.bitmap2.Matrix3;
import com.aspose.omr.bitmap2.PaintSource;
import com.aspose.omr.bitmap2.RecordData;
import com.aspose.omr.bitmap2.SolidBrush;
import com.aspose.omr.bitmap2.TextData;
import com.aspose.omr.records3.Container;
import com.aspose.omr.records3.DataRecord;
import com.aspose.omr.records3.GuidHolder;
import com.aspose.omr.records3.Section;
import com.aspose.omr.records3.Wrapper;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.util2.ColorMap;
import com.aspose.omr.util2.HintValueType;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.wmf.error.WmfFormatException;
import com.aspose.omr.canvas.DataSource;
import com.aspose.omr.header.FontInfo;
import com.aspose.omr.header.Region;
import com.aspose.omr.header.TextFont;
import com.aspose.omr.metafile.FontListener;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.metafile2.Metafile3;
import com.aspose.omr.drawing3.ImageRecord;
import com.aspose.omr.fonts.FontFactory;
import com.aspose.omr.text.FlagConstants;
import com.aspose.omr.drawing.DrawingHelper;
import com.aspose.omr.file.FileStream;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RasterFormatException;
import java.awt.image.RenderedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public abstract class BaseRenderer {
    /**
     * Tags for the paint last configured on graphics, kept in currentMode. The pen helpers set
     * MODE_STROKE and the brush helpers MODE_FILL. applyPaint (fillColor) sets MODE_CLIP and
     * applyFillPaint (strokeColor) sets MODE_FILL_STROKE. A value of 0 means nothing is cached.
     */
    public static final int MODE_STROKE = 1;
    public static final int MODE_FILL = 2;
    public static final int MODE_FILL_STROKE = 3;
    public static final int MODE_CLIP = 4;
    public static final int MODE_NONE = 5;

    static final int STATE_ONE = 1;
    static final int STATE_TWO = 2;
    static final int STATE_THREE = 3;

    public static final int COLOR_WHITE_RGB = 13369376;
    public static final int COLOR_BLACK_RGB = 15728673;

    private static final int BRUSH_NONE = 0;
    private static final int BRUSH_SOLID = 1;
    private static final int BRUSH_HATCH = 2;
    private static final int BRUSH_PATTERN = 3;
    private static final int BRUSH_IMAGE = 4;

    private static final int PEN_SOLID = 1;
    private static final int PEN_DASHED = 2;

    /**
     * Each composite below is a ModeComposite whose factory builds the pixel-blending context when
     * Java2D asks for one; these static instances are shared by all renderers.
     */
    public static final Composite invertComposite = new ModeComposite(new ModeComposite.ContextFactory() {
        @Override
        public CompositeContext create(ColorModel cm1, ColorModel cm2,
                                       RenderingHints hints) {
            return new InvertContext(cm1, cm2, hints);
        }
    });

    public static final Composite compositeSrcOverMode = new ModeComposite(
            new ModeComposite.ContextFactory() {
                @Override
                public CompositeContext create(ColorModel cm1, ColorModel cm2,
                                               RenderingHints hints) {
                    return new SrcOverContext(cm1, cm2, hints);
                }
            });

    public static final Composite compositeMultiplyMode = new ModeComposite(
            new ModeComposite.ContextFactory() {
                @Override
                public CompositeContext create(ColorModel cm1, ColorModel cm2,
                                               RenderingHints hints) {
                    return new MultiplyContext(cm1, cm2, hints);
                }
            });

    public static final Composite compositeDarkenMode = new ModeComposite(
            new ModeComposite.ContextFactory() {
                @Override
                public CompositeContext create(ColorModel cm1, ColorModel cm2,
                                               RenderingHints hints) {
                    return new DarkenContext(cm1, cm2, hints);
                }
            });

    public static final Composite compositeLightenMode = new ModeComposite(
            new ModeComposite.ContextFactory() {
                @Override
                public CompositeContext create(ColorModel cm1, ColorModel cm2,
                                               RenderingHints hints) {
                    return new LightenContext(cm1, cm2, hints);
                }
            });

    public static final Composite compositeXorMode = new ModeComposite(
            new ModeComposite.ContextFactory() {
                @Override
                public CompositeContext create(ColorModel cm1, ColorModel cm2,
                                               RenderingHints hints) {
                    return new XorContext(cm1, cm2, hints);
                }
            });

    public static final Composite compositeInvertMode = new ModeComposite(
            new ModeComposite.ContextFactory() {
                @Override
                public CompositeContext create(ColorModel cm1, ColorModel cm2,
                                               RenderingHints hints) {
                    return new InvertModeContext(cm1, cm2, hints);
                }
            });

    public static final Composite compositeScreenMode = new ModeComposite(
            new ModeComposite.ContextFactory() {
                @Override
                public CompositeContext create(ColorModel cm1, ColorModel cm2,
                                               RenderingHints hints) {
                    return new ScreenContext(cm1, cm2, hints);
                }
            });

    public static final Composite compositeSubtractMode = new ModeComposite(
            new ModeComposite.ContextFactory() {
                @Override
                public CompositeContext create(ColorModel cm1, ColorModel cm2,
                                               RenderingHints hints) {
                    return new SubtractContext(cm1, cm2, hints);
                }
            });

    public static final Composite compositeAddMode = new ModeComposite(
            new ModeComposite.ContextFactory() {
                @Override
                public CompositeContext create(ColorModel cm1, ColorModel cm2,
                                               RenderingHints hints) {
                    return new AddContext(cm1, cm2, hints);
                }
            });

    public static final Composite compositeDifferenceMode = new ModeComposite(
            new ModeComposite.ContextFactory() {
                @Override
                public CompositeContext create(ColorModel cm1, ColorModel cm2,
                                               RenderingHints hints) {
                    return new DifferenceContext(cm1, cm2, hints);
                }
            });

    public static final Composite compositeAndMode = new ModeComposite(
            new ModeComposite.ContextFactory() {
                @Override
                public CompositeContext create(ColorModel cm1, ColorModel cm2,
                                               RenderingHints hints) {
                    return new AndContext(cm1, cm2, hints);
                }
            });

    public static final Composite compositeOrMode = new ModeComposite(
            new ModeComposite.ContextFactory() {
                @Override
                public CompositeContext create(ColorModel cm1, ColorModel cm2,
                                               RenderingHints hints) {
                    return new OrContext(cm1, cm2, hints);
                }
            });

    /**
     * defaultComposite is plain source-over and is what every hint helper falls back to;
     * noComposite is simply null.
     */
    public static final Composite defaultComposite = AlphaComposite.SrcOver;
    public static final Composite noComposite = null;

    /**
     * Indexed by state.rasterOp in the hint helpers, which only read entries 1 to 16 because they
     * require rasterOp > 0 and rasterOp < length. The constructor replaces the null entries at 1
     * and 16 in its own copy with ColorComposite objects built from converted black and white;
     * entry 0 is never read.
     */
    private static final Composite[] compositeTable = new Composite[] {
        null,
        null,
        compositeMultiplyMode,
        compositeScreenMode,
        compositeSrcOverMode,
        compositeLightenMode,
        compositeAddMode,
        compositeXorMode,
        compositeSubtractMode,
        compositeDarkenMode,
        compositeDifferenceMode,
        compositeOrMode,
        invertComposite,
        defaultComposite,
        compositeAndMode,
        compositeInvertMode,
        null
    };

    /**
     * Read with the same rasterOp index as compositeTable, so the two arrays must stay the same
     * length (17); true turns both shape and text antialiasing off.
     */
    private static final boolean[] antialiasOffTable = new boolean[] {
        false,
        false,
        true,
        true,
        false,
        true,
        true,
        true,
        true,
        true,
        true,
        false,
        true,
        false,
        true,
        true,
        true
    };


    static byte[][] KEY_BYTES = {
        { 114, 51, -77, 86, -46, -66, 13, -33, -100, 34, 90, -50, 90, -83, -60,
          -68, 33, -117, 118, 56, 30, -11, 51, 109, -7, -110, 78, 117, -36, -30,
          -106, 117 },
        { 116, 51, -79, 86, -46, -66, 4, -33, -112, 34, 95, -50, 78, -83, -99,
          -68, 112, -117, 105, 56, 77, -11, 96, 109, -80, -110 },
        { 23, 51 },
        {25, 51},
        { 116, 51, -84, 86, -38, -66, 9, -33, -114, 34, 85, -50, 65, -83, -42,
          -68, 59, -117, 35, 56, 66, -11, 126, 109, -8, -110, 74, 117, -33, -30,
          -52, 117, 0, -21 },
        { 23, 51, -31, 86, -9, -66, 3, -33, -102, 34, 82, -50, 89, -83, -100,
          -68, 87, -117, 83, 56, 93, -11, 37, 109, -108, -110, 116, 117, -39, -30,
          -117, 117 } };

    /**
     * Stock objects for selectObject: a negative slot selects entry (slot & 0x7fffffff), e.g.
     * 0x80000007 gives the black dash pattern at index 7. Entries 0–5 are brushes, 6–8 pens, and
     * the rest fonts or null; a null entry makes the selection do nothing.
     */
    static final Object[] DEFAULT_STYLES = { new SolidBrush( Color.WHITE),
        new SolidBrush( Color.LIGHT_GRAY), new SolidBrush( Color.GRAY),
        new SolidBrush( Color.DARK_GRAY), new SolidBrush( Color.BLACK),
        new SolidBrush( null),
        new DashPattern( DashPattern.createDashes( 0, 0), Color.WHITE),
        new DashPattern( DashPattern.createDashes( 0, 0), Color.BLACK),
        new DashPattern( DashPattern.createDashes( 5, 0), null),
        null, new TextFont( "Tahoma", 0, 12),
        new TextFont( "Tahoma", 0, 12),
        new TextFont( "Tahoma", 0, 12),
        new TextFont( "Tahoma", 1, 12),
        new TextFont( "Tahoma", 0, 12),
        null, new TextFont( "Tahoma", 0, 12),
        new TextFont( "Tahoma", 0, 12),
        null, null };

    /**
     * drawText compares these names case-insensitively with the current face; a match moves
     * single-byte characters into the 0xF000 range before glyph lookup.
     */
    static final String[] SYMBOL_FONT_NAMES = { "Wingdings", "Wingdings 1",
        "Wingdings 2", "Symbol", "Webdings", "MT Extra" };

    /**
     * Static memo of FontFactory.isSymbolFont results keyed by face name, shared by every renderer
     * in the process.
     */
    private static Map<String, Boolean> decodeCache = new HashMap<>();


    /**
     * Non-null only when the Graphics2D is a DataSource; drawText then appends one RecordData per
     * drawn item with its baseline position, text, font, colour and transform.
     */
    public List<RecordData> textRecords = null;


    // Each character is a 16-bit value XOR-masked with a running key and the previous character.
    static String decodeText(byte[] bytes) {
        // Two bytes make one character, so a trailing odd byte is ignored: 5 bytes yield 2
        // characters.
        char[] chars = new char[bytes.length / 2];
        int k0 = 12365603;
        int k1 = 1193107;
        int k2 = 5669970;
        int kk = 0;
        for (int i = 0; i < chars.length; i++) {
            // k0, k1 and k2 hold the last three key values; each step adds the oldest to the
            // newest modulo a fixed constant and slides the window on by one.
            int k = (k0 + k2) % 27340737;
            k0 = k1;
            k1 = k2;
            k2 = k;
            // The cast to char keeps only the low 16 bits, and because kk feeds the previous
            // result back in, each character depends on every character before it.
            kk = ByteUtils.readUnsignedShort(bytes, i + i)
                ^ (short)((k >> 4) & 0xffff) ^ kk;
            chars[i] = (char)kk;
        }

        return new String(chars);
    }



    /**
     * The live drawing state; saveState pushes this object and continues with a clone, and
     * restoreState pops back to a pushed one.
     */
    RenderState state = new RenderState();
    Stack<RenderState> stateStack = new Stack<>();
    /**
     * Current position in logical (pre-transform) coordinates, moved by lineTo, the line and curve
     * calls, the poly* calls, traceShape and text drawn with the update-position flag.
     */
    Point currentPoint = new Point( 0, 0);
    /**
     * True between beginPath and endPath or cancelPath; while set, line, curve, polyline and shape
     * calls add to state.path instead of drawing.
     */
    boolean inPath;

    /**
     * Object table addressed by non-negative slot numbers; a null entry is a free slot that
     * addSlot reuses.
     */
    ArrayList<Object> slots;

    RenderingHints renderingHints;

    /**
     * The antialiasing hints the Graphics2D had at construction, with defaults when absent, so the
     * hint helpers can restore them after a raster operation or font effect has changed them.
     */
    Object antialiasHint, textAntialiasHint, lcdContrastHint;
    Object textAntialiasValue;

    /**
     * Device units per unit that updateTextTransform uses for mapping modes 2–6; a change only
     * takes effect at the next mapping update.
     */
    double pageWidth, pageHeight;
    float scale = 1.0F;


    /**
     * pageSize gives the full-page rectangle combineWithClip substitutes for a missing operand and
     * the window extent for mapping mode 7; deviceSize times ten gives that mode's viewport.
     */
    Dimension pageSize;
    Dimension deviceSize;

    /**
     * When true, setMappingMode keeps the window and viewport, and drawText uses charType 2 and
     * may apply width scaling. drawText also skips taking its start position from the current
     * point unless the metafile has a placeable header.
     */
    boolean simulatedBold = false;

    /**
     * Maps a character-set number to a decoder; taken from the RESOLVER_KEY hint when that holds a
     * HintValueType.
     */
    HintValueType fontResolver;

    private Collection<FontListener> fontListeners;
    /**
     * Which MODE_* paint is currently set on graphics (0 for none); each apply helper returns at
     * once when its tag already matches.
     */
    int currentMode = 0;
    /**
     * 0 for none, otherwise the mode setFontMode last applied: 2 for charType 1 and 1 for any
     * other.
     */
    private int currentFontMode = 0;
    /**
     * Converter every colour passes through in convertColor; never null after construction.
     */
    private ColorMap colorConverter = null;
    private Composite[] composites = null;
    /**
     * baseTransform is the page-setup transform followed by the optional image transform;
     * pageTransform starts as a copy and is the outermost factor of every transform applyTransform
     * sets.
     */
    protected AffineTransform baseTransform = new AffineTransform();
    protected AffineTransform pageTransform;
    protected AffineTransform identityTransform;
    protected Graphics2D graphics;
    protected Graphics device;
    /**
     * clipHelper supplies an extra clip shape that updateClip intersects with the region;
     * pathHelper is what reset() restores.
     */
    private ClipHelper clipHelper;
    private ClipScope pathHelper;




    protected BaseRenderer( Graphics device,ImageTransform imageTransform)  {
        // The page-setup transform is concatenated, and the image transform pre-concatenated so
        // that it acts on coordinates after the page setup.
        if( device.getPageSetup() != null) {
            baseTransform.concatenate(device.getPageSetup().getTransform());
        }
        if( imageTransform != null) {
            baseTransform.preConcatenate(imageTransform.getAffine());
        }
        this.device = device;
        this.graphics = device.getGraphics2D();
        this.pathHelper = new ClipScope(
                this.device,
                this.device.getTransform(),
                false);
        this.clipHelper = new ClipHelper( this.device.getGraphics2D(), baseTransform);
        this.device.setImageTransform(ImageTransform.compose(baseTransform));
        this.device.setMode(this.device.getMode());
        this.pageTransform = new AffineTransform( baseTransform);
        this.identityTransform = new AffineTransform();

        // Text antialiasing is reset to the default hint only when the base transform has no
        // shear.
        if (baseTransform.getShearX() == 0.0 && baseTransform.getShearY() == 0.0) {
            graphics.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        }

        slots = new ArrayList<>();

        if( this.graphics instanceof DataSource) {
            textRecords = new ArrayList<>();
        }

        // A ColorMap hint is used directly and a Map hint is converted; if that conversion throws,
        // the ColorMap(1) fallback below is used instead.
        Object value = this.graphics.getRenderingHint( ColorMap.hintKey);
        if( value != null) {
            if( value instanceof ColorMap) {
                colorConverter = (ColorMap)value;
            }
            else if( value instanceof Map) {
                try {
                    colorConverter = new ColorMap( (Map)value);
                }
                catch( WmfException e) {
                    colorConverter = null;
                }
            }
        }
        if( colorConverter == null) {
            colorConverter = new ColorMap( 1);
        }

        // Cloned so the two colour entries can belong to this renderer; this must come after the
        // colour converter is set up, because convertColor reads it.
        composites = compositeTable.clone();
        composites[1] = new ColorComposite(convertColor(Color.black));
        composites[16] = new ColorComposite(convertColor(Color.white));

        fontResolver = HintValueType.DEFAULT_RESOLVER;
        value = this.graphics.getRenderingHint( HintValueType.RESOLVER_KEY);
        if( (value != null) && (value instanceof HintValueType)) {
            fontResolver = (HintValueType)value;
        }

        // The test is a case-sensitive search of os.name for "win"; a match chooses GASP text
        // antialiasing, anything else LCD HRGB.
        if( System.getProperty( "os.name").indexOf( "win") >= 0) {
            textAntialiasValue = RenderingHints.VALUE_TEXT_ANTIALIAS_GASP;
        }
        else {
            textAntialiasValue = RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB;
        }

        // Missing hints default to antialias on and default text antialiasing. LCD contrast may
        // stay null; the hint helpers then use 140 for embossed or shadowed fonts.
        RenderingHints savedHints = this.graphics.getRenderingHints();
        antialiasHint = savedHints.get( RenderingHints.KEY_ANTIALIASING);
        if( antialiasHint == null) {
            antialiasHint = RenderingHints.VALUE_ANTIALIAS_ON;
        }

        textAntialiasHint = savedHints.get( RenderingHints.KEY_TEXT_ANTIALIASING);
        if( textAntialiasHint == null) {
            textAntialiasHint = RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT;
        }

        lcdContrastHint = savedHints.get( RenderingHints.KEY_TEXT_LCD_CONTRAST);

        // negative slots select DEFAULT_STYLES: white brush, black pen, bold Tahoma
        selectObject( 0x80000000);
        selectObject( 0x80000000 | 7);
        selectObject( 0x80000000 | 13);

        // Set after the stock selections so both colours go through convertColor. White becomes
        // strokeColor, used for text backgrounds, and black becomes fillColor, used for glyphs.
        setStrokeColor( Color.WHITE);
        setFillColor( Color.BLACK);
        this.graphics.setComposite( defaultComposite);
    }

    /**
     * Converts a rectangle to device units for mapping modes 2–6 by dividing by units per device
     * pixel; the Y divisor is negative, so Y values change sign. Example: mode 3 with hdpi 100
     * gives dpix 1, so x 50 becomes 50.5, because the +0.5 is added without truncating. Other
     * modes return null.
     */
    static Rectangle2D.Float toRectangleUnits( Rectangle rect, int mode, double hdpi, double vdpi) {
        double dpix, dpiy;

        switch( mode) {
        case 2:
            {
                dpix = hdpi / 10;
                dpiy = -vdpi / 10;
            }
            break;
        case 3:
            {
                dpix = hdpi / 100;
                dpiy = -vdpi / 100;
            }
            break;
        case 4:
            {
                dpix = (hdpi * 25.4) / 100;
                dpiy = -(vdpi * 25.4) / 100;
            }
            break;
        case 5:
            {
                dpix = (hdpi * 25.4) / 1000;
                dpiy = -(vdpi * 25.4) / 1000;
            }
            break;
        case 6:
            {
                dpix = (hdpi * 25.4) / 1440;
                dpiy = -(vdpi * 25.4) / 1440;
            }
            break;
        default:
            return null;
        }

        return new Rectangle2D.Float( (float)(rect.getX() / dpix + 0.5),
            (float)(rect.getY() / dpiy + 0.5),
            (float)(rect.getWidth() / dpix + 0.5),
            (float)(rect.getHeight() / dpiy + 0.5));
    }

    /**
     * Returns -1, 0 or 1; updateIsotropic uses it to keep the direction of each axis.
     */
    private static double signum( double num) {
        return (num < 0) ? -1 : ((num > 0) ? 1 : 0);
    }




    public void reset() {
        pathHelper.restore( device);
        clipHelper.reset( device.getGraphics2D());
    }

    /**
     * Stores a deepClone() of the argument rather than the argument itself. Unlike restoreState,
     * it neither clears the paint caches nor reapplies the transform and clip.
     */
    public void setState( RenderState state) {
        this.state = (RenderState)state.deepClone();
    }

    /**
     * Pushes the current state object and continues with its clone(), so a later restoreState
     * returns to the pushed object.
     */
    public void saveState() {
        stateStack.push( state);
        state = (RenderState)state.clone();
    }

    /**
     * count is a negative number of levels: -2 pops two states, fewer if the stack runs out, and 0
     * or a positive value pops none. Paint and font caches are cleared, and the transform and clip
     * reapplied, because the restored state may differ from what graphics holds.
     */
    public void restoreState( int count) {
        currentMode = 0;
        currentFontMode = 0;

        while( ((count++) < 0) && !stateStack.isEmpty()) {
            state = stateStack.pop();
        }
        refreshTransform();
    }

    /**
     * Mode 1 resets the world transform to identity and ignores the argument. Mode 2 concatenates
     * the argument after the world transform, so it acts on points first; mode 3 puts it outside
     * the world transform. Any other mode replaces the world transform with a copy.
     */
    public void setTransform( AffineTransform transform, int mode) {
        AffineTransform newTransform = null;

        switch( mode) {
        case 1:
            newTransform = new AffineTransform();
            break;
        case 2:
            if( state.worldTransform !=  null) {
                newTransform = (AffineTransform)state.worldTransform.clone();
                newTransform.concatenate(transform);
            }
            else {
                newTransform = (AffineTransform)transform.clone();
            }
            break;
        case 3:
            newTransform = (AffineTransform)transform.clone();
            if (state.worldTransform != null) {
                newTransform.concatenate(state.worldTransform);
            }
            break;
        default:
            newTransform = (AffineTransform)transform.clone();
        }

        applyTransform( newTransform);
    }

    /**
     * Sets the viewport origin; updateTextTransform rebuilds the mapping transform, which also
     * reapplies the transform and clip.
     */
    void setPosition( int x, int y) {
        state.viewport.setLocation( x, y);
        updateTextTransform();
    }

    /**
     * Changing the extent runs the isotropic adjustment before the mapping is rebuilt.
     */
    void setSize( int width, int height) {
        state.viewport.setSize( width, height);
        updateIsotropic();
        updateTextTransform();
    }

    public void moveRelative( int xOffset, int yOffset) {
        setPosition( state.viewport.x + xOffset, state.viewport.y + yOffset);
    }

    void setWindowPosition( int x, int y) {
        state.window.setLocation(x, y);
        updateTextTransform();
    }

    public void moveRelativeText( int xOffset, int yOffset) {
        setWindowPosition(state.window.x + xOffset, state.window.y + yOffset);
    }

    void setWindowSize( int width, int height) {
        state.window.setSize(width, height);
        updateIsotropic();
        updateTextTransform();
    }

    public void setPosition(Point pos) {
        state.viewport.setLocation( pos);
        updateTextTransform();
    }

    /**
     * Unlike setSize(int, int), this overload does not run updateIsotropic.
     */
    public void setSize(Dimension dim) {
        state.viewport.setSize(dim);
        updateTextTransform();
    }

    public void setWindowPosition(Point point) {
        state.window.setLocation(point);
        updateTextTransform();
    }

    /**
     * Unlike setWindowSize(int, int), this overload does not run updateIsotropic.
     */
    public void setWindowSize(Dimension dim) {
        state.window.setSize(dim);
        updateTextTransform();
    }

    /**
     * Multiplies the viewport width by xs/ys and the height by xd/yd, rounding to nearest: width
     * 100 with 3/2 becomes 150. The origin is unchanged.
     */
    public void setViewport(int xs, int ys, int xd, int yd) {
        scaleRectangle( state.viewport, xs, ys, xd, yd);
        updateIsotropic();
        updateTextTransform();
    }

    /**
     * Same scaling as setViewport, applied to the window extent.
     */
    public void setWindow(int xs, int ys, int xd, int yd) {
        scaleRectangle(state.window, xs, ys, xd, yd);
        updateIsotropic();
        updateTextTransform();
    }

    /**
     * Extents are reset only when the mode differs from the current one and bold simulation is
     * off. Mode 7 sets the window to the page size with a negated height and the viewport to ten
     * times the device size; mode 8 sets both to 1 by 1. The mode is stored in every case, and the
     * mapping is rebuilt.
     */
    public void setMappingMode(int mode) {
        if((mode != state.mapMode) && !simulatedBold) {
            switch( mode) {
            case 7 :
                state.window.setSize( pageSize.width, -pageSize.height);
                state.viewport.setSize( deviceSize.width*10, deviceSize.height*10);
                break;
            case 8 :
                state.window.setSize( 1, 1);
                state.viewport.setSize( 1, 1);
                break;
            default:
                break;
            }
        }
        state.mapMode = mode;

        updateIsotropic();
        updateTextTransform();
    }

    AffineTransform getWorldTransform() {
        return (AffineTransform)state.worldTransform.clone();
    }


    /**
     * Replaces the world transform with a copy, or with identity for null.
     */
    public void setTransform( AffineTransform transform) {
        if( transform != null) {
            applyTransform( (AffineTransform)transform.clone());
        }
        else {
            applyTransform( new AffineTransform());
        }
    }



    /**
     * Replaces the region as given, without the userTransform mapping that combineClip applies.
     */
    public void setRegion( Shape region) {
        applyRegion( region);
    }

    /**
     * The shape is first mapped through userTransform, which puts it in the same space as
     * state.clipRegion and state.path.
     */
    public void combineClip(Shape newRegion, int region) throws WmfException {
        if((state.userTransform != null)) {
            newRegion = state.userTransform.createTransformedShape(newRegion);
        }
        combineWithClip(newRegion, region);
    }

    /**
     * Modes: 1 intersects, 2 unites, 3 takes the exclusive-or, 4 subtracts the shape, 5 replaces.
     * With no current region, mode 1 adopts the shape and mode 2 leaves the clip off. A null shape
     * leaves mode 1 unchanged but clears the clip in mode 2. Modes 3 and 4 use the full-page
     * rectangle for a null operand, so pageSize must be set. Any other mode throws.
     */
    public void combineWithClip(Shape shape, int mode) throws WmfException {
        Shape region = state.clipRegion;
        switch (mode) {
        case 1 :
            if (region != null) {
                if (shape == null) {
                    return;
                }
                Area area = new Area(region);
                area.intersect(new Area(shape));
                applyRegion(area);
            }
            else {
                applyRegion(shape);
            }
            break;
        case 2 :
            if (region != null) {
                if (shape == null) {
                    applyRegion(null);
                    return;
                }
                Area area = new Area(region);
                area.add(new Area(shape));
                applyRegion(area);
            }
            break;
        case 3 :
            if (region == null) {
                region = new Rectangle(new Point(0, 0), pageSize);
            }
            if (shape == null) {
                shape = new Rectangle(new Point(0, 0), pageSize);
            }
            Area area = new Area(region);
            area.exclusiveOr(new Area(shape));
            applyRegion(area);
            break;
        case 4 :
            if (region == null) {
                region = new Rectangle(new Point(0, 0), pageSize);
            }
            if (shape == null) {
                shape = new Rectangle(new Point(0, 0), pageSize);
            }
            area = new Area(region);
            area.subtract(new Area(shape));
            applyRegion(area);
            break;
        case 5 :
            applyRegion(shape);
            break;
        default:
            throw new WmfException("Unknown region operation");
        }
    }

    /**
     * The path is already in userTransform space, so it goes to combineWithClip without the
     * mapping combineClip adds; the path is used up.
     */
    public void combinePath(int mode) throws WmfException {
        if (state.path != null) {
            combineWithClip(state.path, mode);
            state.path = null;
        }
    }

    /**
     * Offsets are in the region's own coordinate space; with no region there is nothing to move.
     */
    public void translateRegion( int xOffset, int yOffset) {
        if (state.clipRegion == null) {
            return;
        }
        applyRegion( AffineTransform.getTranslateInstance( xOffset, yOffset).createTransformedShape(state.clipRegion));
    }

    /**
     * 1 alternate (even-odd) or 2 winding, for the paths and polygons built from now on.
     */
    public void setPolyFillMode(int mode) {
        state.polyFillMode = mode;
    }

    /**
     * Whether the selected pen draws, so filled shapes also get their outline.
     */
    public boolean isTextClipping() {
        return (state.pen != null) && (state.pen.getColor() != null);
    }

    /**
     * Mode 2 turns on the box drawText fills behind each text item; any other value turns it off.
     * The paint cache is cleared.
     */
    public void setPathMode(int mode) {
        state.opaqueBackground = (mode == 2);
        currentMode = 0;
    }

    public void setLineCap(int lineCap) {
        state.lineCap = lineCap;
    }

    /**
     * The colour goes through the converter and is the paint applyFillPaint uses for text
     * backgrounds and FILL_PATH areas. Clearing currentMode makes that paint get set again.
     */
    public void setStrokeColor(Color color) {
        state.strokeColor = convertColor(color);
        currentMode = 0;
    }

    /**
     * Converted colour that applyPaint uses for glyphs and text lines; only the MODE_CLIP cache,
     * which is the one that applies this colour, is cleared.
     */
    public void setFillColor(Color color) {
        state.fillColor = convertColor(color);
        if (currentMode == MODE_CLIP) {
            currentMode = 0;
        }
    }

    /**
     * drawText reads this value as the text-alignment flags: bit 1 for position update, bits 6 for
     * horizontal and bits 0x18 for vertical alignment.
     */
    public void setLineJoin(int lineJoin) {
        state.lineJoin = lineJoin;
    }

    /**
     * Extra space drawText adds after each glyph when the item has no explicit character widths.
     */
    public void setCharExtra( int width) {
        state.charExtra = width;
    }

    /**
     * Clamped to 1..100: 0.5 becomes 1 and 250 becomes 100; NaN passes both tests unchanged.
     */
    public void setLineWidth(float width) {
        if (width < 1) {
            width = 1;
        }
        if (width > 100) {
            width = 100;
        }
        state.lineWidth = width;
    }

    /**
     * state.path holds points already mapped by userTransform. Mapping it back through the inverse
     * lets drawShape and fillShape apply userTransform once more without doubling it. If the
     * transform cannot be inverted, the path is returned as stored.
     */
    Shape currentPathShape() {
        Shape result = state.path;
        if( state.userTransform != null) {
            try {
                AffineTransform inverse = state.userTransform.createInverse();
                result = inverse.createTransformedShape( result);
            }
            catch( NoninvertibleTransformException e) {}
        }
        return result;
    }

    /**
     * Draws the path with the pen but keeps it, so it can still be filled or used as a clip.
     */
    public void strokePath() {
        if( state.path == null) {
            return;
        }

        drawShape( currentPathShape());
    }

    /**
     * applyClipMode loads the brush before the fill; the path is kept.
     */
    public void fillPath() {
        if( state.path == null) {
            return;
        }

        applyClipMode();
        fillShape(currentPathShape());
    }

    /**
     * Replaces curves with line segments, using a flatness of one thousandth of the bounds' width
     * plus height, e.g. 0.6 for a 400 by 200 path. Any exception leaves the path as it was.
     */
    public void flattenPath() {
        if (state.path == null) {
            return;
        }

        try {
            GeneralPath newPath = new GeneralPath(state.path.getWindingRule());

            Rectangle bounds = state.path.getBounds();
            double getBound = (bounds.getWidth() + bounds.getHeight()) / 1000.0;

            PathIterator pathIter = state.path.getPathIterator( null, getBound);
            newPath.append( pathIter, false);
            state.path = newPath;
        }
        catch (Exception e) {

        }
    }

    /**
     * Path points are stored after mapping through userTransform; state.path must already exist,
     * so beginPath has to come first.
     */
    void pathMoveTo(int x, int y) {
        if (state.userTransform != null) {
            Point2D.Float destPoint = new Point2D.Float(x, y);
            state.userTransform.transform( destPoint, destPoint);
            state.path.moveTo(destPoint.x, destPoint.y);
        } else {
            state.path.moveTo(x, y);
        }
    }

    void pathLineTo(int x, int y) {
        if( state.userTransform != null) {
            Point2D.Float destPoint = new Point2D.Float( x, y);
            state.userTransform.transform( destPoint, destPoint);
            state.path.lineTo( destPoint.x, destPoint.y);
        }
        else {
            state.path.lineTo( x, y);
        }
    }

    void pathCurveTo( int x1, int y1, int x2, int y2, int x3, int y3) {
        if( state.userTransform != null) {
            float[] srcArray = {x1, y1, x2, y2, x3, y3};

            state.userTransform.transform(srcArray, 0, srcArray, 0, 6);
            state.path.curveTo( srcArray[0], srcArray[1], srcArray[2], srcArray[3],
                srcArray[4], srcArray[5]);
        }
        else {
            state.path.curveTo( x1, y1, x2, y2, x3, y3);
        }
    }

    /**
     * Adds the points as their own subpath, then moves back to the path's previous end point so
     * later segments continue from there; the array must not be empty.
     */
    void pathLines(Point[] points) {
        Point2D current = state.path.getCurrentPoint();
        if (state.userTransform != null) {
            Point2D[] dpoints = new Point2D[points.length];
            state.userTransform.transform( points, 0, dpoints, 0, points.length);
            state.path.moveTo((float)dpoints[0].getX(), (float)dpoints[0].getY());
            for (int i = 1; i < dpoints.length; i++) {
                state.path.lineTo((float)dpoints[i].getX(), (float)dpoints[i].getY());
            }
        } else {
            state.path.moveTo(points[0].x, points[0].y);
            for (int i = 1; i < points.length; i++) {
                state.path.lineTo(points[i].x, points[i].y);
            }
        }
        if (current != null) {
            state.path.moveTo( (float)current.getX(), (float)current.getY());
        }
    }

    /**
     * Continues from the path's current end point with lines to points[start..end-1], then sets
     * the logical current point to the last point used.
     */
    void pathLinesRange(Point[] points, int start, int end) {
        if (state.userTransform != null) {
            Point2D[] dpoints = new Point2D[points.length];
            state.userTransform.transform( points, 0, dpoints, 0, points.length);
            for (int i = start; i < end; i++) {
                state.path.lineTo((float)dpoints[i].getX(), (float)dpoints[i].getY());
            }
        } else {
            for (int i = start; i < end; i++) {
                state.path.lineTo(points[i].x, points[i].y);
            }
        }
        if (start < end) {
            moveCurrentPoint(points[end-1].x, points[end-1].y);
        }
    }

    /**
     * points[0] opens a subpath and each following triple is one cubic segment, so the length must
     * be 1 + 3n: 7 points give two curves. The path's previous end point is restored afterwards.
     */
    void pathCurves(Point[] points) {
        Point2D current = state.path.getCurrentPoint();
        if( state.userTransform != null) {
            Point2D[] srcPoints = new Point2D[points.length];
            state.userTransform.transform( points, 0, srcPoints, 0, points.length);

            state.path.moveTo( (float)srcPoints[0].getX(), (float)srcPoints[0].getY());
            for( int i = 1; i < points.length; i += 3) {
                state.path.curveTo( (float)srcPoints[i].getX(), (float)srcPoints[i].getY(),
                    (float)srcPoints[i+1].getX(), (float)srcPoints[i+1].getY(),
                    (float)srcPoints[i+2].getX(), (float)srcPoints[i+2].getY());
            }
        }
        else {
            state.path.moveTo( points[0].x, points[0].y);
            for( int i = 1; i < points.length; i += 3) {
                state.path.curveTo( points[i].x, points[i].y, points[i+1].x,
                    points[i+1].y, points[i+2].x, points[i+2].y);
            }
        }
        if( current != null) {
            state.path.moveTo( (float)current.getX(), (float)current.getY());
        }
    }

    /**
     * Each step reads points i, i+1 and i+2, so the caller must keep end - start a multiple of
     * three and end within the array.
     */
    void pathCurvesRange(Point[] points, int start, int end) {
        if (state.userTransform != null) {
            Point2D[] dpoints = new Point2D[points.length];
            state.userTransform.transform( points, 0, dpoints, 0, points.length);
            for (int i = start; i < end; i += 3) {
                state.path.curveTo((float)dpoints[i].getX(), (float)dpoints[i].getY(),
                    (float)dpoints[i+1].getX(), (float)dpoints[i+1].getY(),
                    (float)dpoints[i+2].getX(), (float)dpoints[i+2].getY());
            }
        } else {
            for (int i = start; i < end; i += 3) {
                state.path.curveTo(points[i].x, points[i].y, points[i+1].x, points[i+1].y,
                    points[i+2].x, points[i+2].y);
            }
        }
        if (start < end) {
            moveCurrentPoint(points[end-1].x, points[end-1].y);
        }
    }

    /**
     * Adds the shape as separate subpaths and restores the previous end point, leaving the logical
     * current point unchanged.
     */
    void appendShape(Shape shape) {
        Point2D current = state.path.getCurrentPoint();
        if (state.userTransform != null) {
            shape = state.userTransform.createTransformedShape(shape);
        }
        state.path.append(shape, false);
        if (current != null) {
            state.path.moveTo((float)current.getX(), (float)current.getY());
        }
    }

    /**
     * Appending with connect true joins the shape's first point to the path's end. The new end
     * point is mapped back to logical coordinates and passed to lineTo, which inside a path also
     * starts a new subpath there.
     */
    void appendShapeAndMove(Shape shape) {
        if (state.userTransform != null) {
            shape = state.userTransform.createTransformedShape(shape);
        }
        state.path.append(shape, true);
        Point2D current = state.path.getCurrentPoint();
        if (state.userTransform != null) {
            try {
                state.userTransform.inverseTransform(current, current);
            } catch (NoninvertibleTransformException e) {
            }
        }
        lineTo((int)current.getX(), (int)current.getY());
    }

    /**
     * Each non-empty ring becomes a closed subpath. After closePath the path's current point is
     * the first vertex of the last ring; that point, mapped back and truncated to int, becomes the
     * logical current point.
     */
    void pathPolygons(Point[][] plist_arr) {
        for (int ina = 0; ina < plist_arr.length; ina++) {
            Point[] points = plist_arr[ina];
            if (points == null || points.length < 1) {
                continue;
            }
            if (state.userTransform != null) {
                Point2D.Float[] dpoints = new Point2D.Float[points.length];
                state.userTransform.transform( points, 0, dpoints, 0, points.length);

                state.path.moveTo((float)dpoints[0].getX(), (float)dpoints[0].getY());
                for (int i = 1; i < points.length; i++) {
                    state.path.lineTo((float)dpoints[i].getX(), (float)dpoints[i].getY());
                }
                state.path.closePath();
            } else {
                state.path.moveTo(points[0].x, points[0].y);
                for (int i = 1; i < points.length; i++) {
                    state.path.lineTo(points[i].x, points[i].y);
                }
                state.path.closePath();
            }
        }

        Point2D current = state.path.getCurrentPoint();
        if( current != null) {
            if( state.userTransform != null) {
                try {
                    state.userTransform.inverseTransform(current, current);
                }
                catch( NoninvertibleTransformException e) {}
            }
            moveCurrentPoint( (int)current.getX(), (int)current.getY());
        }
    }

    /**
     * Moves the current point without drawing; while a path is being collected, it also starts a
     * new subpath at that point.
     */
    public void lineTo(int x, int y) {
        if (inPath) {
            pathMoveTo(x, y);
        }
        moveCurrentPoint(x, y);
    }


    /**
     * Outside a path, the line runs from the current point and is drawn with the pen at once;
     * either way the end point becomes the current point.
     */
    public void strokeLine(int x, int y) {
        if (inPath) {
            pathLineTo(x, y);
        } else {
            drawShape( new Line2D.Float( getCurrentX(), getCurrentY(), x, y));
        }

        moveCurrentPoint(x, y);
    }

    /**
     * Outside a path, the cubic starts at the current point; its end point (x3, y3) becomes the
     * new current point.
     */
    public void strokeCurve(int x1, int y1, int x2, int y2, int x3, int y3) {
        if( inPath) {
            pathCurveTo(x1, y1, x2, y2, x3, y3);
        }
        else {
            drawShape(new CubicCurve2D.Float( getCurrentX(), getCurrentY(), x1, y1, x2, y2, x3, y3));
        }

        moveCurrentPoint(x3, y3);
    }

    /**
     * Outside a path this does nothing; exceptions from the path are ignored.
     */
    public void closePath() {
        if (inPath) {
            try {
                state.path.closePath();
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Begins with moveTo(0, 0) in path space, so getCurrentPoint is never null and the range
     * methods can append lines at once.
     */
    public void beginPath() {
        inPath = true;
        state.path = new GeneralPath(state.getWindingRule());
        state.path.moveTo( 0F, 0F);
    }

    public void endPath() {
        inPath = false;
        state.path = null;
    }

    /**
     * Stops collecting but keeps state.path, so strokePath, fillPath or combinePath can still use
     * it; endPath discards it.
     */
    public void cancelPath() {
        inPath = false;
    }

    /**
     * Fewer than two points draw nothing. Outside a path, the last point becomes the current point
     * before the line is drawn.
     */
    public void polyline(Point[] points) {
        if( points.length < 2) {
            return;
        }

        if (inPath) {
            pathLines(points);
        } else {
            GeneralPath path = new GeneralPath( state.getWindingRule());
            path.moveTo( points[0].x, points[0].y);
            for( int i = 1; i < points.length; i++) {
                Point iPoint = points[i];
                path.lineTo( iPoint.x, iPoint.y);
            }
            lineTo(points[points.length-1].x, points[points.length-1].y);
            drawShape(path);
        }
    }

    /**
     * Unlike polyline, the figure starts at the current point and then visits
     * points[start..start+count-1], clamped to the array end; the last point visited becomes the
     * current point. Example: current point (0,0), points (5,5) and (9,0), start 0, count 2 draws
     * (0,0)-(5,5)-(9,0).
     */
    public void polylineRange(Point[] points, int start, int count) {
        int end = start+count;
        if (end > points.length) {
            end = points.length;
        }
        if (inPath) {
            pathLinesRange(points, start, end);
        } else {
            GeneralPath path = new GeneralPath(state.getWindingRule());
            path.moveTo(getCurrentX(), getCurrentY());
            for (int i = start; i < end; i++) {
                Point iPoint = points[i];
                path.lineTo(iPoint.x, iPoint.y);
            }
            lineTo(points[end-1].x, points[end-1].y);
            drawShape(path);
        }
    }

    /**
     * Each array is drawn as an independent polyline starting at its own first point.
     */
    public void polylines(Point[][] points) {
        for (int i = 0 ; i < points.length; i++) {
            polyline(points[i]);
        }
    }

    /**
     * Draws from the current point through every point of the array.
     */
    public void polylineAll(Point[] points) {
        polylineRange(points, 0, points.length);
    }

    /**
     * Needs at least four points, one start point plus a triple per curve; the last point becomes
     * the current point.
     */
    public void polyBezier(Point[] points) {
        if (points.length < 4) {
            return;
        }
        if (inPath) {
            pathCurves(points);
        } else {
            GeneralPath path = new GeneralPath(state.getWindingRule());
            path.moveTo(points[0].x, points[0].y);
            for( int i = 1; i < points.length; i += 3) {
                Point iPoint1 = points[i];
                Point iPoint2 = points[i+1];
                Point iPoint3 = points[i+2];
                path.curveTo( iPoint1.x, iPoint1.y, iPoint2.x, iPoint2.y, iPoint3.x, iPoint3.y);
            }
            lineTo( points[points.length-1].x, points[points.length-1].y);
            drawShape(path);
        }
    }

    /**
     * end is start + 3 * count, clamped when it runs past the array: with start 0, count 3 and 7
     * points, end 9 becomes 7 - 7 % 3 = 6, giving two curves from points 0–5. Outside a path, the
     * curves start at the current point, which moves to each curve's end.
     */
    public void polyBezierRange(Point[] points, int start, int count) {
        int end = start+count*3;
        if (end > points.length) {
            int tmp = points.length - start;
            end = tmp - (tmp % 3);
        }
        if (inPath) {
            pathCurvesRange(points, start, end);
        } else {
            GeneralPath path = new GeneralPath(state.getWindingRule());
            path.moveTo( getCurrentX(), getCurrentY());
            for (int i = start; i < end; i += 3) {
                Point iPoint1 = points[i];
                Point iPoint2 = points[i+1];
                Point iPoint3 = points[i+2];
                path.curveTo( iPoint1.x, iPoint1.y, iPoint2.x, iPoint2.y, iPoint3.x, iPoint3.y);
                moveCurrentPoint( iPoint3.x, iPoint3.y);
            }
            drawShape( path);
        }
    }

    /**
     * count is length / 3, so 7 points give two curves and the seventh point is not used.
     */
    public void polyBezierAll(Point[] points) {
        polyBezierRange( points, 0, points.length/3);
    }

    /**
     * Inside a path the shape is appended without moving any current point; outside, it is drawn
     * with the pen.
     */
    public void addShape(Shape shape) {
        if (inPath) {
            appendShape( shape);
        } else {
            drawShape( shape);
        }
    }

    /**
     * Like addShape, but the current point follows the shape: inside a path via
     * appendShapeAndMove, outside by scanning to the last segment's end point in the shape's own
     * coordinates. Close segments leave that point unchanged, and an empty shape keeps the old
     * current point.
     */
    public void traceShape( Shape shape) {
        if( inPath) {
            appendShapeAndMove( shape);
        }
        else {
            drawShape( shape);
            PathIterator iter = shape.getPathIterator(null);
            if (iter.isDone()) {
                return;
            }
            float endx = getCurrentX(), endy = getCurrentY();
            float[] coords = new float[6];
            while( !iter.isDone()) {
                int type = iter.currentSegment(coords);
                switch(type) {
                    case PathIterator.SEG_MOVETO :
                    case PathIterator.SEG_LINETO :
                        endx = coords[0]; endy = coords[1]; break;
                    case PathIterator.SEG_QUADTO :
                        endx = coords[2]; endy = coords[3]; break;
                    case PathIterator.SEG_CUBICTO :
                        endx = coords[4]; endy = coords[5]; break;
                    default : break;
                }
                iter.next();
            }
            moveCurrentPoint((int)endx, (int)endy);
        }
    }

    /**
     * Fills with the brush under a temporary composite, then puts the previous composite back.
     */
    public void fillShapeWithComposite(Composite composite, Shape shape) {
        applyClipMode();
        Composite savedComp = graphics.getComposite();
        graphics.setComposite(composite);
        fillShape(shape);
        graphics.setComposite(savedComp);
    }

    /**
     * Ignored while a path is being collected.
     */
    public void fillPathShape(Shape shape) {
        if (inPath) {
            return;
        }
        applyClipMode();
        fillShape(shape);
    }

    /**
     * Builds the rings as GraphicsPath lines, one addLine per edge, and closes each figure; empty
     * rings are skipped.
     */
    private GraphicsPath buildPolygonPath(Point[][] points) {
        GraphicsPath path = new GraphicsPath(state.getWindingRule());
        for (int ina = 0; ina < points.length; ina++) {
            Point[] inaPoints = points[ina];
            if( inaPoints == null || inaPoints.length < 1) {
                continue;
            }

            for (int i = 1; i < inaPoints.length; i++) {
                path.addLine( (float)inaPoints[i-1].getX(), (float)inaPoints[i-1].getY(),
                    (float)inaPoints[i].getX(), (float)inaPoints[i].getY());
            }
            path.closeFigure();
        }
        return path;
    }

    /**
     * Outside a path, the rings are filled with the brush and then outlined through drawShape; the
     * current point becomes the first vertex of the last ring.
     */
    public void polyPolygon(Point[][] points) {
        if (inPath) {
            pathPolygons(points);
        } else {
            GeneralPath path = new GeneralPath(state.getWindingRule());
            for (int ina = 0; ina < points.length; ina++) {
                Point[] inaPoints = points[ina];
                if( inaPoints == null || inaPoints.length < 1) {
                    continue;
                }

                path.moveTo( inaPoints[0].x, inaPoints[0].y);
                for (int i = 1; i < inaPoints.length; i++) {
                    path.lineTo( inaPoints[i].x, inaPoints[i].y);
                }
                path.closePath();
            }

            Point2D current = path.getCurrentPoint();
            if( current != null) {
                moveCurrentPoint( (int)current.getX(), (int)current.getY());
            }

            applyClipMode();
            fillShape( path);
            drawShape( path);
        }
    }

    public void fillPolygon(Point[] the_points) {
        polyPolygon( new Point[][] {the_points});
    }


    /**
     * Outlines like drawShape, but prepares the pen through applyFillMode and its hints. A
     * non-default pen is drawn with only pageTransform on graphics, after mapping the shape
     * through userTransform, so the pen width is not scaled by the mapping or world transform.
     */
    public void strokeShape( Shape shape) {
        Stroke clipStroke = graphics.getStroke();
        applyFillMode();
        if( state.pen.isDefault()) {
            graphics.draw( shape);
        }
        else {
            AffineTransform userTransform = (state.userTransform != null) ?
                state.userTransform : new AffineTransform();

            // Under a flipping transform, a Rectangle is re-expressed from its opposite corner
            // with a negative extent on each flipped axis: (10, 0, 20, 5) under a negative X scale
            // becomes x 30, width -20.
            if( ((userTransform.getType() & AffineTransform.TYPE_FLIP) != 0)
                && (shape instanceof Rectangle)) {
                Rectangle rc = (Rectangle)((Rectangle)shape).clone();
                if( userTransform.getScaleX() < 0) {
                    rc.x += rc.width;
                    rc.width = -rc.width;
                }
                if( userTransform.getScaleY() < 0) {
                    rc.y += rc.height;
                    rc.height = -rc.height;
                }
                shape = rc;
            }

            Shape newShape = userTransform.createTransformedShape( shape);
            AffineTransform oldTransform = graphics.getTransform();
            graphics.setTransform( pageTransform);
            graphics.draw( newShape);
            graphics.setTransform( oldTransform);
            // If the pen left a non-BasicStroke on graphics in stroke mode, the stroke that was
            // set on entry, before applyFillMode, is put back.
            if( (currentMode == MODE_STROKE)
                && (!(graphics.getStroke() instanceof BasicStroke))) {
                graphics.setStroke( clipStroke);
            }
        }
    }

    /**
     * Same as polyPolygon outside a path, except that the outline goes through strokeShape.
     */
    public void strokePolygons(Point[][] points) {
        if (inPath) {
            pathPolygons(points);
        } else {
            GeneralPath path = new GeneralPath( state.getWindingRule());
            for (int ina = 0; ina < points.length; ina++) {
                Point[] inaPoints = points[ina];
                if( inaPoints == null || inaPoints.length < 1) {
                    continue;
                }

                path.moveTo( inaPoints[0].x, inaPoints[0].y);
                for( int i = 1; i < inaPoints.length; i++) {
                    path.lineTo( inaPoints[i].x, inaPoints[i].y);
                }
                path.closePath();
            }

            Point2D current = path.getCurrentPoint();
            if( current != null) {
                moveCurrentPoint( (int)current.getX(), (int)current.getY());
            }

            applyClipMode();
            fillShape( path);
            strokeShape( path);
        }
    }

    public void strokePolygon(Point[] the_points) {
        strokePolygons( new Point[][] { the_points});
    }

    public void drawImage(RenderedImage image, AffineTransform transform) {
        graphics.drawRenderedImage(image, transform);
    }

    public void setComposite( Composite composite) {
        graphics.setComposite( composite);
    }

    /**
     * Solves for the affine map taking reference[i] to points[i] for i = 0..2. Each Matrix3 row is
     * (x, y, 1); values holds the target coordinate before solve() and is read as the coefficients
     * a, b, c of x' = a*x + b*y + c afterwards. Example: (0,0),(1,0),(0,1) onto
     * (10,20),(110,20),(10,70) gives scale 100 by 50 and translation (10, 20).
     */
    public void drawImageTransformed( RenderedImage image, Point2D[] points,
            Point2D[] reference) {

        Matrix3 xm = new Matrix3( 3), ym = new Matrix3( 3);

        double x = reference[0].getX(), y = reference[0].getY();
        xm.rows[0][0] = x; xm.rows[0][1] = y; xm.rows[0][2] = 1.0;
        xm.values[0] = points[0].getX();
        ym.rows[0][0] = x; ym.rows[0][1] = y; ym.rows[0][2] = 1.0;
        ym.values[0] = points[0].getY();

        x = reference[1].getX(); y = reference[1].getY();
        xm.rows[1][0] = x; xm.rows[1][1] = y; xm.rows[1][2] = 1.0;
        xm.values[1] = points[1].getX();
        ym.rows[1][0] = x; ym.rows[1][1] = y; ym.rows[1][2] = 1.0;
        ym.values[1] = points[1].getY();

        x = reference[2].getX(); y = reference[2].getY();
        xm.rows[2][0] = x; xm.rows[2][1] = y; xm.rows[2][2] = 1.0;
        xm.values[2] = points[2].getX();
        ym.rows[2][0] = x; ym.rows[2][1] = y; ym.rows[2][2] = 1.0;
        ym.values[2] = points[2].getY();

        // When solving throws WmfFormatException, the image is not drawn.
        try {
            xm.solve();
            ym.solve();


            // AffineTransform takes m00, m10, m01, m11, m02, m12, so the x coefficients and the y
            // coefficients are interleaved in this order.
            AffineTransform transform = new AffineTransform( xm.values[0], ym.values[0],
                xm.values[1], ym.values[1], xm.values[2], ym.values[2]);
            graphics.drawRenderedImage( image, transform);
        }
        catch( WmfFormatException e) {
        }
    }

    /**
     * The composite on entry is saved and put back at the end. Each opcode either fills dBounds
     * (black, white, the brush or an XOR) or picks a composite and draws the chosen part of the
     * image into dBounds; opcodes not listed draw with the default composite.
     */
    public void drawBitmap(int rop, BufferedImage image, Rectangle dBounds, Rectangle sBounds) {
        // the high word of the raster operation code selects how the image is combined
        int opCode = rop >> 16;
        BufferedImage imageToDraw = null;

        Composite composite = graphics.getComposite();
        switch (opCode) {
            // Opcodes 0 and 255 ignore the image and fill the destination with converted black or
            // white.
            case 0:
            case 255: {
                Paint oldP = graphics.getPaint();
                graphics.setComposite( defaultComposite);
                graphics.setPaint( convertColor( opCode == 0 ? Color.BLACK : Color.WHITE));
                graphics.fill( dBounds);
                graphics.setPaint( oldP);
                break;
            }

            case 17: {
                graphics.setComposite( compositeMultiplyMode);
                imageToDraw = image;
                break;
            }

            case 51: {
                graphics.setComposite( compositeSrcOverMode);
                imageToDraw = image;
                break;
            }

            case 68: {
                graphics.setComposite( compositeLightenMode);
                imageToDraw = image;
                break;
            }

            // XORs white over the destination without drawing the image.
            case 85: {
                Paint oldPaint = graphics.getPaint();
                graphics.setComposite( compositeXorMode);
                graphics.setPaint( Color.WHITE);
                graphics.fill( dBounds);
                graphics.setPaint( oldPaint);
                break;
            }

            // 90 XORs the brush into the destination; 240 below fills it with the brush plainly.
            case 90: {
                fillShapeWithComposite( compositeXorMode, dBounds);
                break;
            }

            case 102: {
                graphics.setComposite( compositeXorMode);
                imageToDraw = image;
                break;
            }

            case 136: {
                graphics.setComposite( compositeDarkenMode);
                imageToDraw = image;
                break;
            }

            // Fills the destination with the brush, then continues into 187, where invertComposite
            // replaces the darken composite set here before the image is drawn.
            case 192: {
                fillShapeWithComposite( defaultComposite, dBounds);
                graphics.setComposite( compositeDarkenMode);
            }
            // falls through into case 187

            case 187: {
                graphics.setComposite( invertComposite);
                imageToDraw = image;
                break;
            }

            case 238: {
                graphics.setComposite( compositeInvertMode);
                imageToDraw = image;
                break;
            }

            case 240: {
                fillShapeWithComposite( defaultComposite, dBounds);
                break;
            }

            // Fills with the brush under compositeInvertMode, then draws the image with
            // invertComposite.
            case 251: {
                fillShapeWithComposite( compositeInvertMode, dBounds);
                graphics.setComposite( invertComposite);
                imageToDraw = image;
                break;
            }

            default: {
                graphics.setComposite( defaultComposite);
                imageToDraw = image;
                break;
            }
        }

        // clipImage trims the source rectangle to the image and shrinks dBounds by the same
        // fractions; the translate-and-scale transform then stretches the trimmed image over the
        // result. A null image means nothing visible remains.
        if (imageToDraw != null) {
            try {
                Object[] result = clipImage( imageToDraw, dBounds, sBounds);
                imageToDraw = (BufferedImage)result[0];
                Rectangle rect = (Rectangle)result[1];
                if( imageToDraw != null) {
                    AffineTransform transform = AffineTransform.getTranslateInstance(
                        rect.x*1.0, rect.y*1.0);
                    transform.scale( rect.getWidth()/imageToDraw.getWidth(),
                        rect.getHeight()/imageToDraw.getHeight());

                    try {
                        graphics.drawRenderedImage(imageToDraw, transform);
                    }
                    catch( RasterFormatException e) {
                        // This particular RasterFormatException is retried once with the clip
                        // replaced by its bounding rectangle, and the saved clip is put back
                        // afterwards. Other exceptions are rethrown and, like everything else
                        // here, caught by the outer catch.
                        if( e.getMessage().equals( "(x + width) is outside of Raster")) {
                            Shape savedClip = graphics.getClip();
                            applyClip( graphics.getClipBounds());
                            try {
                                graphics.drawRenderedImage(imageToDraw, transform);
                            }
                            finally {
                                applyClip( savedClip);
                            }
                        }
                        else {
                            throw e;
                        }
                    }
                }
            }
            catch (Exception e) {

            }
        }
        graphics.setComposite(composite);
    }

    /**
     * Returns {image, destination}; a null source rectangle means the whole image, and a rectangle
     * wholly outside the image gives {null, null}. Where the source overhangs, the cut-off
     * fraction on each side is removed from the destination too. Example: image 100 wide, source x
     * -20 width 100, destination x 0 width 200: beforeX is 0.2, the source becomes 0..80 and the
     * destination x 40, width 160.
     */
    Object[] clipImage( BufferedImage image, Rectangle setBounds, Rectangle imageBounds) {
        float beforeX = 0.0f, afterX = 0.0f, beforeY = 0.0f, afterY = 0.0f;
        Dimension imageSize = new Dimension( image.getWidth(), image.getHeight());
        if (imageBounds != null) {
            int startX = imageBounds.x;
            int endX = imageBounds.x + imageBounds.width;
            int startY = imageBounds.y;
            int endY = imageBounds.y + imageBounds.height;

            if (startX >= imageSize.width || startY >= imageSize.height || endX < 0 || endY < 0) {
                return new Object[] {null, null};
            }
            else if (startX < 0 || startY < 0 || endX >  imageSize.width
                    || endY >  imageSize.height) {

                if (startX < 0) {
                    beforeX = (float)(-startX / imageBounds.getWidth());
                    startX = 0;
                }
                if (startY < 0) {
                    beforeY = (float)(-startY / imageBounds.getHeight());
                    startY = 0;
                }
                if (endX > imageSize.width) {
                    afterX = (float)((endX - imageSize.width) / imageBounds.getWidth());
                    endX = imageSize.width;
                }
                if (endY > imageSize.height) {
                    afterY = (float)((endY - imageSize.height) / imageBounds.getHeight());
                    endY = imageSize.height;
                }

                imageBounds = new Rectangle(startX, startY, endX - startX, endY - startY);
            }
        }

        // The destination is shifted by the leading fraction and shrunk by both fractions, each
        // value rounded to the nearest integer.
        if ((beforeX + afterX + beforeY + afterY) > 1.0E-6) {
            setBounds = new Rectangle(
                    (int)(setBounds.x + beforeX * setBounds.width  + 0.5),
                    (int)(setBounds.y + beforeY * setBounds.height + 0.5),
                    (int)(setBounds.width  - (beforeX + afterX) * setBounds.width  + 0.5),
                    (int)(setBounds.height - (beforeY + afterY) * setBounds.height + 0.5));

        }
        // A sub-image is cut only when the source rectangle does not cover the whole image.
        if (imageBounds != null && (imageBounds.x != 0 || imageBounds.y != 0
                || imageBounds.width < imageSize.width || imageBounds.height < imageSize.height)) {
            image = image.getSubimage(
                imageBounds.x, imageBounds.y, imageBounds.width, imageBounds.height);
        }
        return new Object[] {image, setBounds};
    }

    /**
     * Only 2 is kept; any other value becomes 1.
     */
    public void setBackgroundMode(int mode) {
        if( mode != 2) {
            mode = 1;
        }
        state.backgroundMode = mode;
    }

    /**
     * Stores an index into the composite and antialias tables; values outside 1..16 select the
     * default composite and the saved hints.
     */
    public void setTextMode( int composite) {
        state.rasterOp = composite;
    }

    /**
     * Sets the raster-op composite and, per antialiasOffTable, either turns both antialias hints
     * off or restores the saved ones. An out-of-range rasterOp gives the default composite and the
     * saved hints.
     */
    private void applyDefaultHints() {
        if( (state.rasterOp > 0) && (state.rasterOp < composites.length)) {
            graphics.setComposite( composites[state.rasterOp]);
            if (antialiasOffTable[state.rasterOp]) {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
            else {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    antialiasHint);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    textAntialiasHint);
            }
        }
        else {
            graphics.setComposite( defaultComposite);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                antialiasHint);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                textAntialiasHint);
        }
    }

    /**
     * An in-range rasterOp selects its composite. Then antialiasOffTable turns both hints off, or
     * else the font's effects set the text hint: outlined turns it off, embossed uses LCD HRGB,
     * and shadowed turns it on. Only the plain-font case restores both saved hints, so the effect
     * branches leave shape antialiasing as it was; state.font must be set in that path.
     */
    private void applyStrokeHints() {
        if((state.rasterOp > 0) && (state.rasterOp < composites.length)) {
            graphics.setComposite(composites[state.rasterOp]);
            if( antialiasOffTable[state.rasterOp]) {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
            else if( state.font.isOutlined()) {
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
            else if( state.font.isEmbossed()) {
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);

                if( lcdContrastHint == null) {
                    // 140 lies within the 100–250 range Java2D accepts for KEY_TEXT_LCD_CONTRAST.
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                }
                else {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                }
            }
            else if( state.font.isShadowed()) {
                if( lcdContrastHint == null) {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                }
                else {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                }
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            }
            else {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    antialiasHint);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    textAntialiasHint);
                if( lcdContrastHint != null) {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST,
                        lcdContrastHint);
                }
            }
        }
        else {
            graphics.setComposite( defaultComposite);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                antialiasHint);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                textAntialiasHint);
            if( lcdContrastHint != null) {
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST,
                    lcdContrastHint);
            }
        }
    }

    /**
     * Same decisions as applyStrokeHints, except that the composite is always defaultComposite, so
     * the raster operation only affects antialiasing here.
     */
    private void applyFillHints() {
        if((state.rasterOp > 0) && (state.rasterOp < composites.length)) {
            graphics.setComposite( defaultComposite);
            if( antialiasOffTable[state.rasterOp]) {
                graphics.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
                graphics.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
            else if( state.font.isOutlined()) {
                graphics.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
            else if( state.font.isEmbossed()) {
                graphics.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);

                if( lcdContrastHint == null) {
                    graphics.setRenderingHint( RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                }
                else {
                    graphics.setRenderingHint( RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                }
            }
            else if( state.font.isShadowed()) {
                if( lcdContrastHint == null) {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                }
                else {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                }
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            }
            else {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    antialiasHint);
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    textAntialiasHint);
                if( lcdContrastHint != null) {
                    graphics.setRenderingHint( RenderingHints.KEY_TEXT_LCD_CONTRAST,
                        lcdContrastHint);
                }
            }
        }
        else {
            graphics.setComposite(defaultComposite);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
            if( lcdContrastHint != null) {
                graphics.setRenderingHint( RenderingHints.KEY_TEXT_LCD_CONTRAST,
                    lcdContrastHint);
            }
        }
    }

    /**
     * Same decisions as applyFillHints; applyTextClipMode uses it when applying the brush.
     */
    private void applyTextHints() {
        if((state.rasterOp > 0) && (state.rasterOp < composites.length)) {
            graphics.setComposite(defaultComposite);
            if( antialiasOffTable[state.rasterOp]) {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
                graphics.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
            else if( state.font.isOutlined()) {
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
            else if( state.font.isEmbossed()) {
               graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);

               if( lcdContrastHint == null) {
                   graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
               }
               else {
                   graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
               }
            }
            else if( state.font.isShadowed()) {
                if( lcdContrastHint == null) {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 140);
                }
                else {
                    graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
                }
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            }
            else {
               graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,antialiasHint);
               graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
               if( lcdContrastHint != null) {
                   graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
               }
            }
        }
        else {
            graphics.setComposite( defaultComposite);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasHint);
            if( lcdContrastHint != null) {
                graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, lcdContrastHint);
            }
        }
    }

    /**
     * The first ImageRecord listener that returns a name wins; with none, FontFace's default face
     * is used.
     */
    private String defaultFontName() {
        if( fontListeners != null) {
            for( FontListener listener : fontListeners) {
                if( listener instanceof ImageRecord) {
                    String value = ((ImageRecord)listener).readName( this);
                    if( value != null) {
                        return value;
                    }
                }
            }
        }
        return FontFace.getDefault().getName();
    }

    public void drawText( Metafile2 metafile, TextData text,
        int charType, float extentScaleX, float extentScaleY) {

        drawText( metafile, new TextData[] {text}, charType, extentScaleX, extentScaleY);
    }

    /**
     * For each item, decodes bytes when no string is given, then rotates and scales about the item
     * position and builds a glyph vector. Glyphs are spaced from the item's widths or charExtra
     * and aligned by the lineJoin flags. An optional background box is filled, the glyphs drawn,
     * and underline or strikeout added. World transform and clip are restored after each item, and
     * font metrics are read once, before the loop.
     */
    public void drawText( Metafile2 metafile, TextData[] textItems,
        int charType, float extentScaleX, float extentScaleY) {

        if( textItems == null) {
            return;
        }

        // Without a font fontFace is null, and the symbol-name check stays off.
        String fontFace = (state.font != null) ? state.font.getFamily() : null;

        boolean is2ByteDecoding = false;
        if( fontFace != null) {
            for( int i = 0; i < SYMBOL_FONT_NAMES.length; i++) {
                if( SYMBOL_FONT_NAMES[i].compareToIgnoreCase( fontFace) == 0) {
                    is2ByteDecoding = true;
                    break;
                }
            }
        }

        int itemCharType = simulatedBold ? 2 : charType;
        // A symbol face in an empty Metafile3, with a family class other than 2, is replaced by
        // the default face at the same size and style, and the 0xF000 remapping is skipped.
        // setFontMode is called directly, so state.font itself is not replaced; this path needs
        // state.font to be set.
        if( metafile.isValid()
            && (metafile instanceof Metafile3)
            && ((Metafile3)metafile).isEmpty()
            && (state.font.getFamilyClass() != 2)
            && isSymbolFont( fontFace)) {

            is2ByteDecoding = false;
            Font currentFont = (itemCharType == 2) ?
                state.font.getRotatedFont() : state.font.getFont();

            Font defaultFont = FontSource.create( defaultFontName(),
                currentFont.getSize(), currentFont.getStyle()).getFont()
                .deriveFont( currentFont.getStyle(), currentFont.getSize());
            FontInfo fontInfo = new FontInfo( defaultFont);
            TextFont textFont = new TextFont( this, fontInfo);
            textFont.getFamily();

            setFontMode( itemCharType, textFont);
        }
        else {
            applyFontMode( itemCharType);
        }

        // The world transform at entry; each item replaces it for a while and it is put back after
        // the item.
        AffineTransform savedWorldTransform = state.worldTransform;

        // Stays null unless width scaling runs below; it then keeps the original mapping transform
        // for the rest of the call, and that mapping is restored after the loop.
        AffineTransform textTransform = null;
        FontMetrics metrics = graphics.getFontMetrics();
        int topAscent = metrics.getMaxAscent();
        int fontHeight = metrics.getHeight();

        for( int k = 0; k < textItems.length; k++) {
            TextData textItem = textItems[k];

            String originalText = textItem.getText();
            String decodedText = null;
            int baseCharCount;
            // Bytes are decoded with the charset of the font's family class, or 1 without a font.
            // baseCharCount is that charset's byte width and gives how many width entries a
            // non-ASCII character takes; a given string counts one per character.
            if( originalText == null) {
                int codePage = (state.font != null) ?
                    state.font.getFamilyClass() : 1;
                HintValueType encoding = fontResolver.forCharSet( codePage);

                decodedText = encoding.decode( textItem.getBytes());
                baseCharCount = fontResolver.forCharSet( codePage).getByteWidth();
            }
            else {
                decodedText = originalText;
                baseCharCount = 1;
            }

            // Empty items are skipped before any transform or clip has been changed.
            if( (decodedText == null) || (decodedText.length() == 0)) {
                continue;
            }

            // FILL_PATH fills the item's clip shape with strokeColor in the current user space.
            if( (textItem.getFlags() & FlagConstants.FILL_PATH) != 0) {
                applyFillPaint();
                fillShape( textItem.getClip());
            }

            Shape clipRegion = null;
            // CLIP_REGION intersects the graphics clip with the item's clip; the previous clip is
            // put back after drawing.
            if( (textItem.getFlags() & FlagConstants.CLIP_REGION) != 0) {
                clipRegion = graphics.getClip();
                graphics.clip( textItem.getClip());
            }

            double setX = textItem.getPosition().x;
            double setY = textItem.getPosition().y;
            // The angle is the font's getSize() value taken as degrees and negated, e.g. 90 gives
            // -π/2, applied about the item position. If window and viewport extents differ in sign
            // on an axis, that axis is first mirrored about the position, with an extra rotation
            // by the same angle that is reversed when exactly one axis is mirrored.
            if( charType == 2) {
                AffineTransform textTransform2 = savedWorldTransform;
                textTransform2 = (textTransform2 != null) ?
                    (AffineTransform)textTransform2.clone() : new AffineTransform();
                if( ((float)state.window.width * state.viewport.width < 0)
                    || ((float)state.window.height * state.viewport.height < 0)) {
                    textTransform2.translate( textItem.getPosition().x,
                        textItem.getPosition().y);
                    textTransform2.scale((float)state.window.width * state.viewport.width < 0 ? -1 : 1,
                        (float)state.window.height * state.viewport.height < 0 ? -1 : 1);
                    textTransform2.rotate( (-state.font.getSize() / 180F * Math.PI)
                        * (((float)state.window.width * state.viewport.width
                            * state.window.height * state.viewport.height < 0) ? -1 : 1));
                    textTransform2.translate( -textItem.getPosition().x, -textItem.getPosition().y);
                }
                textTransform2.rotate(-(state.font.getSize() * Math.PI / 180.0),
                    textItem.getPosition().x, textItem.getPosition().y);
                applyTransform(textTransform2);
            }
            else {
                // After the rotation, X is stretched by extentScaleX / |extentScaleY| and Y
                // flipped when extentScaleY is negative, so 2 and -1 give scale(2, -1); a zero on
                // either side skips the scaling. All of it is applied about the item position.
                double textAngle = -state.font.getSize() / 180F * Math.PI;
                AffineTransform textTransform2 = (savedWorldTransform == null) ?
                    new AffineTransform()
                    : (AffineTransform)savedWorldTransform.clone();

                textTransform2.translate( textItem.getPosition().x,
                    textItem.getPosition().y);
                textTransform2.rotate( textAngle);
                if( (Math.abs( extentScaleX) > 0) && (Math.abs( extentScaleY) > 0)) {
                    textTransform2.scale( extentScaleX / Math.abs( extentScaleY),
                        (extentScaleY < 0) ? -1 : 1);
                }
                textTransform2.translate( -textItem.getPosition().x, -textItem.getPosition().y);
                applyTransform( textTransform2);
            }

            // Applies only with bold simulation, no placeable header and a non-empty family. The
            // mapping is then replaced by one that scales both axes by its own Y scale, and
            // positions and widths are corrected by the original X/Y scale ratio.
            boolean enableInterval = simulatedBold
                && !((Metafile3)metafile).hasPlaceableHeader()
                && !state.font.getFamily().equals("");
            if( enableInterval) {
                if( state.mappingTransform != null) {
                    if( textTransform == null) {
                        textTransform = state.mappingTransform;
                    }
                    double scaleY = textTransform.getScaleY();
                    state.mappingTransform = new AffineTransform( scaleY, textTransform.getShearY(),
                        textTransform.getShearX(), scaleY, textTransform.getTranslateX(),
                        textTransform.getTranslateY());
                }
                refreshTransform();
            }

            char[] chars;
            // For symbol faces, characters with a zero high byte move into 0xF000–0xF0FF, e.g.
            // 0x41 becomes 0xF041; the rest stay as they are.
            if( is2ByteDecoding) {
                chars = decodedText.toCharArray();
                for( int i = 0; i < chars.length; i++) {
                    if( (chars[i] & 0xff00) == 0) {
                        chars[i] |= 0xf000;
                    }
                }
                decodedText = new String( chars);
            }

            GlyphVector glyphs;
            // GLYPH_INDICES reads the bytes as glyph codes for state.font's Java font;
            // RIGHT_TO_LEFT lays the characters out right to left; otherwise the text is shaped
            // normally in the graphics font.
            if( (textItem.getFlags() & FlagConstants.GLYPH_INDICES) != 0) {
                 glyphs = createGlyphVector( textItem.getBytes());
            }
            else if( (textItem.getFlags() & FlagConstants.RIGHT_TO_LEFT) != 0) {
                chars = decodedText.toCharArray();
                glyphs = graphics.getFont().layoutGlyphVector( graphics.getFontRenderContext(),
                    chars, 0, chars.length, Font.LAYOUT_RIGHT_TO_LEFT);
            }
            else {
                glyphs = graphics.getFont().createGlyphVector(
                    graphics.getFontRenderContext(), decodedText);
            }

            float glyphWidth = -1;
            // Explicit widths replace glyph advances. For right-to-left text the width list is
            // reversed, and so are the glyph-to-character indices when they run descending, so
            // widths and glyphs are paired from the left.
            if( textItem.getCharWidths() != null) {
                int[] intervals = textItem.getCharWidths();

                if( (textItem.getFlags() & FlagConstants.RIGHT_TO_LEFT) != 0) {
                    int[] tmpIntervals = new int[intervals.length];
                    for( int i = 0; i < intervals.length; i++) {
                        tmpIntervals[i] = intervals[intervals.length-1 - i];
                    }
                    intervals = tmpIntervals;
                }

                int glCount = glyphs.getNumGlyphs();
                int[] glIndexies = glyphs.getGlyphCharIndices( 0, glCount, null);

                if( glIndexies[0] > glIndexies[glIndexies.length-1]) {
                    int len = glIndexies.length/2;
                    for( int i = 0; i < len; i++) {
                        int tmp = glIndexies[i];
                        glIndexies[i] = glIndexies[glIndexies.length-1 - i];
                        glIndexies[glIndexies.length-1 - i] = tmp;
                    }
                }

                float leading = 0;
                int counter = 0;
                // Each glyph takes baseCharCount width entries if its character is above 127, else
                // one; missing entries count as 0. Example: widths [10, 12, 8], baseCharCount 2,
                // text "A" plus one non-ASCII character: glyph 0 gets 10 and glyph 1 gets 20,
                // placed at x 0 and 10 when scaleX is 1.
                for( int ggl = 0; ggl < glCount; ggl++) {
                    float boxWidth = 0;

                    int charLen = ((decodedText.charAt( glIndexies[ggl]) > 127)
                        ? baseCharCount : 1);
                    for( int i = 0; i < charLen; i++) {
                        if( counter < intervals.length) {
                            boxWidth += intervals[counter];
                        }
                        counter += 1;
                    }

                    double scaleX = (textTransform != null) ?
                        textTransform.getScaleX() / textTransform.getScaleY() : 1.0;
                    // With width scaling and a multi-byte charset, each glyph is stretched
                    // horizontally so that its advance fills its box.
                    if( enableInterval && (baseCharCount > 1)) {
                        double advance = glyphs.getGlyphMetrics( ggl).getAdvanceX();
                        glyphs.setGlyphTransform( ggl, enableInterval
                            ? AffineTransform.getScaleInstance( (boxWidth / advance) * scaleX, 1.0)
                            : new AffineTransform());
                    }
                    glyphs.setGlyphPosition( ggl, new Point2D.Float( leading, 0));
                    leading = (float)(leading + boxWidth * scaleX);
                    // After the last glyph this holds that glyph's position plus its logical
                    // width, e.g. 10 + 18 = 28, and replaces the measured width for alignment and
                    // text lines.
                    glyphWidth = (float)glyphs.getGlyphPosition( ggl).getX()
                        + (float)glyphs.getGlyphLogicalBounds(
                            glCount-1).getBounds2D().getWidth();
                }
            }
            else if( state.charExtra != 0) {
                // Glyph g shifts right by charExtra * g, and index numGlyphs (the end position) by
                // charExtra * numGlyphs: 3 glyphs with charExtra 2 shift by 0, 2 and 4, and the
                // end by 6, widening the logical bounds by 6.
                int inCount = glyphs.getNumGlyphs();

                float offset = state.charExtra;
                for( int g = 1; g < inCount; g++) {
                    glyphs.setGlyphPosition( g, new Point2D.Float(
                        (float)glyphs.getGlyphPosition(g).getX() + offset * g, 0));
                }

                glyphs.setGlyphPosition( inCount, new Point2D.Float(
                    (float)glyphs.getGlyphPosition( inCount).getX() + offset * inCount, 0));
            }

            int txtHorzAlign = state.lineJoin;
            Rectangle2D textBounds = glyphs.getLogicalBounds();
            Dimension textSize = new Dimension(
                (int)((glyphWidth >= 0) ? glyphWidth : (textBounds.getWidth()+0.5)), fontHeight);

            // With bit 1 set, the item's own position is ignored and the text starts at the
            // current point.
            if( isUpdateCurrentPosition( metafile, txtHorzAlign)) {
                setX = getCurrentX();
                setY = getCurrentY();
            }

            // Corrects positions for width scaling: with original scales 2 and 4, setX becomes
            // setX * 2 / 4, which the new X scale of 4 turns back into the original 2 * setX.
            if( textTransform != null) {
                setX = setX * textTransform.getScaleX() / state.mappingTransform.getScaleX();
                setY = setY * textTransform.getScaleY() / state.mappingTransform.getScaleY();
            }

            // horizontal alignment bits
            switch( txtHorzAlign & 6) {
            // Right alignment: a 120-wide text anchored at x 200 starts at 80; centring (6) would
            // start at 140.
            case 2: {
                setX -= textSize.width;
                break;
            }
            case 6: {
                setX -= textSize.width / 2;
                break;
            }
            default:
                break;
            }
            // vertical alignment bits
            switch( txtHorzAlign & 0x18) {
            // Bottom (8) puts the box above the anchor; baseline (24) lifts it by the maximum
            // ascent, so the baseline drawn at setY + topAscent meets the anchor.
            case 8: {
                setY -= textSize.height;
                break;
            }
            case 24: {
                setY -= topAscent;
                break;
            }
            default:
                break;
            }

            // In opaque mode the text box is filled with strokeColor before the glyphs are painted
            // with fillColor.
            if( state.opaqueBackground) {
                applyFillPaint();
                graphics.fill( new Rectangle2D.Double( setX, setY, textSize.width, textSize.height));
            }
            applyPaint();

            // Glyphs are drawn at the box top plus the maximum ascent, i.e. on the baseline.
            graphics.drawGlyphVector( glyphs, (float)setX, (float)setY + (float)topAscent);
            if( textRecords != null) {
                textRecords.add( new RecordData((float)setX, (float)setY  + (float)topAscent,
                    decodedText, graphics.getFont(), graphics.getColor(),
                    graphics.getTransform()));
            }

            // Line thickness is fontHeight / 22, e.g. 2 for height 44. The underline sits one
            // thickness above the box bottom and the strikeout half the ascent above it; both are
            // inset by one thickness at each end.
            if( state.font.isUnderline() || state.font.isStrikeout()) {
                float strokeWidth = (float)fontHeight / 22F;
                graphics.setStroke( new BasicStroke( strokeWidth));
                if( state.font.isUnderline()) {
                    graphics.draw( new Line2D.Float(
                        (float)setX + strokeWidth, (float)setY + (float)textSize.height - strokeWidth,
                        (float)setX + (float)textSize.width - strokeWidth,
                        (float)setY + (float)textSize.height - strokeWidth));

                }
                if( state.font.isStrikeout()) {
                    graphics.draw( new Line2D.Float(
                        (float)setX + strokeWidth, (float)setY + (float)textSize.height - (float)topAscent / 2F,
                        (float)setX + (float)textSize.width - strokeWidth,
                        (float)setY + (float)textSize.height - (float)topAscent / 2F));
                }
            }

            // The current point moves to the rounded left edge plus the text width, with Y
            // unchanged, so right-aligned text brings it back to the anchor. This overload ignores
            // bold simulation, so the point advances even when the start position was not taken
            // from it.
            if( isUpdateCurrentPosition( txtHorzAlign)) {
                moveCurrentPoint( (int)Math.round(setX) + textSize.width, getCurrentY());
            }

            applyTransform( savedWorldTransform);
            if( (textItem.getFlags() & FlagConstants.CLIP_REGION) != 0) {
                applyClip( clipRegion);
            }
        }

        // Width scaling changed the mapping; the original is put back and the world transform
        // reapplied so graphics matches it again.
        if( textTransform != null) {
            state.mappingTransform = textTransform;
            applyTransform( state.worldTransform);
        }
    }

    /**
     * Each face name goes to FontFactory only once; later calls read the shared cache.
     */
    private boolean isSymbolFont( String fontFace) {
        Boolean result = decodeCache.get( fontFace);
        if( result != null) {
            return result;
        }
        Boolean symbol = FontFactory.isSymbolFont( fontFace);
        decodeCache.put( fontFace, symbol);
        return symbol;
    }


   /**
    * Before drawing, the current point is used as the origin only with bit 1 set, and never under
    * bold simulation without a placeable header.
    */
   private boolean isUpdateCurrentPosition( Metafile2 metafile, int txtHorzAlign) {
       if( simulatedBold && !((Metafile3)metafile).hasPlaceableHeader()) {
           return false;
       }
       return (txtHorzAlign & 1) == 1;
   }

   private boolean isUpdateCurrentPosition( int txtHorzAlign) {
       return (txtHorzAlign & 1) == 1;
   }


    /**
     * Past the end, the list is padded with nulls up to slot and the object appended: size 2, slot
     * 5 adds nulls at 2–4 and the object at 5. A negative slot appends the object at the end.
     */
    public void setSlot(int slot, Object object) {
        if (slot < 0 || slot >= slots.size()) {
            slots.ensureCapacity(slot + 1);
            for (int ina = slots.size(); ina < slot; ina++) {
                slots.add( null);
            }
            slots.add(object);
        } else {
            slots.set(slot, object);
        }
    }

    public Object getSlot(int slot) {
        if (slot < 0 || slot >= slots.size()) {
            return null;
        }
        return slots.get(slot);
    }

    /**
     * Returns null for an empty, out-of-range or non-Region slot instead of throwing.
     */
    public Region getRegion(int slot) throws WmfException {
        Object obj = getSlot(slot);
        return (obj instanceof Region) ? (Region)obj : null;
    }

    /**
     * Reuses the lowest free (null) slot, else appends: [a, null, c] puts the object at 1.
     */
    public int addSlot(Object obj) {
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i) == null) {
                slots.set(i, obj);
                return i;
            }
        }
        slots.add(obj);
        return slots.size() - 1;
    }

    /**
     * Negative values select stock objects from DEFAULT_STYLES; others index the slot table, and
     * an empty or out-of-range slot changes nothing. The object's type decides what it replaces,
     * and a paint cache is cleared only if it currently holds that kind of object.
     */
    public void selectObject( int slot) {
        Object selected = null;
        if( slot < 0) {
            // negative slots address DEFAULT_STYLES
            int mask = slot & 0x7fffffff;
            if( mask < DEFAULT_STYLES.length) {
                selected = DEFAULT_STYLES[mask];
            }
        }
        else if( slot < slots.size()) {
            selected = slots.get( slot);
        }

        if( selected == null) {
            return;
        }

        if( selected instanceof DashPattern) {
            state.pen = (DashPattern)selected;
            if( currentMode == MODE_STROKE) {
                currentMode = 0;
            }
        }
        else if( selected instanceof PaintSource) {
            state.brush = (PaintSource)selected;
            if( currentMode == MODE_FILL) {
                currentMode = 0;
            }
        }
        else if( selected instanceof TextFont) {
            state.font = (TextFont)selected;
            currentFontMode = 0;
        }
        else if (selected instanceof Region) {
            // A Region is not made current; a reference to it is stored again in a free or new
            // slot.
            addSlot( (Region)selected);
        }
    }

    /**
     * Only frees the slot for addSlot; a pen, brush or font already selected stays in the state.
     */
    public void deleteObject(int slot) {
        if( slot < 0 || slot >= slots.size()) {
            return;
        }

        slots.set( slot, null);

        return;
    }

    private void moveCurrentPoint(int x, int y) {
        currentPoint.move(x, y);
    }

    private int getCurrentX() {
        return currentPoint.x;
    }

    private int getCurrentY() {
        return currentPoint.y;
    }


    /**
     * Lets the pen configure this renderer, then applies the raster-op hints, once per change of
     * mode.
     */
    private void applyStrokeMode() {
        if (currentMode == MODE_STROKE) {
            return;
        }

        currentMode = MODE_STROKE;

        if( state.pen != null) {
            state.pen.apply( this);
        }

        applyStrokeHints();
    }

    /**
     * Shares the MODE_STROKE tag with applyStrokeMode, so after either has run the other returns
     * at once until currentMode is cleared. This one uses the fill hints, and so the default
     * composite.
     */
    private void applyFillMode() {
        if( currentMode == MODE_STROKE) {
            return;
        }
        currentMode = MODE_STROKE;

        if( state.pen != null) {
            state.pen.apply( this);
        }
        applyFillHints();
    }


    /**
     * Applies the brush with the stroke hints, so fills use the raster-op composite; tagged
     * MODE_FILL.
     */
    private void applyClipMode() {
        if (currentMode == MODE_FILL) {
            return;
        }
        currentMode = MODE_FILL;

        if( state.brush != null) {
            state.brush.apply( this);
        }
        applyStrokeHints();
    }

    /**
     * Applies the brush with the text hints; shares the MODE_FILL tag with applyClipMode.
     */
    private void applyTextClipMode() {
        if (currentMode == MODE_FILL) {
            return;
        }
        currentMode = MODE_FILL;

        if( state.brush != null) {
            state.brush.apply( this);
        }
        applyTextHints();
    }

    /**
     * Glyph colour: sets fillColor as the paint, tagged MODE_CLIP.
     */
    private void applyPaint() {
        if( currentMode == MODE_CLIP) {
            return;
        }
        currentMode = MODE_CLIP;

        if( state.fillColor != null) {
            graphics.setPaint( state.fillColor);
        }
    }

    /**
     * Background colour: sets strokeColor as the paint, tagged MODE_FILL_STROKE.
     */
    private void applyFillPaint() {
        if (currentMode == MODE_FILL_STROKE) {
            return;
        }
        currentMode = MODE_FILL_STROKE;

        if (state.strokeColor != null) {
            graphics.setPaint( state.strokeColor);
        }
    }

    private void applyFontMode( int charType) {
        setFontMode( charType, state.font);
    }

    /**
     * Maps charType 1 to mode 2 and any other value to 1, and does nothing when that mode is
     * already applied, so two calls with charType 2 apply the font once. The font's applyTo
     * receives the original charType.
     */
    private void setFontMode( int charType, TextFont font) {
        int mode = (charType == 1) ? 2 : 1;
        if( currentFontMode == mode) {
            return;
        }
        currentFontMode = mode;

        if( font != null) {
            font.applyTo( this, charType);
        }

        applyStrokeHints();
    }

    /**
     * The only place the graphics transform is built: graphics gets pageTransform * mapping *
     * world, and userTransform keeps mapping * world for paths and clips. Null means identity. The
     * cached device clip depends on userTransform, so it is cleared and recomputed.
     */
    private void applyTransform( AffineTransform worldTransform) {
        if( worldTransform == null) {
            worldTransform = new AffineTransform();
        }

        state.worldTransform = worldTransform;
        AffineTransform newTransform = (AffineTransform)worldTransform.clone();

        if( state.mappingTransform != null) {
            newTransform.preConcatenate( state.mappingTransform);
        }

        state.userTransform = new AffineTransform( newTransform);

        if( pageTransform != null) {
            newTransform.preConcatenate( this.pageTransform);
        }

        graphics.setTransform( newTransform);

        state.deviceClip = null;
        updateClip();
    }


    protected void refreshTransform() {
        applyTransform(state.worldTransform);
    }


    /**
     * Builds state.mappingTransform from the mapping mode as a scale followed by a translation.
     * Mode 1 is unscaled, modes 2–6 scale by pageWidth and pageHeight per unit with Y negated, and
     * modes 7 and 8 use the window/viewport extent ratio. Unknown modes keep the previous mapping
     * and skip the refresh.
     */
    private void updateTextTransform() {
        double scaleX = 0., scaleY = 0.;
        double dx = 0., dy = 0.;
        switch (state.mapMode) {
        case 1 :
            {
                scaleX = 1;
                scaleY = 1;
            }
            break;
        case 2 :
            {
                scaleX = pageWidth / 10;
                scaleY = -pageHeight / 10;
            }
            break;
        case 3 :
            {
                scaleX = pageWidth / 100;
                scaleY = -pageHeight / 100;
            }
            break;
        case 4 :
            {
                scaleX = (pageWidth * 25.4) / 100;
                scaleY = -(pageHeight * 25.4) / 100;
            }
            break;
        case 5 :
            {
                scaleX = (pageWidth * 25.4) / 1000;
                scaleY = -(pageHeight * 25.4) / 1000;
            }
            break;
        case 6 :
            {
                scaleX = (pageWidth * 25.4) / 1440;
                scaleY = -(pageHeight * 25.4) / 1440;
            }
            break;
        case 7 :
        case 8 :
            {
                scaleX = state.window.getWidth() / state.viewport.getWidth();
                scaleY = state.window.getHeight() / state.viewport.getHeight();
            }
            break;
        default:
            return;
        }

        // Example for mode 8 with window (0,0,200,100) and viewport (10,20,100,50): scale is 2 and
        // 2, dx = -20 and dy = -40, so viewport point (10, 20) lands on (0, 0).
        dx = -state.viewport.x * scaleX + state.window.x;
        dy = -state.viewport.y * scaleY + state.window.y;

        AffineTransform transform = AffineTransform.getTranslateInstance(dx, dy);
        transform.scale(scaleX, scaleY);

        state.mappingTransform = transform;

        refreshTransform();
    }

    /**
     * A new region drops both cached clips, so updateClip recomputes the combined area.
     */
    private void applyRegion(Shape region) {
        state.deviceClip = null;
        state.clipArea = null;
        state.clipRegion = region;
        updateClip();
    }

    /**
     * Null removes the clip. A shape that normalizes to a Rectangle2D.Double as wide or as high as
     * ClipRegion's bounds also removes it; smaller rectangles are set in normalized form, and
     * other shapes as given.
     */
    void applyClip(Shape deviceClip) {
        if( deviceClip == null) {
            graphics.setClip( null);
        }
        else {
            Shape normalizeClip = DrawingHelper.normalize( deviceClip);
            if( normalizeClip instanceof Rectangle2D.Double) {
                Rectangle bounds = new ClipRegion().getBounds();
                if( (((Rectangle2D.Double)normalizeClip).getWidth() >= bounds.width)
                        || (((Rectangle2D.Double)normalizeClip).getHeight() >= bounds.height)) {
                    graphics.setClip(null);
                }
                else {
                    graphics.setClip( normalizeClip);
                }
            }
            else {
                graphics.setClip( deviceClip);
            }
        }
    }

    /**
     * The clip area is kept in userTransform space and mapped by the inverse of userTransform,
     * because graphics applies pageTransform * userTransform to any clip it is given. The result
     * is cached in deviceClip until the transform or region changes. With no region and no helper
     * shape, the null deviceClip clears the clip.
     */
    private void updateClip() {
        if( (state.deviceClip != null)
                || ((clipHelper.getShape() == null) && (state.clipRegion == null))) {
            applyClip( state.deviceClip);
            return;
        }

        // clipArea is the intersection of the region and the helper shape, or whichever of the two
        // exists.
        if( state.clipArea == null) {
            if( clipHelper.getShape() != null) {
                if( state.clipRegion != null) {
                    Area area = new Area( state.clipRegion);
                    area.intersect( new Area( clipHelper.getShape()));
                    state.clipArea = area;
                }
                else {
                    state.clipArea = clipHelper.getShape();
                }
            }
            else {
                state.clipArea = state.clipRegion;
            }
        }

        if( state.userTransform != null) {
            try {
                AffineTransform clipTransform = state.userTransform.createInverse();
                state.deviceClip = clipTransform.createTransformedShape(state.clipArea);
            }
            catch( NoninvertibleTransformException e) {
                // With a singular transform the area is used unmapped.
                state.deviceClip = state.clipArea;
            }
        }
        else {
            state.deviceClip = state.clipArea;
        }

        applyClip(state.deviceClip);
    }

    /**
     * Strokes with the pen under applyStrokeMode. A default pen draws through the full graphics
     * transform; any other pen maps the shape itself and draws with only pageTransform, with the
     * same rectangle flip handling as strokeShape.
     */
    private void drawShape( Shape shape) {
        applyStrokeMode();
        if( state.pen.isDefault()) {
            graphics.draw( shape);
        }
        else {
            AffineTransform userTransform = (state.userTransform != null) ?
                state.userTransform : new AffineTransform();

            if( ((userTransform.getType() & AffineTransform.TYPE_FLIP) != 0)
                && (shape instanceof Rectangle)) {
                Rectangle rc = (Rectangle)((Rectangle)shape).clone();
                if( userTransform.getScaleX() < 0) {
                    rc.x += rc.width;
                    rc.width = -rc.width;
                }
                if( userTransform.getScaleY() < 0) {
                    rc.y += rc.height;
                    rc.height = -rc.height;
                }
                shape = rc;
            }

            Shape newShape = userTransform.createTransformedShape( shape);
            AffineTransform oldTransform = graphics.getTransform();
            graphics.setTransform( pageTransform);
            graphics.draw( newShape);
            graphics.setTransform( oldTransform);
        }
    }

    /**
     * Fills with graphics set for the moment to pageTransform * userTransform, the same transform
     * applyTransform installs, and restores the previous transform even if fill throws.
     */
    public void fillShape( Shape shape) {
        AffineTransform userTransform = (state.userTransform != null) ?
            state.userTransform : new AffineTransform();

        AffineTransform finalTransform = new AffineTransform( pageTransform);
        finalTransform.concatenate( userTransform);
        AffineTransform oldTransform = graphics.getTransform();
        try {
            graphics.setTransform( finalTransform);
            graphics.fill( shape);
        }
        finally {
            graphics.setTransform( oldTransform);
        }
    }

    /**
     * Maps the shape itself through userTransform and fills with only pageTransform on graphics.
     */
    private void fillShapeDirect( Shape shape) {
        AffineTransform userTransform = (state.userTransform != null) ?
            state.userTransform : new AffineTransform();

        Shape newShape = userTransform.createTransformedShape( shape);
        AffineTransform oldTransform = graphics.getTransform();
        graphics.setTransform( pageTransform);
        graphics.fill( newShape);
        graphics.setTransform( oldTransform);
    }

    /**
     * Only stored in the state.
     */
    public void setPenOrigin(int x, int y) {
        state.textOffsetX = x;
        state.textOffsetY = y;
    }

    /**
     * Mode 7 only: rescales the window so both axes use the smaller window/viewport ratio, keeping
     * each sign. Window 1000 by -1000 over viewport 500 by 250 gives ratios 2 and -4, so scale 2
     * and a window of 1000 by -499; adding 0.5 before truncating toward zero turns -500 into -499.
     */
    private void updateIsotropic() {
        if( state.mapMode != 7) {
            return;
        }

        double scaleX = state.window.getWidth() / state.viewport.getWidth();
        double scaleY = state.window.getHeight() / state.viewport.getHeight();

        double signX = signum( scaleX);
        double signY = signum( scaleY);
        double scale = Math.min( Math.abs( scaleX), Math.abs( scaleY));
        state.window.setSize(
            (int)(state.viewport.width*scale * signX + .5), (int)(state.viewport.height*scale * signY + .5));
    }

    private void scaleRectangle(Rectangle rectangle, int num1, int den1, int num2, int den2) {
        Dimension dim = rectangle.getSize();
        rectangle.setSize(
            (int)( dim.getWidth() * num1 / den1 + 0.5),
            (int)( dim.getHeight() * num2 / den2 + 0.5));
    }



    /**
     * Decodes with the resolver's decoder for the given charset.
     */
    public final String decodeString( int charSet, byte[] bytes) {
        return fontResolver.forCharSet( charSet).decode(bytes);
    }

    /**
     * Every colour this class sets goes through here; the converter comes from the ColorMap hint
     * or from ColorMap(1).
     */
    public final java.awt.Color convertColor(java.awt.Color colour) {
        return colorConverter.get(colour);
    }

    /**
     * Low byte first: bytes {0x24, 0x00} give glyph code 0x24; a trailing odd byte is ignored.
     */
    private GlyphVector createGlyphVector( byte[] bytes) {
        int[] codes = new int[bytes.length/2];
        for( int i = 0; i < codes.length; i++) {
            codes[i] = (((bytes[i*2+1] & 0xff) << 8) | (bytes[i*2] & 0xff));
        }
        return state.font.getFont().createGlyphVector( graphics.getFontRenderContext(), codes);
    }


    /**
     * False only when the brush is a SolidBrush whose colour equals the pen colour or, with no pen
     * colour, when the brush colour is null; any other brush type gives true. Example: red brush
     * and red pen give false.
     */
    public boolean isSolidColorChanged() {
        boolean result = true;
        PaintSource brush = state.brush;
        if( brush instanceof SolidBrush) {
            if( (state.pen != null) && (state.pen.getColor() != null)) {
                result = !state.pen.getColor().equals( ((SolidBrush)brush).getColor());
            }
            else {
                result = (((SolidBrush)brush).getColor() != null);
            }
        }

        return result;
    }

    public Graphics2D getGraphics() {
        return graphics;
    }

    public Graphics getDevice() {
        return device;
    }

    public RenderState getState() {
        return state;
    }

    public double getPageWidth() {
        return pageWidth;
    }

    /**
     * Only stored; the mapping uses it at the next updateTextTransform, e.g. after setMappingMode.
     */
    public void setPageWidth(double pageWidth) {
        this.pageWidth = pageWidth;
    }

    public double getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(double pageHeight) {
        this.pageHeight = pageHeight;
    }

    public Dimension getPageSize() {
        return pageSize;
    }

    /**
     * Must be set before mapping mode 7, or before clip mode 3 or 4 with a null operand, since
     * both read it.
     */
    public void setPageSize( Dimension pageSize) {
        this.pageSize = pageSize;
    }

    public Dimension getDeviceSize() {
        return deviceSize;
    }

    public void setDeviceSize( Dimension deviceSize) {
        this.deviceSize = deviceSize;
    }

    public boolean isBoldItalicSimulated() {
        return simulatedBold;
    }

    /**
     * Affects setMappingMode and drawText as described at the field.
     */
    public void setSimulatedBold( boolean simulatedBold) {
        this.simulatedBold = simulatedBold;
    }

    public float getScale() {
        return scale;
    }

    public void setScale( float scale) {
        this.scale = scale;
    }

    /**
     * Walks the record tree. A Container holding a DataRecord recurses into that record's wrapper,
     * and one holding a GuidHolder writes its bytes to path. A Section recurses into its body, and
     * both checks run on every wrapper.
     */
    public static void registerFont( Wrapper wrapper, String path) {
        if( wrapper.getInner() instanceof Container) {
            Container container = (Container)wrapper.getInner();
            if( container.getInner() instanceof DataRecord) {
                registerFont( ((DataRecord)container.getInner()).getWrapper(), path);
            }
            else if( container.getInner() instanceof GuidHolder) {
                decodeAndRegister( ((GuidHolder)container.getInner()).getBytes(), path);
            }
        }

        if( wrapper.getInner() instanceof Section) {
            registerFont( ((Section)wrapper.getInner()).getBody().getWrapper(), path);
        }
    }

    // writes the record bytes to the file at the given path
    public static void decodeAndRegister( byte[] record, String path) {
        FileStream stream = new FileStream( path, 4, 3);
        stream.write( record, 0, record.length);
        stream.close();
    }

    public Collection<FontListener> getFontListeners() {
        return fontListeners;
    }

    /**
     * defaultFontName asks these listeners for a replacement face name.
     */
    public void setFontListeners( Collection<FontListener> listeners) {
        this.fontListeners = listeners;
    }
}
