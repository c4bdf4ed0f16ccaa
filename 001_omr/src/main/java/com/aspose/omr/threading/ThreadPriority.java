package com.aspose.omr.threading;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.SerializableAnnotation;

/**
 * Contains the possible values for scheduling a thread.
 */
@SerializableAnnotation
public final class ThreadPriority extends EnumBase {
    static {
        // Registered names and values must match the int constants below, from Lowest 0 up to
        // Highest 4, so the numeric order follows the priority order.
        EnumBase.register(new EnumBuilder(ThreadPriority.class, Integer.class) {
            {
                addValue("Lowest", 0L);
                addValue("BelowNormal", 1L);
                addValue("Normal", 2L);
                addValue("AboveNormal", 3L);
                addValue("Highest", 4L);
            }
        });
    }

    /**
     * The ThreadPriority.Lowest enumeration value.
     * <p>Possible thread priorities, in descending order, are as follows:
     * <p>
     * • Highest
     * <p>
     * • AboveNormal
     * <p>
     * • Normal
     * <p>
     * • BelowNormal
     * <p>
     * • Lowest
     * </p>
     */
    public static final int LOWEST = 0;

    /**
     * The ThreadPriority.BelowNormal enumeration value.
     * <p>Possible thread priorities, in descending order, are as follows:
     * <p>
     * • Highest
     * <p>
     * • AboveNormal
     * <p>
     * • Normal
     * <p>
     * • BelowNormal
     * <p>
     * • Lowest
     * </p>
     */
    public static final int BELOW_NORMAL = 1;

    /**
     * The ThreadPriority.Normal enumeration value.
     * <p>Possible thread priorities, in descending order, are as follows:
     * <p>
     * • Highest
     * <p>
     * • AboveNormal
     * <p>
     * • Normal
     * <p>
     * • BelowNormal
     * <p>
     * • Lowest
     * </p>
     */
    public static final int NORMAL = 2;

    /**
     * The ThreadPriority.AboveNormal enumeration value.
     * <p>Possible thread priorities, in descending order, are as follows:
     * <p>
     * • Highest
     * <p>
     * • AboveNormal
     * <p>
     * • Normal
     * <p>
     * • BelowNormal
     * <p>
     * • Lowest
     * </p>
     */
    public static final int ABOVE_NORMAL = 3;

    /**
     * The ThreadPriority.Highest enumeration value.
     * <p>Possible thread priorities, in descending order, are as follows:
     * <p>
     * • Highest
     * <p>
     * • AboveNormal
     * <p>
     * • Normal
     * <p>
     * • BelowNormal
     * <p>
     * • Lowest
     * </p>
     */
    public static final int HIGHEST = 4;

    /**
     * Private constructor: the type only holds the constants and the registered values and is
     * never instantiated.
     */
    @SuppressWarnings("unused")
    private ThreadPriority() { }
}
