package com.aspose.omr.font2;

/**
 * Font provider which looks up fonts first among the font entries given to the constructor,
 * then in the shared font source registry.
 */
public class ChainedFontProvider extends FontProvider {
    private final FontRegistry registry;

    public ChainedFontProvider(FontEntry[] fonts) {
        // Fonts from these entries are loaded during construction. An entry that fails to parse is
        // skipped.
        registry = new FontRegistry(fonts);
    }

    @Override
    public FontFace getFont(String family, int style) {
        // Search first in the primary registry.
        FontFace match = this.registry.getFont(family, style);

        // Then search in the shared registry.
        if (match == null)
            match = FontSourceRegistry.getInstance().getFont(family, style);
        return match;
    }

    @Override
    public FontFace2 getFamily(String family) {
        FontFace2 match = this.registry.getFamily(family);

        if (match == null)
            match = FontSourceRegistry.getInstance().getFamily(family);

        return match;
    }

    @Override
    public FontFace getDefaultFont(int style) {
        FontFace match = this.registry.getDefaultFont(style);

        if (match == null)
            match = FontSourceRegistry.getInstance().getDefaultFont(style);

        return match;
    }

    @Override
    public FontFace getAnyFont() {
        // The local registry tries its installed faces in map order with style 0.
        FontFace match = this.registry.getAnyInstalledFont();

        if (match == null)
            match = FontSourceRegistry.getInstance().getAnyFont();

        return match;
    }
}
