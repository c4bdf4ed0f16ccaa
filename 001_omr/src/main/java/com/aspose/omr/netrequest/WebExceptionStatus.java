/*
 * Defines web exception status codes as int constants and registers each name with its value
 * through an EnumBuilder keyed on Integer.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.EnumBase;

public final class WebExceptionStatus extends EnumBase
{
    /**
     * Values run from 0 to 20 with no gaps; ConnectionRequest throws 6, RequestCanceled, when an
     * aborted request is moved to another state.
     */
    public static final int Success = 0;
    public static final int NameResolutionFailure = 1;
    public static final int ConnectFailure = 2;
    public static final int ReceiveFailure = 3;
    public static final int SendFailure = 4;
    public static final int PipelineFailure = 5;
    public static final int RequestCanceled = 6;
    public static final int ProtocolError = 7;
    public static final int ConnectionClosed = 8;
    public static final int TrustFailure = 9;
    public static final int SecureChannelFailure = 10;
    public static final int ServerProtocolViolation = 11;
    public static final int KeepAliveFailure = 12;
    public static final int Pending = 13;
    public static final int Timeout = 14;
    public static final int ProxyNameResolutionFailure = 15;
    public static final int UnknownError = 16;
    public static final int MessageLengthLimitExceeded = 17;
    public static final int CacheEntryNotFound = 18;
    public static final int RequestProhibitedByCachePolicy = 19;
    public static final int RequestProhibitedByProxy = 20;

    /**
     * The class only supplies constants and is not instantiated here.
     */
    private WebExceptionStatus()
    {
    }

    /**
     * Runs once at class load; each name and number must match its constant above, so a new
     * constant needs a matching add call.
     */
    static
    {
        register(new EnumBuilder(WebExceptionStatus.class, Integer.class)
        {
            {
                add("Success", 0L);
                add("NameResolutionFailure", 1L);
                add("ConnectFailure", 2L);
                add("ReceiveFailure", 3L);
                add("SendFailure", 4L);
                add("PipelineFailure", 5L);
                add("RequestCanceled", 6L);
                add("ProtocolError", 7L);
                add("ConnectionClosed", 8L);
                add("TrustFailure", 9L);
                add("SecureChannelFailure", 10L);
                add("ServerProtocolViolation", 11L);
                add("KeepAliveFailure", 12L);
                add("Pending", 13L);
                add("Timeout", 14L);
                add("ProxyNameResolutionFailure", 15L);
                add("UnknownError", 16L);
                add("MessageLengthLimitExceeded", 17L);
                add("CacheEntryNotFound", 18L);
                add("RequestProhibitedByCachePolicy", 19L);
                add("RequestProhibitedByProxy", 20L);
            }
        });
    }
}
