/*
 * Names the SMTP reply codes as int constants and registers all 25 with EnumBase under their field
 * names. SmtpReplyException switches on these constants to pick a description, and uses -1 as its
 * status when none is given.
 */
package com.aspose.omr.mail;

import com.aspose.omr.System.EnumBase;

/**
 * SMTP reply codes.
 */
public final class SmtpStatusCode extends EnumBase
{
	/**
	 * Values follow the standard three-digit reply scheme. A leading 2 means success, 3 means more
	 * input is needed, 4 a transient failure worth retrying, and 5 a permanent failure.
	 */
	public static final int BadCommandSequence	= 503;

	public static final int CannotVerifyUserWillAttemptDelivery	= 252;

	public static final int ClientNotPermitted	= 454;

	public static final int CommandNotImplemented	= 502;

	public static final int CommandParameterNotImplemented	= 504;

	public static final int CommandUnrecognized	= 500;

	public static final int ExceededStorageAllocation	= 552;

	/**
	 * Not an SMTP reply. -1 is what SmtpReplyException stores when built without a code, and
	 * getStatusDescription has no case for it, so it gets the default text.
	 */
	public static final int GeneralFailure	= -1;

	public static final int HelpMessage	= 214;

	public static final int InsufficientStorage	= 452;

	public static final int LocalErrorInProcessing	= 451;

	public static final int MailboxBusy	= 450;

	public static final int MailboxNameNotAllowed	= 553;

	public static final int MailboxUnavailable	= 550;

	public static final int Ok	= 250;

	public static final int ServiceClosingTransmissionChannel	= 221;

	public static final int ServiceNotAvailable	= 421;

	public static final int ServiceReady	= 220;

	/**
	 * The only 3xx code here: the server then waits for message data ending with a line holding a
	 * single dot.
	 */
	public static final int StartMailInput	= 354;

	public static final int SyntaxError	= 501;

	public static final int SystemStatus	= 211;

	public static final int TransactionFailed	= 554;

	public static final int UserNotLocalTryAlternatePath	= 551;

	public static final int UserNotLocalWillForward	= 251;

	/**
	 * Declared and registered last, outside the alphabetical order of the rest.
	 */
	public static final int MustIssueStartTlsFirst	= 530;


	/**
	 * Every value is distinct, so each code maps back to exactly one registered name.
	 */
	static
	{
		EnumBase.register(new EnumBase.EnumBuilder(SmtpStatusCode.class, Integer.class) {{
			addValue("BadCommandSequence", (long)BadCommandSequence);
			addValue("CannotVerifyUserWillAttemptDelivery", (long)CannotVerifyUserWillAttemptDelivery);
			addValue("ClientNotPermitted", (long)ClientNotPermitted);
			addValue("CommandNotImplemented", (long)CommandNotImplemented);
			addValue("CommandParameterNotImplemented", (long)CommandParameterNotImplemented);
			addValue("CommandUnrecognized", (long)CommandUnrecognized);
			addValue("ExceededStorageAllocation", (long)ExceededStorageAllocation);
			addValue("GeneralFailure", (long)GeneralFailure);
			addValue("HelpMessage", (long)HelpMessage);
			addValue("InsufficientStorage", (long)InsufficientStorage);
			addValue("LocalErrorInProcessing", (long)LocalErrorInProcessing);
			addValue("MailboxBusy", (long)MailboxBusy);
			addValue("MailboxNameNotAllowed", (long)MailboxNameNotAllowed);
			addValue("MailboxUnavailable", (long)MailboxUnavailable);
			addValue("Ok", (long)Ok);
			addValue("ServiceClosingTransmissionChannel", (long)ServiceClosingTransmissionChannel);
			addValue("ServiceNotAvailable", (long)ServiceNotAvailable);
			addValue("ServiceReady", (long)ServiceReady);
			addValue("StartMailInput", (long)StartMailInput);
			addValue("SyntaxError", (long)SyntaxError);
			addValue("SystemStatus", (long)SystemStatus);
			addValue("TransactionFailed", (long)TransactionFailed);
			addValue("UserNotLocalTryAlternatePath", (long)UserNotLocalTryAlternatePath);
			addValue("UserNotLocalWillForward", (long)UserNotLocalWillForward);
			addValue("MustIssueStartTlsFirst", (long)MustIssueStartTlsFirst);
		}});
	}

	private SmtpStatusCode() {}
}
