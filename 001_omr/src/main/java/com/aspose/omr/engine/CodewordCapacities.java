package com.aspose.omr.engine;

import com.aspose.omr.barcode4.EciEncoding;
import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.barcode4.MacroType;
import com.aspose.omr.exceptions3.OmrException;
import com.google.zxing.Dimension;
import com.google.zxing.FormatException;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.MinimalEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * DataMatrix ECC 200 engine: encodes the data codewords, picks the symbol size, adds the
 * Reed-Solomon codewords, places the modules and returns the symbol as rows of '1' (dark) and
 * '0' (light), each row ending with '\n'. The char '\u0101' in the text stands for FNC1.
 * <p>
 * The requested rows and columns are used when the symbol size is AUTO and both are positive;
 * the append id, append count and file id are those of a structured append symbol, and eci is
 * the ECI assignment number.
 */
public class CodewordCapacities
{
    private static final char FNC1 = '\u0101';
    private static final String MACRO_05_HEADER = "[)>\u001E05\u001D";
    private static final String MACRO_06_HEADER = "[)>\u001E06\u001D";
    private static final String MACRO_TRAILER = "\u001E\u0004";

    public MacroType macroType = MacroType.NONE;
    /** When false (GS1 data) no ECI designator is written. */
    public boolean addPadding = true;
    private int rows;
    private int columns;
    private EncodationMode encodationMode = EncodationMode.AUTO;
    private EciEncoding symbolSize = EciEncoding.AUTO;
    private int appendId;
    private int appendCount;
    private int fileId;
    private int eci;
    private boolean readerProgramming;

    public void setRows(int value) {
        this.rows = value;
    }

    public void setColumns(int value) {
        this.columns = value;
    }

    public void setEncodationMode(EncodationMode value) {
        this.encodationMode = value;
    }

    public void setSymbolSize(EciEncoding value) {
        this.symbolSize = value;
    }

    public void setAppendId(int value) {
        this.appendId = value;
    }

    public void setAppendCount(int value) {
        this.appendCount = value;
    }

    public void setFileId(int value) {
        this.fileId = value;
    }

    public void setEci(int value) {
        this.eci = value;
    }

    public void setReaderProgramming(boolean value) {
        this.readerProgramming = value;
    }

    /**
     * Encodes the text into a DataMatrix ECC 200 symbol.
     */
    public String encode(String text) {
        Dimension size = requestedSize();
        boolean structuredAppend = appendCount >= 2 && appendCount <= 16 && appendId >= 1 && appendId <= appendCount;
        int eciNumber = addPadding ? eci : 0;
        boolean wide = false;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 255 && text.charAt(i) != FNC1) {
                wide = true;
            }
        }
        if (wide && eciNumber <= 0 && addPadding) {
            eciNumber = CharacterSetECI.UTF8.getValue();
        }
        boolean ownEncoding = structuredAppend || readerProgramming || eciNumber > 0
                || encodationMode == EncodationMode.ASCII || isByteMode()
                || ((size != null || macroType != MacroType.NONE) && (wide || text.indexOf(FNC1) >= 0))
                || text.indexOf(FNC1) > 0 && text.charAt(0) != FNC1;
        String codewords;
        SymbolInfo symbol;
        try {
            if (ownEncoding) {
                StringBuilder sb = new StringBuilder();
                if (structuredAppend) {
                    sb.append((char) 233);
                    sb.append((char) (((appendId - 1) << 4) | (17 - appendCount)));
                    sb.append((char) (fileId / 254 % 254 + 1));
                    sb.append((char) (fileId % 254 + 1));
                } else if (readerProgramming) {
                    sb.append((char) 234);
                }
                if (macroType == MacroType.MACRO_05) {
                    sb.append((char) 236);
                } else if (macroType == MacroType.MACRO_06) {
                    sb.append((char) 237);
                }
                if (eciNumber > 0) {
                    appendEci(sb, eciNumber);
                }
                encodeData(sb, text, charsetOf(eciNumber));
                symbol = SymbolInfo.lookup(sb.length(), shape(size), size, size, true);
                pad(sb, symbol.getDataCapacity());
                codewords = sb.toString();
            } else {
                String message = text;
                if (macroType == MacroType.MACRO_05) {
                    message = MACRO_05_HEADER + text + MACRO_TRAILER;
                } else if (macroType == MacroType.MACRO_06) {
                    message = MACRO_06_HEADER + text + MACRO_TRAILER;
                }
                if (size == null && macroType == MacroType.NONE && (wide || text.indexOf(FNC1) == 0)) {
                    // A leading FNC1 is written by the minimal encoder itself.
                    boolean gs1 = text.indexOf(FNC1) == 0;
                    codewords = MinimalEncoder.encodeHighLevel(gs1 ? text.substring(1) : text, null, gs1 ? FNC1 : -1, SymbolShapeHint.FORCE_SQUARE);
                } else {
                    codewords = HighLevelEncoder.encodeHighLevel(message, shape(size), size, size, encodationMode == EncodationMode.C40);
                }
                symbol = SymbolInfo.lookup(codewords.length(), shape(size), size, size, true);
            }
        } catch (IllegalArgumentException e) {
            throw new OmrException("DataMatrix: " + e.getMessage());
        }
        String full = ErrorCorrection.encodeECC200(codewords, symbol);
        if (symbol.getInterleavedBlockCount() == 10 && symbol.getDataCapacity() == 1558) {
            // 144x144: the interleaving runs on from the data, so the error codewords start with
            // block 9 (block 1 in the zxing encoder's order).
            StringBuilder sb = new StringBuilder(full.substring(0, 1558));
            for (int e = 0; e < full.length() - 1558; e++) {
                sb.append(full.charAt(1558 + (e / 10) * 10 + (e + 8) % 10));
            }
            full = sb.toString();
        }
        return render(full, symbol);
    }

    private boolean isByteMode() {
        return encodationMode == EncodationMode.BASE_256 || encodationMode == EncodationMode.BINARY
                || encodationMode == EncodationMode.BYTES;
    }

    private static SymbolShapeHint shape(Dimension size) {
        return size == null ? SymbolShapeHint.FORCE_SQUARE : SymbolShapeHint.FORCE_NONE;
    }

    /**
     * The symbol size named by the version (ECC200_RxC), else by rows and columns when both are
     * set and such a symbol exists, else null for the smallest square symbol that fits.
     */
    private Dimension requestedSize() {
        if (symbolSize != null && symbolSize != EciEncoding.AUTO) {
            String[] rc = symbolSize.name().substring("ECC200_".length()).split("x");
            return new Dimension(Integer.parseInt(rc[1]), Integer.parseInt(rc[0]));
        }
        if (rows > 0 && columns > 0) {
            for (EciEncoding e : EciEncoding.values()) {
                if (e.name().equals("ECC200_" + rows + "x" + columns)) {
                    return new Dimension(columns, rows);
                }
            }
        }
        return null;
    }

    private static Charset charsetOf(int eciNumber) {
        if (eciNumber > 0) {
            try {
                CharacterSetECI cs = CharacterSetECI.getCharacterSetECIByValue(eciNumber);
                if (cs != null) {
                    return cs.getCharset();
                }
            } catch (FormatException e) {
                // not a character set ECI: the bytes are taken as ISO-8859-1
            }
        }
        return StandardCharsets.ISO_8859_1;
    }

    /**
     * ECI designator: 241 followed by one to three codewords.
     */
    private static void appendEci(StringBuilder sb, int value) {
        sb.append((char) 241);
        if (value <= 126) {
            sb.append((char) (value + 1));
        } else if (value <= 16382) {
            sb.append((char) ((value - 127) / 254 + 128));
            sb.append((char) ((value - 127) % 254 + 1));
        } else {
            sb.append((char) ((value - 16383) / 64516 + 192));
            sb.append((char) ((value - 16383) / 254 % 254 + 1));
            sb.append((char) ((value - 16383) % 254 + 1));
        }
    }

    /**
     * ASCII encodation (digit pairs, upper shift for bytes over 127) or, in the byte modes,
     * Base 256 blocks; FNC1 is always written as codeword 232 in ASCII.
     */
    private void encodeData(StringBuilder sb, String text, Charset charset) {
        List<byte[]> segments = new ArrayList<byte[]>();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == FNC1) {
                segments.add(text.substring(start, i).getBytes(charset));
                start = i + 1;
            }
        }
        for (int s = 0; s < segments.size(); s++) {
            if (s > 0) {
                sb.append((char) 232);
            }
            byte[] data = segments.get(s);
            if (data.length == 0) {
                continue;
            }
            if (isByteMode()) {
                sb.append((char) 231);
                if (data.length <= 249) {
                    sb.append(randomize255(data.length, sb.length() + 1));
                } else {
                    sb.append(randomize255(data.length / 250 + 249, sb.length() + 1));
                    sb.append(randomize255(data.length % 250, sb.length() + 1));
                }
                for (byte b : data) {
                    sb.append(randomize255(b & 0xFF, sb.length() + 1));
                }
                continue;
            }
            for (int i = 0; i < data.length; i++) {
                int c = data[i] & 0xFF;
                if (i + 1 < data.length && isDigit(c) && isDigit(data[i + 1] & 0xFF)) {
                    sb.append((char) ((c - '0') * 10 + (data[i + 1] - '0') + 130));
                    i++;
                } else if (c > 127) {
                    sb.append((char) 235);
                    sb.append((char) (c - 127));
                } else {
                    sb.append((char) (c + 1));
                }
            }
        }
    }

    private static boolean isDigit(int c) {
        return c >= '0' && c <= '9';
    }

    private static char randomize255(int value, int position) {
        int pseudo = ((149 * position) % 255) + 1;
        int temp = value + pseudo;
        return (char) (temp <= 255 ? temp : temp - 256);
    }

    /**
     * Fills the data capacity: the first pad is 129, the others are 253-state randomised.
     */
    private static void pad(StringBuilder sb, int capacity) {
        if (sb.length() < capacity) {
            sb.append((char) 129);
        }
        while (sb.length() < capacity) {
            int pseudo = ((149 * (sb.length() + 1)) % 253) + 1;
            int temp = 129 + pseudo;
            sb.append((char) (temp <= 254 ? temp : temp - 254));
        }
    }

    /**
     * Places the codewords and adds the finder and timing patterns of every data region.
     */
    private static String render(String codewords, SymbolInfo symbol) {
        int dataWidth = symbol.getSymbolDataWidth();
        int dataHeight = symbol.getSymbolDataHeight();
        DefaultPlacement placement = new DefaultPlacement(codewords, dataWidth, dataHeight);
        placement.place();
        boolean[][] m = new boolean[symbol.getSymbolHeight()][symbol.getSymbolWidth()];
        int my = 0;
        for (int y = 0; y < dataHeight; y++) {
            if (y % symbol.matrixHeight == 0) {
                for (int x = 0; x < symbol.getSymbolWidth(); x++) {
                    m[my][x] = x % 2 == 0;
                }
                my++;
            }
            int mx = 0;
            for (int x = 0; x < dataWidth; x++) {
                if (x % symbol.matrixWidth == 0) {
                    m[my][mx++] = true;
                }
                m[my][mx++] = placement.getBit(x, y);
                if (x % symbol.matrixWidth == symbol.matrixWidth - 1) {
                    m[my][mx++] = y % 2 == 0;
                }
            }
            my++;
            if (y % symbol.matrixHeight == symbol.matrixHeight - 1) {
                for (int x = 0; x < symbol.getSymbolWidth(); x++) {
                    m[my][x] = true;
                }
                my++;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (boolean[] row : m) {
            for (boolean dark : row) {
                sb.append(dark ? '1' : '0');
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
