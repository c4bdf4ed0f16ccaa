/*
 * Declares each record type as a short constant, each value one above the one before it. A static
 * initializer then hands every constant, paired with a PascalCase name string, to EnumBase through
 * one EnumBuilder. The constants and the add calls must be kept in step: a constant left out of
 * the add calls is unknown to the registry, and the name strings are what the registry pairs with
 * each value. The private constructor leaves only the static members for callers to use.
 */
package com.aspose.omr.recordtypes;

import com.aspose.omr.System.EnumBase;

/**
 * The EMF+ record types, 0x4001 (header) to 0x403A (terminal-server clip), registered with
 * EnumBase so that a type read from a stream can be checked.
 */
public final class RecordKind extends EnumBase {
    /**
     * The 58 codes run from 0x4001 to 0x403A with no gaps, and each stays below 0x7FFF, so it fits
     * the short type without turning negative.
     */
    public static final short HEADER = 0x4001;
    public static final short END_OF_FILE = 0x4002;
    public static final short COMMENT = 0x4003;
    public static final short GET_DC = 0x4004;
    public static final short MULTI_FORMAT_START = 0x4005;
    public static final short MULTI_FORMAT_SECTION = 0x4006;
    public static final short MULTI_FORMAT_END = 0x4007;
    public static final short OBJECT = 0x4008;
    public static final short CLEAR = 0x4009;
    public static final short FILL_RECTS = 0x400A;
    public static final short DRAW_RECTS = 0x400B;
    public static final short FILL_POLYGON = 0x400C;
    public static final short DRAW_LINES = 0x400D;
    public static final short FILL_ELLIPSE = 0x400E;
    public static final short DRAW_ELLIPSE = 0x400F;
    public static final short FILL_PIE = 0x4010;
    public static final short DRAW_PIE = 0x4011;
    public static final short DRAW_ARC = 0x4012;
    public static final short FILL_REGION = 0x4013;
    public static final short FILL_PATH = 0x4014;
    public static final short DRAW_PATH = 0x4015;
    public static final short FILL_CLOSED_CURVE = 0x4016;
    public static final short DRAW_CLOSED_CURVE = 0x4017;
    public static final short DRAW_CURVE = 0x4018;
    public static final short DRAW_BEZIERS = 0x4019;
    public static final short DRAW_IMAGE = 0x401A;
    public static final short DRAW_IMAGE_POINTS = 0x401B;
    public static final short DRAW_STRING = 0x401C;
    public static final short SET_RENDERING_ORIGIN = 0x401D;
    public static final short SET_ANTI_ALIAS_MODE = 0x401E;
    public static final short SET_TEXT_RENDERING_HINT = 0x401F;
    public static final short SET_TEXT_CONTRAST = 0x4020;
    public static final short SET_INTERPOLATION_MODE = 0x4021;
    public static final short SET_PIXEL_OFFSET_MODE = 0x4022;
    public static final short SET_COMPOSITING_MODE = 0x4023;
    public static final short SET_COMPOSITING_QUALITY = 0x4024;
    public static final short SAVE = 0x4025;
    public static final short RESTORE = 0x4026;
    public static final short BEGIN_CONTAINER = 0x4027;
    public static final short BEGIN_CONTAINER_NO_PARAMS = 0x4028;
    public static final short END_CONTAINER = 0x4029;
    public static final short SET_WORLD_TRANSFORM = 0x402A;
    public static final short RESET_WORLD_TRANSFORM = 0x402B;
    public static final short MULTIPLY_WORLD_TRANSFORM = 0x402C;
    public static final short TRANSLATE_WORLD_TRANSFORM = 0x402D;
    public static final short SCALE_WORLD_TRANSFORM = 0x402E;
    public static final short ROTATE_WORLD_TRANSFORM = 0x402F;
    public static final short SET_PAGE_TRANSFORM = 0x4030;
    public static final short RESET_CLIP = 0x4031;
    public static final short SET_CLIP_RECT = 0x4032;
    public static final short SET_CLIP_PATH = 0x4033;
    public static final short SET_CLIP_REGION = 0x4034;
    public static final short OFFSET_CLIP = 0x4035;
    public static final short DRAW_DRIVER_STRING = 0x4036;
    public static final short STROKE_FILL_PATH = 0x4037;
    public static final short SERIALIZABLE_OBJECT = 0x4038;
    public static final short SET_TS_GRAPHICS = 0x4039;
    public static final short SET_TS_CLIP = 0x403A;

    static {
        // Every field above is a constant variable, so code elsewhere that reads one of them does
        // not initialize this class; this registration runs only when the class is initialized by
        // some other use. Short.class names the value type, matching the short constants that add
        // boxes to Short.
        EnumBase.register(new EnumBuilder(RecordKind.class, Short.class) {
            {
                // Each name string is the PascalCase form of its constant rather than the field
                // name itself, so a renamed kind needs both the field and this string edited
                // together.
                add("Header", HEADER);
                add("EndOfFile", END_OF_FILE);
                add("Comment", COMMENT);
                add("GetDC", GET_DC);
                add("MultiFormatStart", MULTI_FORMAT_START);
                add("MultiFormatSection", MULTI_FORMAT_SECTION);
                add("MultiFormatEnd", MULTI_FORMAT_END);
                add("Object", OBJECT);
                add("Clear", CLEAR);
                add("FillRects", FILL_RECTS);
                add("DrawRects", DRAW_RECTS);
                add("FillPolygon", FILL_POLYGON);
                add("DrawLines", DRAW_LINES);
                add("FillEllipse", FILL_ELLIPSE);
                add("DrawEllipse", DRAW_ELLIPSE);
                add("FillPie", FILL_PIE);
                add("DrawPie", DRAW_PIE);
                add("DrawArc", DRAW_ARC);
                add("FillRegion", FILL_REGION);
                add("FillPath", FILL_PATH);
                add("DrawPath", DRAW_PATH);
                add("FillClosedCurve", FILL_CLOSED_CURVE);
                add("DrawClosedCurve", DRAW_CLOSED_CURVE);
                add("DrawCurve", DRAW_CURVE);
                add("DrawBeziers", DRAW_BEZIERS);
                add("DrawImage", DRAW_IMAGE);
                add("DrawImagePoints", DRAW_IMAGE_POINTS);
                add("DrawString", DRAW_STRING);
                add("SetRenderingOrigin", SET_RENDERING_ORIGIN);
                add("SetAntiAliasMode", SET_ANTI_ALIAS_MODE);
                add("SetTextRenderingHint", SET_TEXT_RENDERING_HINT);
                add("SetTextContrast", SET_TEXT_CONTRAST);
                add("SetInterpolationMode", SET_INTERPOLATION_MODE);
                add("SetPixelOffsetMode", SET_PIXEL_OFFSET_MODE);
                add("SetCompositingMode", SET_COMPOSITING_MODE);
                add("SetCompositingQuality", SET_COMPOSITING_QUALITY);
                add("Save", SAVE);
                add("Restore", RESTORE);
                add("BeginContainer", BEGIN_CONTAINER);
                add("BeginContainerNoParams", BEGIN_CONTAINER_NO_PARAMS);
                add("EndContainer", END_CONTAINER);
                add("SetWorldTransform", SET_WORLD_TRANSFORM);
                add("ResetWorldTransform", RESET_WORLD_TRANSFORM);
                add("MultiplyWorldTransform", MULTIPLY_WORLD_TRANSFORM);
                add("TranslateWorldTransform", TRANSLATE_WORLD_TRANSFORM);
                add("ScaleWorldTransform", SCALE_WORLD_TRANSFORM);
                add("RotateWorldTransform", ROTATE_WORLD_TRANSFORM);
                add("SetPageTransform", SET_PAGE_TRANSFORM);
                add("ResetClip", RESET_CLIP);
                add("SetClipRect", SET_CLIP_RECT);
                add("SetClipPath", SET_CLIP_PATH);
                add("SetClipRegion", SET_CLIP_REGION);
                add("OffsetClip", OFFSET_CLIP);
                add("DrawDriverString", DRAW_DRIVER_STRING);
                add("StrokeFillPath", STROKE_FILL_PATH);
                add("SerializableObject", SERIALIZABLE_OBJECT);
                add("SetTSGraphics", SET_TS_GRAPHICS);
                add("SetTSClip", SET_TS_CLIP);
            }
        });
    }

    /**
     * Private and empty, so no RecordKind instance is ever created.
     */
    private RecordKind() {
    }
}
