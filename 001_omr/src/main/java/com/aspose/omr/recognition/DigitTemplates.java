/*
 * Builds once, at class initialization, the static glyph tables that TextExtractor.recognizeBlock
 * matches against. There are ten digit templates for '0' to '9' and seven mark templates for the
 * single-column pieces ':', '|', '*' and '.', plus a lookup that turns sequences of those pieces
 * into the letters 'A' to 'D'. Each template lists sample points as fractions of a glyph column's
 * width and height. A filled point must read above 153 after smoothing, and an unfilled point must
 * read 153 or below. Each template also carries an expected width/height ratio, and a column must
 * come within 0.175 of it before any point is sampled.
 */
package com.aspose.omr.recognition;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.flags.ValueProvider;

class DigitTemplates {
    /**
     * Tried in index order, and the first template that passes wins, so when two templates fit one
     * column the lower index decides the character.
     */
    public static DigitTemplate[] digitGlyphs;
    /**
     * Consulted only for columns that no digit template matched. Each mark symbol appears twice
     * with different ratios, so one shape accepts a wider band of column proportions: ':' at 2/9
     * and 3/9 together covers ratios from about 0.047 to 0.508.
     */
    public static DigitTemplate[] markGlyphs;
    /**
     * Keys are mark symbols accumulated left to right; once the accumulated string equals a key,
     * the mapped letter is emitted and accumulation restarts.
     */
    public static ByteKeyedMap<String, Character> lookup;

    static {
        // Registers, under the DigitTemplate class, a provider whose get returns a new empty
        // DigitTemplate on each call.
        TypeUtil.register(DigitTemplate.class, new ValueProvider() {
            public DigitTemplate create() {
                return new DigitTemplate();
            }

            @Override
            public Object get() {
                return this.create();
            }
        });
        // These run once, at class initialization, so the arrays and the map are filled before
        // recognizeBlock first reads them.
        initDigitGlyphs();
        initMarkGlyphs();
        initLookup();
    }

    private static void initLookup() {
        lookup = new ByteKeyedMap<>();
        // Trace: columns read as '|' then ':' build "|:" and emit 'A'; '.', '|', '*' emit 'B'. The
        // keys "|:" and "::" both give 'A'.
        lookup.put("|:", 'A');
        lookup.put(".|*", 'B');
        lookup.put("||*", 'C');
        lookup.put("|||", 'D');
        lookup.put("::", 'A');
    }

    private static void initDigitGlyphs() {
        int start = 0;
        int digit = 1;
        digitGlyphs = new DigitTemplate[10];
        DigitTemplate template = new DigitTemplate();
        int i = 0;
        template = new DigitTemplate();
        // '0' needs ink at the centre and blank space at four points near the corners, at x
        // 0.1/0.9 and y 0.25/0.75.
        template.symbol = '0';
        Stroke2[] strokes = new Stroke2[5];
        strokes[0] = new Stroke2(0.5F, 0.5F, true);
        strokes[1] = new Stroke2(0.1F, 0.25F, false);
        strokes[2] = new Stroke2(0.9F, 0.25F, false);
        strokes[3] = new Stroke2(0.1F, 0.75F, false);
        strokes[4] = new Stroke2(0.9F, 0.75F, false);
        template.strokes = strokes;
        // Ratio 7/9: a column 14 wide and 18 high gives 0.778 and passes the ratio test exactly.
        template.ratio = 0.7777778F;
        digitGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        // '1' and '2' share ratio 4/9, so only their sample points tell them apart. A column with
        // ratio 0.5 is within 0.175 of 4/9 and of 5/9, so it is ratio-eligible for '1', '2', '3',
        // '5' and '7'.
        template.symbol = '1';
        strokes = new Stroke2[5];
        strokes[0] = new Stroke2(0.25F, 0.25F, false);
        strokes[1] = new Stroke2(0.87F, 0.25F, true);
        strokes[2] = new Stroke2(0.13F, 0.75F, false);
        strokes[3] = new Stroke2(0.5F, 0.75F, false);
        strokes[4] = new Stroke2(0.87F, 0.75F, false);
        template.strokes = strokes;
        template.ratio = 0.44444445F;
        digitGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        template.symbol = '2';
        strokes = new Stroke2[5];
        strokes[0] = new Stroke2(0.13F, 0.25F, true);
        strokes[1] = new Stroke2(0.87F, 0.25F, false);
        strokes[2] = new Stroke2(0.5F, 0.5F, false);
        strokes[3] = new Stroke2(0.13F, 0.75F, false);
        strokes[4] = new Stroke2(0.87F, 0.75F, true);
        template.strokes = strokes;
        template.ratio = 0.44444445F;
        digitGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        // Six points, two more than most digits; since a single mismatch rejects a template, each
        // added point is another place a noisy column can fail.
        template.symbol = '3';
        strokes = new Stroke2[6];
        strokes[0] = new Stroke2(0.1F, 0.25F, true);
        strokes[1] = new Stroke2(0.7F, 0.25F, false);
        strokes[2] = new Stroke2(0.9F, 0.25F, true);
        strokes[3] = new Stroke2(0.5F, 0.5F, false);
        strokes[4] = new Stroke2(0.1F, 0.75F, true);
        strokes[5] = new Stroke2(0.9F, 0.75F, false);
        template.strokes = strokes;
        template.ratio = 0.5555556F;
        digitGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        template.symbol = '4';
        strokes = new Stroke2[5];
        strokes[0] = new Stroke2(0.1F, 0.25F, false);
        strokes[1] = new Stroke2(0.5F, 0.1F, true);
        strokes[2] = new Stroke2(0.9F, 0.25F, true);
        strokes[3] = new Stroke2(0.1F, 0.9F, true);
        strokes[4] = new Stroke2(0.9F, 0.75F, false);
        template.strokes = strokes;
        // '4', '6' and '9' all use ratio 6/9, which accepts ratios from about 0.492 to 0.842.
        template.ratio = 0.6666667F;
        digitGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        template.symbol = '5';
        // Seven points, the most of any template, give '5' the strictest test.
        strokes = new Stroke2[7];
        strokes[0] = new Stroke2(0.1F, 0.25F, false);
        strokes[1] = new Stroke2(0.5F, 0.25F, true);
        strokes[2] = new Stroke2(0.9F, 0.25F, true);
        strokes[3] = new Stroke2(0.5F, 0.5F, false);
        strokes[4] = new Stroke2(0.1F, 0.75F, true);
        strokes[5] = new Stroke2(0.5F, 0.75F, true);
        strokes[6] = new Stroke2(0.9F, 0.75F, false);
        template.strokes = strokes;
        template.ratio = 0.5555556F;
        digitGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        template.symbol = '6';
        strokes = new Stroke2[5];
        strokes[0] = new Stroke2(0.1F, 0.25F, false);
        strokes[1] = new Stroke2(0.9F, 0.1F, true);
        strokes[2] = new Stroke2(0.9F, 0.4F, true);
        strokes[3] = new Stroke2(0.1F, 0.75F, false);
        strokes[4] = new Stroke2(0.9F, 0.75F, false);
        template.strokes = strokes;
        template.ratio = 0.6666667F;
        digitGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        template.symbol = '7';
        strokes = new Stroke2[5];
        strokes[0] = new Stroke2(0.1F, 0.5F, true);
        strokes[1] = new Stroke2(0.9F, 0.25F, false);
        strokes[2] = new Stroke2(0.1F, 0.75F, true);
        strokes[3] = new Stroke2(0.5F, 0.75F, false);
        strokes[4] = new Stroke2(0.9F, 0.75F, true);
        template.strokes = strokes;
        template.ratio = 0.5555556F;
        digitGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        template.symbol = '8';
        strokes = new Stroke2[7];
        // '8' shares ratio 7/9 with '0' but expects the centre point blank where '0' expects ink;
        // '0' sits at index 0, so it is tested first.
        strokes[0] = new Stroke2(0.5F, 0.5F, false);
        strokes[1] = new Stroke2(0.1F, 0.25F, true);
        strokes[2] = new Stroke2(0.5F, 0.25F, true);
        strokes[3] = new Stroke2(0.9F, 0.25F, true);
        strokes[4] = new Stroke2(0.1F, 0.75F, false);
        strokes[5] = new Stroke2(0.5F, 0.75F, true);
        strokes[6] = new Stroke2(0.9F, 0.75F, false);
        template.strokes = strokes;
        template.ratio = 0.7777778F;
        digitGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        template.symbol = '9';
        strokes = new Stroke2[6];
        strokes[0] = new Stroke2(0.5F, 0.5F, false);
        strokes[1] = new Stroke2(0.1F, 0.25F, false);
        strokes[2] = new Stroke2(0.9F, 0.25F, false);
        strokes[3] = new Stroke2(0.1F, 0.75F, true);
        strokes[4] = new Stroke2(0.9F, 0.75F, false);
        // The filled point at (0.5, 0.25) is listed last, so it is sampled only after the five
        // blank-or-ink checks before it have passed.
        strokes[5] = new Stroke2(0.5F, 0.25F, true);
        template.strokes = strokes;
        template.ratio = 0.6666667F;
        digitGlyphs[i] = template;
        ++i;
    }

    private static void initMarkGlyphs() {
        int start = 0;
        int digit = 1;
        markGlyphs = new DigitTemplate[7];
        DigitTemplate template = new DigitTemplate();
        int i = 0;
        template = new DigitTemplate();
        // ':' needs ink only at its centre, with blank space above and below.
        template.symbol = ':';
        Stroke2[] strokes = new Stroke2[3];
        strokes[0] = new Stroke2(0.5F, 0.25F, false);
        strokes[1] = new Stroke2(0.5F, 0.5F, true);
        strokes[2] = new Stroke2(0.5F, 0.75F, false);
        template.strokes = strokes;
        template.ratio = 0.22222222F;
        // Every mark template sets inverted; matchesTemplate does not read the flag.
        template.inverted = true;
        markGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        template.symbol = ':';
        strokes = new Stroke2[3];
        strokes[0] = new Stroke2(0.5F, 0.25F, false);
        strokes[1] = new Stroke2(0.5F, 0.5F, true);
        strokes[2] = new Stroke2(0.5F, 0.75F, false);
        template.strokes = strokes;
        template.ratio = 0.33333334F;
        template.inverted = true;
        markGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        // '|' uses the narrowest ratios, 1/9 and 2/9, and expects ink at the top and bottom with a
        // blank middle.
        template.symbol = '|';
        strokes = new Stroke2[3];
        strokes[0] = new Stroke2(0.5F, 0.1F, true);
        strokes[1] = new Stroke2(0.5F, 0.5F, false);
        strokes[2] = new Stroke2(0.5F, 0.9F, true);
        template.strokes = strokes;
        template.ratio = 0.11111111F;
        template.inverted = true;
        markGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        template.symbol = '|';
        strokes = new Stroke2[3];
        strokes[0] = new Stroke2(0.5F, 0.1F, true);
        strokes[1] = new Stroke2(0.5F, 0.5F, false);
        strokes[2] = new Stroke2(0.5F, 0.9F, true);
        template.strokes = strokes;
        template.ratio = 0.22222222F;
        template.inverted = true;
        markGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        // '*' expects blank space at the top and ink at 0.66 and 0.9 of the height.
        template.symbol = '*';
        strokes = new Stroke2[3];
        strokes[0] = new Stroke2(0.5F, 0.1F, false);
        strokes[1] = new Stroke2(0.5F, 0.66F, true);
        strokes[2] = new Stroke2(0.5F, 0.9F, true);
        template.strokes = strokes;
        template.ratio = 0.22222222F;
        template.inverted = true;
        markGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        template.symbol = '*';
        strokes = new Stroke2[3];
        strokes[0] = new Stroke2(0.5F, 0.1F, false);
        strokes[1] = new Stroke2(0.5F, 0.66F, true);
        strokes[2] = new Stroke2(0.5F, 0.9F, true);
        template.strokes = strokes;
        template.ratio = 0.33333334F;
        template.inverted = true;
        markGlyphs[i] = template;
        ++i;
        template = new DigitTemplate();
        // '.' is '*' flipped vertically: ink at 0.1 and 0.33, blank at 0.9.
        template.symbol = '.';
        strokes = new Stroke2[3];
        strokes[0] = new Stroke2(0.5F, 0.1F, true);
        strokes[1] = new Stroke2(0.5F, 0.33F, true);
        strokes[2] = new Stroke2(0.5F, 0.9F, false);
        template.strokes = strokes;
        template.ratio = 0.22222222F;
        template.inverted = true;
        markGlyphs[i] = template;
        ++i;
    }
}
