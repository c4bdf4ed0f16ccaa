/*
 * Declares the rendering hint keys an ImageGraphics sets on its Graphics2D, each an instance of a
 * private Key subclass with its own id and a name for toString.
 */
package com.aspose.omr.drawing;

import java.awt.RenderingHints;

/**
 * Rendering hint keys an ImageGraphics publishes on its Graphics2D: the graphics itself, its
 * horizontal and vertical resolution (a Number) and the shape renderer drawing on it.
 */
public final class ImageHints {
    /**
     * The ids 1 to 4 tell the keys apart and decide which values each one accepts.
     */
    public static final RenderingHints.Key OWNER_KEY = new Key(1, "owner");
    public static final RenderingHints.Key RESOLUTION_X_KEY = new Key(2, "resolutionX");
    public static final RenderingHints.Key RESOLUTION_Y_KEY = new Key(3, "resolutionY");
    /** The shape renderer drawing on the Graphics2D. */
    static final RenderingHints.Key SHAPE_RENDERER_KEY = new Key(4, "shapeRenderer");

    private ImageHints() {
    }

    private static final class Key extends RenderingHints.Key {
        private final String name;

        Key(int id, String name) {
            super(id);
            this.name = name;
        }

        @Override
        public boolean isCompatibleValue(Object value) {
            // Id 1 takes only an ImageGraphics, id 4 takes any value, and ids 2 and 3 take any
            // Number.
            return id() == 1 ? value instanceof ImageGraphics : id() == 4 || value instanceof Number;
        }

        private int id() {
            return intKey();
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
