package com.aspose.omr.stacktrace;

/**
 * Makes text safe to place in XML: the characters &lt; &gt; &amp; " and ' become entities.
 */
public final class StringNormalizer
{
    private StringNormalizer() {
    }

    /**
     * The text with each special character replaced by its entity; null gives null.
     */
    public static String normalize(String text) {
        if (text == null)
            return null;

        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
