/*
 * Integer codes for the DataMatrix decoding modes, registered by name with EnumBase. Segment
 * decoders return these codes to pick the next decoder: 0 latches to ASCII and -1 ends decoding.
 */
package com.aspose.omr.datamatrix2;

import com.aspose.omr.System.EnumBase;

/**
 * DataMatrix encoding mode
 */
public final class Mode extends EnumBase {

        private Mode() {
        }

        static {
            // The constants are compile-time values, so this block sees them even though they are
            // declared below it.
            EnumBase.register(new EnumBase.EnumBuilder(Mode.class, Integer.class) {
                {
                    add("End", END);
                    add("ASCII", ASCII);
                    add("", C40);
                    add("Text", TEXT);
                    add("ANSIX12", ANSI_X12);
                    add("Edifact", EDIFACT);
                    add("Base256", BASE256);
                    add("", NOOP);
                    add("StructuredAppend", STRUCTURED_APPEND);
                }
            });
        }

        public static final int END = -1;

        public static final int ASCII = 0;

        /**
         * The codes after ASCII run consecutively, from C40 = 1 to STRUCTURED_APPEND = 7, so
         * inserting a mode changes every later code.
         */
        public static final int C40 = ASCII + 1;

        public static final int TEXT = C40 + 1;

        public static final int ANSI_X12 = TEXT + 1;

        public static final int EDIFACT = ANSI_X12 + 1;

        public static final int BASE256 = EDIFACT + 1;

        public static final int NOOP = BASE256 + 1;

        public static final int STRUCTURED_APPEND = NOOP + 1;

    }
