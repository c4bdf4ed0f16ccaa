/*
 * Defines named integer constants for address families and registers the same name-value pairs
 * with the EnumBase registry when the class is first initialized, so the int fields and the
 * registered names describe one set of values. The class only holds values, and its private
 * constructor blocks instances.
 */
package com.aspose.omr.net.sockets;

import com.aspose.omr.System.EnumBase;

public final class AddressFamily extends EnumBase {
	public final static int unknown = -1;
	public final static int unspecified = 0;
	public final static int unix = 1;
	public final static int interNetwork = 2;
	public final static int impLink = 3;
	public final static int pup = 4;
	public final static int chaos = 5;
	public final static int ipx = 6;
	/**
	 * ns shares value 6 with ipx, and osi below shares 7 with iso, so a value alone cannot tell
	 * either pair apart.
	 */
	public final static int ns = 6;
	public final static int iso = 7;
	public final static int osi = 7;
	public final static int ecma = 8;
	public final static int dataKit = 9;
	public final static int ccitt = 10;
	public final static int sna = 11;
	public final static int decNet = 12;
	public final static int dataLink = 13;
	public final static int lat = 14;
	public final static int hyperChannel = 15;
	public final static int appleTalk = 16;
	public final static int netBios = 17;
	public final static int voiceView = 18;
	public final static int fireFox = 19;
	/**
	 * Values 20 and 27 are not defined; banyan jumps from fireFox's 19 to 21.
	 */
	public final static int banyan = 21;
	public final static int atm = 22;
	public final static int interNetworkV6 = 23;
	public final static int cluster = 24;
	public final static int ieee12844 = 25;
	public final static int irda = 26;
	public final static int networkDesigners = 28;
	public final static int max = 29;

	static {
		// Each add call pairs a name with a long value that must match the int constant above;
		// editing one list without the other makes them disagree.
		register(new EnumBuilder(AddressFamily.class, Integer.class) {
			{
				add("Unknown", -1L);
				add("Unspecified", 0L);
				add("Unix", 1L);
				add("InterNetwork", 2L);
				add("ImpLink", 3L);
				add("Pup", 4L);
				add("Chaos", 5L);
				add("Ipx", 6L);
				add("NS", 6L);
				add("Iso", 7L);
				add("Osi", 7L);
				add("Ecma", 8L);
				add("DataKit", 9L);
				add("Ccitt", 10L);
				add("Sna", 11L);
				add("DecNet", 12L);
				add("DataLink", 13L);
				add("Lat", 14L);
				add("HyperChannel", 15L);
				add("AppleTalk", 16L);
				add("NetBios", 17L);
				add("VoiceView", 18L);
				add("FireFox", 19L);
				add("Banyan", 21L);
				add("Atm", 22L);
				add("InterNetworkV6", 23L);
				add("Cluster", 24L);
				add("Ieee12844", 25L);
				add("Irda", 26L);
				add("NetworkDesigners", 28L);
				add("Max", 29L);
			}
		});
	}

	private AddressFamily() {
	}
}
