/*
 * Pairs a Charset with a per-character byte width and derives a new pair from a Windows charset
 * id. forCharSet returns the instance it was called on for unknown ids, or when the JVM lacks the
 * named charset. Called on DEFAULT_RESOLVER, that fallback is windows-1252 with width 1.
 */
package com.aspose.omr.util2;

import java.awt.RenderingHints;
import java.nio.charset.Charset;

/**
 * Decodes the text of metafile records by the font's character set. A resolver can be handed to
 * the renderer as a rendering hint under RESOLVER_KEY; DEFAULT_RESOLVER maps the Windows
 * character sets to their code pages.
 */
public class HintValueType
{
    /**
     * The same key object as ColorMap.hintKey, so a resolver stored under either name is found
     * under the other.
     */
    public static final RenderingHints.Key RESOLVER_KEY = ColorMap.hintKey;
    /**
     * forName runs when the class is loaded; an unsupported name here would fail class
     * initialisation.
     */
    public static final HintValueType DEFAULT_RESOLVER = new HintValueType(Charset.forName("windows-1252"), 1);

    private final Charset charset;
    private final int byteWidth;

    public HintValueType(Charset charset, int byteWidth)
    {
        this.charset = charset;
        this.byteWidth = byteWidth;
    }

    /**
     * The decoder of a Windows character set id; unknown or unsupported ids decode as ANSI.
     */
    public HintValueType forCharSet(int charSet)
    {
        String name;
        // Single-byte sets keep width 1; only the four East Asian sets change it to 2.
        int width = 1;
        switch (charSet)
        {
            case 128: name = "Shift_JIS"; width = 2; break;
            case 129: name = "x-windows-949"; width = 2; break;
            case 134: name = "GBK"; width = 2; break;
            case 136: name = "Big5"; width = 2; break;
            case 161: name = "windows-1253"; break;
            case 162: name = "windows-1254"; break;
            case 163: name = "windows-1258"; break;
            case 177: name = "windows-1255"; break;
            case 178: name = "windows-1256"; break;
            case 186: name = "windows-1257"; break;
            case 204: name = "windows-1251"; break;
            case 222: name = "x-windows-874"; break;
            case 238: name = "windows-1250"; break;
            case 255: name = "IBM437"; break;
            default: return this;
        }
        // Checking isSupported first avoids the UnsupportedCharsetException that forName would
        // throw on a JVM without, for example, x-windows-949.
        return Charset.isSupported(name) ? new HintValueType(Charset.forName(name), width) : this;
    }

    public String decode(byte[] bytes)
    {
        // This String constructor replaces malformed byte sequences instead of throwing.
        return new String(bytes, charset);
    }

    /**
     * Bytes per character of the lead byte range: 2 for the double-byte sets, else 1.
     */
    public int getByteWidth()
    {
        return byteWidth;
    }
}
