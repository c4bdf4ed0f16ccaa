package com.aspose.omr.detect;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.model.SearchSettings;
import com.google.zxing.FormatException;
import com.google.zxing.common.CharacterSetECI;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads the text of a DotCode symbol from its corrected data codewords (values 0 to 112): code
 * sets A, B and C with their shifts and latches, binary mode, the macro header, FNC1 separators
 * (written as "&lt;FNC1&gt;") and ECIs. Decoding starts in code set C.
 */
class Sampler {

    /**
     * Returns one result for the region, or null when the codewords do not form a valid message.
     * A result read without error correction is marked as inverted.
     */
    public static ObjectList<SearchSettings> sample(byte[] data, QuadPoints region, boolean inverse) {
        String text = decodeText(data);
        if (text == null) {
            return null;
        }
        SearchSettings result = new SearchSettings(BarcodeType2.DOT_CODE, text);
        result.region = new QuadPoints(region);
        result.inverted = inverse;
        ObjectList<SearchSettings> results = new ObjectList<SearchSettings>();
        results.addItem(result);
        return results;
    }

    private static String decodeText(byte[] data) {
        int n = data.length;
        if (n == 0) {
            return null;
        }
        int[] cw = new int[n];
        for (int i = 0; i < n; i++) {
            cw[i] = data[i] & 0xFF;
            if (cw[i] > 112) {
                return null;
            }
        }
        Output out = new Output();
        String trailer = "";
        char mode = 'C';
        int pos = 0;
        // FNC1 (GS1 data) or FNC3 (reader initialisation) in the first position carry no text.
        if (cw[0] == 107 || cw[0] == 109) {
            pos = 1;
        } else if (n > 1 && cw[0] == 106 && cw[1] >= 97 && cw[1] <= 100) {
            // Latch B then HT, FS, GS or RS first: the macro header "[)>" RS 05/06/12 GS, or
            // "[)>" RS followed by two digits for the last one.
            out.text("[)>\u001E");
            if (cw[1] < 100) {
                out.text(new String[]{"05", "06", "12"}[cw[1] - 97] + "\u001D");
                trailer = "\u001E\u0004";
            } else {
                trailer = "\u0004";
            }
            mode = 'B';
            pos = 2;
        }
        while (pos < n) {
            int c = cw[pos++];
            if (mode == 'X') {
                // Binary mode: groups of up to six base-103 codewords give up to five base-259 values.
                int start = pos - 1;
                while (c < 103 && pos < n && cw[pos] < 103) {
                    pos++;
                }
                if (c < 103 && !binary(cw, start, pos, out)) {
                    return null;
                }
                if (c < 103) {
                    if (pos >= n) {
                        break;
                    }
                    c = cw[pos++];
                }
                if (c >= 103 && c <= 108) {
                    // Interrupt for 2 to 7 code set C pairs, then binary goes on.
                    pos = pairs(cw, pos, c - 101, out);
                    if (pos < 0) {
                        return null;
                    }
                } else if (c >= 109 && c <= 111) {
                    mode = "ABC".charAt(c - 109);
                }
                continue;
            }
            if (c >= 107) {
                if (c == 107) {
                    out.text("<FNC1>");
                } else if (c == 108) {
                    if (pos >= n) {
                        // FNC2 as the last codeword ends a structured append: the two characters
                        // before it are the symbol's index and count.
                        out.dropLast(2);
                        break;
                    }
                    int v = cw[pos++];
                    if (v >= 40) {
                        if (pos + 2 > n) {
                            return null;
                        }
                        v = (v - 40) * 12769 + cw[pos] * 113 + cw[pos + 1] + 40;
                        pos += 2;
                    }
                    out.eci(v);
                } else if (c == 110 || c == 111) {
                    // Upper shift: one code set A or B character plus 128.
                    if (pos >= n) {
                        return null;
                    }
                    int v = c == 110 ? charA(cw[pos++]) : charB(cw[pos++]);
                    if (v < 0) {
                        return null;
                    }
                    out.bytes.write(v + 128);
                } else if (c == 112) {
                    mode = 'X';
                }
                // FNC3 elsewhere carries no text.
                continue;
            }
            if (mode == 'C') {
                if (c < 100) {
                    out.digits(c);
                } else if (c == 100) {
                    // (17) and (10) around three pairs of a date.
                    if (pos + 3 > n || cw[pos] > 99 || cw[pos + 1] > 99 || cw[pos + 2] > 99) {
                        return null;
                    }
                    out.text("17");
                    out.digits(cw[pos++]);
                    out.digits(cw[pos++]);
                    out.digits(cw[pos++]);
                    out.text("10");
                } else if (c == 101) {
                    mode = 'A';
                } else if (c == 106) {
                    mode = 'B';
                } else {
                    pos = shifted(cw, pos, c - 101, 'B', out);
                }
            } else if (mode == 'B') {
                if (c <= 100) {
                    out.chars(charB(c));
                } else if (c == 101) {
                    pos = shifted(cw, pos, 1, 'A', out);
                } else if (c == 102) {
                    mode = 'A';
                } else if (c == 106) {
                    mode = 'C';
                } else {
                    pos = pairs(cw, pos, c - 101, out);
                }
            } else {
                if (c <= 95) {
                    out.chars(charA(c));
                } else if (c <= 101) {
                    pos = shifted(cw, pos, c - 95, 'B', out);
                } else if (c == 102) {
                    mode = 'B';
                } else if (c == 106) {
                    mode = 'C';
                } else {
                    pos = pairs(cw, pos, c - 101, out);
                }
            }
            if (pos < 0) {
                return null;
            }
        }
        out.text(trailer);
        return out.toString();
    }

    /** Code set A: 0-63 are ASCII 32-95, 64-95 are ASCII 0-31. */
    private static int charA(int c) {
        if (c < 64) {
            return c + 32;
        }
        return c < 96 ? c - 64 : -1;
    }

    /** Code set B: 0-95 are ASCII 32-127, 96 is CR LF (as -2), 97-100 are HT, FS, GS and RS. */
    private static int charB(int c) {
        if (c < 96) {
            return c + 32;
        }
        switch (c) {
            case 96: return -2;
            case 97: return 9;
            case 98: return 28;
            case 99: return 29;
            case 100: return 30;
            default: return -1;
        }
    }

    /** Reads count characters of the given code set; returns the next position, or -1. */
    private static int shifted(int[] cw, int pos, int count, char set, Output out) {
        for (int i = 0; i < count; i++) {
            if (pos >= cw.length) {
                return -1;
            }
            int v = set == 'A' ? charA(cw[pos++]) : charB(cw[pos++]);
            if (v == -1) {
                return -1;
            }
            out.chars(v);
        }
        return pos;
    }

    /** Reads count code set C digit pairs; returns the next position, or -1. */
    private static int pairs(int[] cw, int pos, int count, Output out) {
        for (int i = 0; i < count; i++) {
            if (pos >= cw.length || cw[pos] > 99) {
                return -1;
            }
            out.digits(cw[pos++]);
        }
        return pos;
    }

    /** Converts the binary codewords from start to end; values 256-258 start a 1-3 byte ECI. */
    private static boolean binary(int[] cw, int start, int end, Output out) {
        int[] values = new int[end - start];
        int count = 0;
        for (int g = start; g < end; g += 6) {
            int k = Math.min(6, end - g);
            if (k < 2) {
                return false;
            }
            long acc = 0;
            for (int i = 0; i < k; i++) {
                acc = acc * 103 + cw[g + i];
            }
            for (int i = k - 2; i >= 0; i--) {
                values[count + i] = (int) (acc % 259);
                acc /= 259;
            }
            count += k - 1;
        }
        for (int i = 0; i < count; i++) {
            int v = values[i];
            if (v < 256) {
                out.bytes.write(v);
                continue;
            }
            int eci = 0;
            for (int j = 0; j <= v - 256; j++) {
                if (++i >= count) {
                    return false;
                }
                eci = (eci << 8) | values[i];
            }
            out.eci(eci);
        }
        return true;
    }

    /** Decoded text; bytes wait in a buffer until text, an ECI or the end turns them to characters. */
    private static class Output {
        final StringBuilder text = new StringBuilder();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Charset charset = StandardCharsets.ISO_8859_1;

        void flush() {
            text.append(new String(bytes.toByteArray(), charset));
            bytes.reset();
        }

        void text(String s) {
            flush();
            text.append(s);
        }

        void chars(int v) {
            if (v == -2) {
                bytes.write('\r');
                bytes.write('\n');
            } else {
                bytes.write(v);
            }
        }

        void digits(int pair) {
            bytes.write('0' + pair / 10);
            bytes.write('0' + pair % 10);
        }

        void eci(int value) {
            flush();
            try {
                CharacterSetECI eci = CharacterSetECI.getCharacterSetECIByValue(value);
                // An ECI without a known character set keeps the current one.
                if (eci != null) {
                    charset = eci.getCharset();
                }
            } catch (FormatException e) {
                // Values past 899 name no character set; the current one stays.
            }
        }

        void dropLast(int count) {
            flush();
            text.setLength(Math.max(0, text.length() - count));
        }

        @Override
        public String toString() {
            flush();
            return text.toString();
        }
    }
}
