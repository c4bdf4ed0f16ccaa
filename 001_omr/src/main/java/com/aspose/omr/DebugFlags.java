package com.aspose.omr;

/**
 * Global switches for diagnostics.
 */
public class DebugFlags
{
	/**
	 * Debug mode switch.
	 *
	 * <p><strong>Default:</strong> {@code false}</p>
	 */
	public static boolean debugMode = false;

	/**
	 * Enables verbose logging.
	 *
	 * <p>When {@code false}, the resource loader's logger does not pass
	 * records on to its parent handlers.</p>
	 *
	 * <p><strong>Default:</strong> {@code false}</p>
	 */
	public static boolean verboseLogging = false;

	/**
	 * Native functionality switch; always {@code false}.
	 */
	public static final boolean NATIVE_ENABLED = false;
}
