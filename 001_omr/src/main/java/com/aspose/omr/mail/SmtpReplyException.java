package com.aspose.omr.mail;

import com.aspose.omr.System.ComparerException;

/**
 * Represents the base class for SMTP exceptions that represent SMTP reply codes.
 */
public class SmtpReplyException extends ComparerException
{
    /**
     * Initializes a new instance of the SmtpReplyException class with the default system error
     * message and a corresponding SMTP status code.
     */
    public SmtpReplyException()
    {
    	// -1 is SmtpStatusCode.GeneralFailure, used when no reply code is known.
    	this(-1);
    }

    public SmtpReplyException(int statusCode)
    {
    	// The message is the fixed description of the code; a code with no case gets the default
    	// text.
    	this(statusCode, getStatusDescription(statusCode));
    }

    /**
     * Initializes a new instance of the SmtpReplyException class with a specified error message and
     * a corresponding SMTP status code.
     * @param message
     */
    public SmtpReplyException(String message)
    {
    	// No reply code comes with a bare message, so the code is -1.
    	this(-1, message);
    }

    /**
     * Initializes a new instance of the SmtpReplyException class with a specified error message,
     * and a corresponding SMTP status code.
     * @param statusCode An SmtpStatusCode value.
     * @param message A String that contains a message that describes this exception.
     */
    public SmtpReplyException(int statusCode, String message)
    {
        super(message);
        this.statusCode = statusCode;
    }

    /**
     * Initializes a new instance of the SmtpReplyException class with a specified error message and
     * a corresponding SMTP status code.
     * @param message
     * @param inner
     */
    public SmtpReplyException(String message, RuntimeException inner)
    {
        super(message, inner);
        // Wrapping a cause gives no reply code, so the code is -1.
        statusCode = -1;
    }

    /**
     * Holds an SmtpStatusCode value, or -1 when built without a code.
     */
    private int statusCode;
    /**
     * Returns the SmtpStatusCode of this SmtpReplyException.
     * @return An SmtpStatusCode value.
     */
    public int getStatusCode()
    {
        return statusCode;
    }

    /// <summary>
    /// Sets the SmtpStatusCode of this SmtpReplyException.
    /// </summary>
    /// <param name="value">An SmtpStatusCode value.</param>
    public void setStatusCode(int value)
    {
    	// Changing the code later leaves the message built from the old code unchanged.
    	statusCode = value;
    }

    /**
     * Maps a reply code to fixed text for exception messages; -1 and any code without a case fall
     * to the default.
     */
    protected static String getStatusDescription(int statusCode)
    {
        // Case labels must be compile-time constants, which the static final int fields of
        // SmtpStatusCode are.
        switch (statusCode)
        {
            case SmtpStatusCode.SystemStatus:
                return "System status, or system help reply.";

            case SmtpStatusCode.HelpMessage:
                return "Help message.";

            case SmtpStatusCode.ServiceReady:
                return "Service ready.";

            case SmtpStatusCode.ServiceClosingTransmissionChannel:
                return "Service closing transmission channel.";

            case SmtpStatusCode.Ok:
                return "Completed.:";

            case SmtpStatusCode.UserNotLocalWillForward:
                return "User not local; will forward to specified path.";

            case SmtpStatusCode.CannotVerifyUserWillAttemptDelivery:
                return "Syntax error, command unrecognized.";

            case SmtpStatusCode.StartMailInput:
                return "Start mail input; end with <CRLF>.<CRLF>.";

            case SmtpStatusCode.ServiceNotAvailable:
                return "Service not available, closing transmission channel.";

            case SmtpStatusCode.MailboxBusy:
                return "Mailbox unavailable.";

            case SmtpStatusCode.LocalErrorInProcessing:
                return "Error in processing.";

            case SmtpStatusCode.InsufficientStorage:
                return "Insufficient system storage.";

            case SmtpStatusCode.ClientNotPermitted:
                return "Client does not have permission to submit mail to this server.";

            case SmtpStatusCode.CommandUnrecognized:
                return "Syntax error, command unrecognized.";

            case SmtpStatusCode.SyntaxError:
                return "Syntax error in parameters or arguments.";

            case SmtpStatusCode.CommandNotImplemented:
                return "Command not implemented.";

            case SmtpStatusCode.BadCommandSequence:
                return "Bad sequence of commands.";

            case SmtpStatusCode.CommandParameterNotImplemented:
                return "Command parameter not implemented.";

            case SmtpStatusCode.MustIssueStartTlsFirst:
                return "The SMTP server requires a secure connection or the client was not authenticated.";

            case SmtpStatusCode.MailboxUnavailable:
                return "Mailbox unavailable.";

            case SmtpStatusCode.UserNotLocalTryAlternatePath:
                return "User not local; please try a different path.";

            case SmtpStatusCode.ExceededStorageAllocation:
                return "Exceeded storage allocation.";

            case SmtpStatusCode.MailboxNameNotAllowed:
                return "Mailbox name not allowed.";

            case SmtpStatusCode.TransactionFailed:
                return "Transaction failed.";

            default:
                return "Syntax error, command unrecognized.";
        }
    }
}
