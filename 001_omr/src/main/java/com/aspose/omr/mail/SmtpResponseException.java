package com.aspose.omr.mail;

import com.aspose.omr.System.ComparerException;

/**
 * Represents exceptions that may occur during SMTP response communication with an email server.
 */
public class SmtpResponseException extends SmtpReplyException
{
    /**
     * Initializes a new instance of the SmtpResponseException class with the default system error
     * message and a corresponding SMTP status code.
     */
    public SmtpResponseException()
    {
    }

    /**
     * Initializes a new instance of the SmtpResponseException class with a specified error message
     * and a corresponding SMTP status code.
     * @param message
     */
    public SmtpResponseException(String message)
    {
        super(message);
    }

    /**
     * Raw server reply text; null unless a constructor that takes a response sets it.
     */
    private String response;

    /**
     * Initializes a new instance of the SmtpResponseException class with a status code and the
     * server response.
     * @param statusCode An SmtpStatusCode value.
     * @param response A String value that contains the server response.
     */
    public SmtpResponseException(int statusCode, String response)
    {
        // The message is the code's fixed description; the response is kept separately for
        // getResponse.
        super(statusCode);
        this.response = response;
    }

    /**
     * Initializes a new instance of the SmtpResponseException class with a specified error message
     * and a corresponding SMTP status code.
     * @param message
     * @param inner
     */
    public SmtpResponseException(String message, ComparerException inner)
    {
        // The status code is -1 here, because the parent constructor that takes a cause sets it
        // so.
        super(message, inner);
    }

    /**
     * Initializes a new instance of the SmtpResponseException class with an error message.
     * @param message
     * @param response
     * @param inner
     */
    public SmtpResponseException(String message, String response, ComparerException inner)
    {
        super(message, inner);
        this.response = response;
    }

    /**
     * Initializes a new instance of the SmtpResponseException class with a specified error message
     * and a corresponding SMTP status code.
     * @param statusCode
     * @param response
     * @param serverResponse
     */
    public SmtpResponseException(int statusCode, String response, String serverResponse)
    	{
    	// Example: code 550 with server text "x" gives "Mailbox unavailable. The server response
    	// was: x".
    	super(statusCode, getStatusDescription(statusCode) + " The server response was: " + serverResponse);
        this.response = response;
    }

    /**
     * Returns the response of this SmtpResponseException.
     * @return A String value.
     */
    public String getResponse()
    {
        return response;
    }
}
