/*
 * Holds the mutable state of a header parser, with the constructor setting every field to its
 * starting value. HeaderField is a set of numbered header field codes registered with EnumBase.
 */
package com.aspose.omr.header2;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections5.PointStack;

class ParseContext {
    static final class HeaderField extends EnumBase {
        public static final int NONE = 0;
        public static final int CONTROL_HEADER = 1;
        public static final int FILE_NAME = 2;
        public static final int SEGMENTS_COUNT = 3;
        public static final int TIME_STAMP = 4;
        public static final int SENDER = 5;
        public static final int ADDRESSEE = 6;
        public static final int FILE_SIZE = 7;
        public static final int CHECKSUM = 8;

        static {

            // Registers each constant's display name with its numeric value so EnumBase can map
            // between the two; the numbers match the int constants above.
            EnumBase.register(new EnumBase.EnumBuilder(HeaderField.class, Integer.class) {{
                    addConstant("None", 0L);
                    addConstant("ControlHeader", 1L);
                    addConstant("FileName", 2L);
                    addConstant("SegmentsCount", 3L);
                    addConstant("TimeStamp", 4L);
                    addConstant("Sender", 5L);
                    addConstant("Addressee", 6L);
                    addConstant("FileSize", 7L);
                    addConstant("Checksum", 8L);
            }});
        }

        /**
         * The private constructor means HeaderField is used only through its static constants.
         */
        private HeaderField() {
        }
    }

    public Mode state;
    public Mode nextState;
    /**
     * Stays null until a parser assigns a stack.
     */
    public PointStack<Integer> pendingValues;
    public int position;
    MacroMetadata segment;
    public msStringBuilder nameBuffer;
    public msStringBuilder valueBuffer;
    public int segmentIndex;
    String name;
    public int lastFieldId;
    public String value;
    public boolean finished;
    boolean inName;
    boolean inValue;
    boolean valid;

    ParseContext() {
        state = Mode.Start;
        nextState = Mode.Start;
        pendingValues = null;
        position = 0;
        segment = null;
        nameBuffer = new msStringBuilder();
        valueBuffer = new msStringBuilder();
        segmentIndex = 0;
        // -1 lies outside the HeaderField range 0 to 8, so it marks that no field id has been
        // recorded yet.
        lastFieldId = -1;
        value = "";
        finished = false;
        inName = false;
        inValue = false;
        valid = false;
    }

}
