/*
 * Registers four named integer levels, 0 to 3, with the enum registry so the numbers map back to
 * names; ReliabilityContract carries one as its guarantee, as CriticalFinalizerObject does with
 * willNotCorruptState.
 */
package com.aspose.omr.reliability;

import com.aspose.omr.System.EnumBase;

public final class CorruptionGuarantee extends EnumBase {
	public static final int mayCorruptProcess = 0;
	public static final int mayCorruptAppDomain = 1;
	public static final int mayCorruptInstance = 2;
	public static final int willNotCorruptState = 3;
	static {
		register(new EnumBuilder(
				CorruptionGuarantee.class, java.lang.Integer.class) {
			{
				addValue("MayCorruptProcess", mayCorruptProcess);
				addValue("MayCorruptAppDomain", mayCorruptAppDomain);
				addValue("MayCorruptInstance", mayCorruptInstance);
				addValue("WillNotCorruptState", willNotCorruptState);
			}
		});
	}
}
