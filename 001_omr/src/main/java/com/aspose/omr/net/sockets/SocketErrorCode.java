/*
 * Declares named socket error codes as int constants and registers an identical name-value table
 * with EnumBase during class initialization, pairing each field such as timedOut = 10060 with the
 * entry "TimedOut", 10060L. Callers can use the plain ints, for example as the code carried by
 * SocketFailure, while the registry holds the names. The private constructor keeps the class from
 * being instantiated.
 */
package com.aspose.omr.net.sockets;

import com.aspose.omr.System.EnumBase;

public final class SocketErrorCode extends EnumBase {

	/**
	 * Fields are listed alphabetically, not by value, so codes are not contiguous: most lie from
	 * 10004 to 10109, four lie from 11001 to 11004, and ioPending and operationAborted use 997 and
	 * 995.
	 */
	public final static int accessDenied = 10013;
	public final static int addressAlreadyInUse = 10048;
	public final static int addressFamilyNotSupported = 10047;
	public final static int addressNotAvailable = 10049;
	public final static int alreadyInProgress = 10037;
	public final static int connectionAborted = 10053;
	public final static int connectionRefused = 10061;
	public final static int connectionReset = 10054;
	public final static int destinationAddressRequired = 10039;
	public final static int disconnecting = 10101;
	public final static int fault = 10014;
	public final static int hostDown = 10064;
	public final static int hostNotFound = 11001;
	public final static int hostUnreachable = 10065;
	public final static int inProgress = 10036;
	public final static int interrupted = 10004;
	public final static int invalidArgument = 10022;
	public final static int ioPending = 997;
	public final static int isConnected = 10056;
	public final static int messageSize = 10040;
	public final static int networkDown = 10050;
	public final static int networkReset = 10052;
	public final static int networkUnreachable = 10051;
	public final static int noBufferSpaceAvailable = 10055;
	public final static int noData = 11004;
	public final static int noRecovery = 11003;
	public final static int notConnected = 10057;
	public final static int notInitialized = 10093;
	public final static int notSocket = 10038;
	public final static int operationAborted = 995;
	public final static int operationNotSupported = 10045;
	public final static int processLimit = 10067;
	public final static int protocolFamilyNotSupported = 10046;
	public final static int protocolNotSupported = 10043;
	public final static int protocolOption = 10042;
	public final static int protocolType = 10041;
	public final static int shutdown = 10058;
	/**
	 * socketError is the only negative code and success the only zero, and both sit outside the
	 * numbered ranges above.
	 */
	public final static int socketError = -1;
	public final static int socketNotSupported = 10044;
	public final static int success = 0;
	public final static int systemNotReady = 10091;
	public final static int timedOut = 10060;
	public final static int tooManyOpenSockets = 10024;
	public final static int tryAgain = 11002;
	public final static int typeNotFound = 10109;
	public final static int versionNotSupported = 10092;
	public final static int wouldBlock = 10035;

	static {
		// The builder is an anonymous subclass whose instance initializer runs the add calls, so
		// the table is built once and handed to register when the class is first initialized; the
		// declared value type is Integer although the literals are long.
		register(new EnumBuilder(SocketErrorCode.class, Integer.class) {
			{
				// Entries follow the same alphabetical order as the fields, and a new code needs
				// both a field and a matching add line with the same number.
				add("AccessDenied", 10013L);
				add("AddressAlreadyInUse", 10048L);
				add("AddressFamilyNotSupported", 10047L);
				add("AddressNotAvailable", 10049L);
				add("AlreadyInProgress", 10037L);
				add("ConnectionAborted", 10053L);
				add("ConnectionRefused", 10061L);
				add("ConnectionReset", 10054L);
				add("DestinationAddressRequired", 10039L);
				add("Disconnecting", 10101L);
				add("Fault", 10014L);
				add("HostDown", 10064L);
				add("HostNotFound", 11001L);
				add("HostUnreachable", 10065L);
				add("InProgress", 10036L);
				add("Interrupted", 10004L);
				add("InvalidArgument", 10022L);
				add("IOPending", 997L);
				add("IsConnected", 10056L);
				add("MessageSize", 10040L);
				add("NetworkDown", 10050L);
				add("NetworkReset", 10052L);
				add("NetworkUnreachable", 10051L);
				add("NoBufferSpaceAvailable", 10055L);
				add("NoData", 11004L);
				add("NoRecovery", 11003L);
				add("NotConnected", 10057L);
				add("NotInitialized", 10093L);
				add("NotSocket", 10038L);
				add("OperationAborted", 995L);
				add("OperationNotSupported", 10045L);
				add("ProcessLimit", 10067L);
				add("ProtocolFamilyNotSupported", 10046L);
				add("ProtocolNotSupported", 10043L);
				add("ProtocolOption", 10042L);
				add("ProtocolType", 10041L);
				add("Shutdown", 10058L);
				add("SocketError", -1L);
				add("SocketNotSupported", 10044L);
				add("Success", 0L);
				add("SystemNotReady", 10091L);
				add("TimedOut", 10060L);
				add("TooManyOpenSockets", 10024L);
				add("TryAgain", 11002L);
				add("TypeNotFound", 10109L);
				add("VersionNotSupported", 10092L);
				add("WouldBlock", 10035L);
			}
		});
	}

	private SocketErrorCode() {
	}
}
