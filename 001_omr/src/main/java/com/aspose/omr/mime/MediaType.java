/*
 * Parses and builds MIME Content-Type values. The constructor splits a header value into the media
 * type and its name=value parameters. The media type is stored trimmed and in lower case, and
 * parameter names are stored lower-cased in insertion order. toString rebuilds the header and
 * quotes any value that is not a plain token. Two static helpers choose a transfer encoding for a
 * text Encoding and look up an Encoding by charset name.
 */
package com.aspose.omr.mime;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.Text.Encoding;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A MIME Content-Type value: the media type ("text/plain") and its parameters, such as name and
 * charset. toString gives the header value.
 */
public class MediaType
{
    /** Transfer encodings of a MIME part. */
    public static final int QUOTED_PRINTABLE = 0;
    /**
     * These three codes are what getTransferEncoding returns; they are not stored on a MediaType.
     */
    public static final int BASE64 = 1;
    public static final int SEVEN_BIT = 2;

    private String mediaType;
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    /**
     * application/octet-stream, with no parameters.
     */
    public MediaType()
    {
        this("application/octet-stream");
    }

    /**
     * Parses a header value such as "text/plain; charset=utf-8".
     */
    public MediaType(String contentType)
    {
        if (contentType == null)
        {
            throw new ArgumentNullException("contentType");
        }
        // The lookahead splits only on semicolons followed by an even number of quotes, so
        // "text/plain; name=\"a;b.txt\"" yields two parts, "text/plain" and " name=\"a;b.txt\"",
        // and a semicolon inside quotes stays part of the value.
        String[] parts = contentType.split(";(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
        setMediaType(parts[0]);
        for (int i = 1; i < parts.length; i++)
        {
            int eq = parts[i].indexOf('=');
            // A part with no '=' (index -1) or with nothing before it (index 0) is rejected; a
            // trailing "; " therefore throws, while a bare trailing ";" is dropped by split.
            if (eq <= 0)
            {
                throw new ArgumentException("The parameter '" + parts[i].trim() + "' has no value.", "contentType");
            }
            String value = parts[i].substring(eq + 1).trim();
            // Only one pair of enclosing quotes is removed, so "\"x\"" becomes x; an empty pair
            // "\"\"" becomes an empty string, which setParameter then treats as a removal.
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
            {
                value = value.substring(1, value.length() - 1);
            }
            setParameter(parts[i].substring(0, eq), value);
        }
    }

    public String getMediaType()
    {
        return mediaType;
    }

    /**
     * Takes a "type/subtype" value, stored in lower case.
     */
    public void setMediaType(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        // Trimming and lower-casing happen before validation, so " Text/HTML " is stored as
        // "text/html".
        String type = value.trim().toLowerCase(Locale.ROOT);
        int slash = type.indexOf('/');
        // Rejects "text" (no slash), "/plain" (slash at 0) and "text/" (slash last); "a/b/c"
        // passes because only the first slash is checked.
        if (slash <= 0 || slash == type.length() - 1)
        {
            throw new ArgumentException("The media type '" + value + "' is not of the form type/subtype.", "value");
        }
        mediaType = type;
    }

    public String getName()
    {
        return parameters.get("name");
    }

    public void setName(String value)
    {
        setParameter("name", value);
    }

    public String getCharSet()
    {
        return parameters.get("charset");
    }

    public void setCharSet(String value)
    {
        setParameter("charset", value);
    }

    /**
     * A null or empty value removes the parameter.
     */
    private void setParameter(String name, String value)
    {
        // Keys are trimmed and lower-cased, so "Charset" and "charset" refer to one entry, and
        // getName and getCharSet can look up the lower-case names directly.
        String key = name.trim().toLowerCase(Locale.ROOT);
        // Setting an existing name keeps its original position in the LinkedHashMap; removing and
        // adding it again moves it to the end.
        if (value == null || value.length() == 0)
        {
            parameters.remove(key);
        }
        else
        {
            parameters.put(key, value);
        }
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder(mediaType);
        for (Map.Entry<String, String> parameter : parameters.entrySet())
        {
            String value = parameter.getValue();
            // Values made only of token characters are written bare; any other value, for example
            // "a b.txt" with its space, is written as name="a b.txt".
            boolean quote = !value.matches("[A-Za-z0-9!#$%&'*+.^_`{|}~-]+");
            text.append("; ").append(parameter.getKey()).append('=').append(quote ? "\"" + value + "\"" : value);
        }
        return text.toString();
    }

    /**
     * The transfer encoding for text in an encoding: SEVEN_BIT for ASCII (or no encoding), BASE64
     * for the Unicode encodings, QUOTED_PRINTABLE for the others.
     */
    public static int getTransferEncoding(Encoding encoding)
    {
        // A null encoding is treated like ASCII and gives SEVEN_BIT.
        if (encoding == null || encoding.getCodePage() == 20127)
        {
            return SEVEN_BIT;
        }
        switch (encoding.getCodePage())
        {
            case 65001:
            case 1200:
            case 1201:
            case 12000:
            case 12001:
                return BASE64;
            default:
                return QUOTED_PRINTABLE;
        }
    }

    /**
     * The encoding a charset names; null when the name is unknown.
     */
    public static Encoding guessEncoding(String charset)
    {
        try
        {
            return Encoding.getEncoding(charset);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }
}
