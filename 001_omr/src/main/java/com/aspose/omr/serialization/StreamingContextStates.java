package com.aspose.omr.serialization;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;
import com.aspose.omr.System.SerializableAnnotation;

/**
 * <p>Defines a set of flags that specifies the source or destination context for the stream during serialization.</p>
 */

@MarkerAnnotation
@SerializableAnnotation
public final class StreamingContextStates extends EnumBase
{
	static
	{
		// The registered names and values must stay in step with the int constants below.
		register(new EnumBase.FlagsEnumBuilder(StreamingContextStates.class, Integer.class)
		{
			{
				addConstant("CrossProcess", 0x01L);
				addConstant("CrossMachine", 0x02L);
				addConstant("File", 0x04L);
				addConstant("Persistence", 0x08L);
				addConstant("Remoting", 0x10L);
				addConstant("Other", 0x20L);
				addConstant("Clone", 0x40L);
				addConstant("CrossAppDomain", 0x80L);
				// All sets all eight bits: 0xFF, or 255.
				addConstant("All", 0x01L | 0x02L | 0x04L | 0x08L | 0x10L | 0x20L | 0x40L | 0x80L);
			}
		});
	}

	private StreamingContextStates()
	{
	}

    /**
     * Each state is a distinct bit, so states combine with | and are tested with &.
     */
    public static final int CROSS_PROCESS = 0x01;

    public static final int CROSS_MACHINE = 0x02;

    public static final int FILE = 0x04;

    /**
     * <p>A value to indicate that the <see cref="T:System.Runtime.Serialization.StreamingContext" /> is persisted to some form of storage, but the source or destination of the stream cannot be specified.</p>
     */
    public static final int PERSISTENCE = 0x08;

    /**
     * <p>A value to indicate that the <see cref="T:System.Runtime.Serialization.StreamingContext" /> is remoted to a different process or machine, but the exact location is unknown.</p>
     */
    public static final int REMOTING = 0x10;

    /**
     * <p>A context is specified that offers no information.</p>
     */
    public static final int OTHER = 0x20;

    public static final int CLONE = 0x40;

    public static final int CROSS_APP_DOMAIN = 0x80;

    /**
     * <p>All remoting targets are valid.</p>
     */
    public static final int ALL = CROSS_PROCESS | CROSS_MACHINE | FILE | PERSISTENCE | REMOTING | OTHER | CLONE | CROSS_APP_DOMAIN;
}
