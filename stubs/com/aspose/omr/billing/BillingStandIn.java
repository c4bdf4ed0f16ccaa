/*
 * Stand-in for the billing (subscription) service that LicenseManager and UsageMeter call through
 * SubscriptionClient. The real service is outside this program and is not rebuilt here. This one
 * runs on this machine only (bound to the loopback address, on a free port) and always refuses:
 * it knows no active subscription for any key.
 */
package com.aspose.omr.billing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers GET .../subscriptions/site-{site} with an empty subscription list, signed the way the
 * client checks it: the request's nonce header is echoed, and the signature header is the
 * URL-safe Base64 HMAC-SHA256, under the signing key given to {@link #start}, of the body followed
 * by the nonce's parts without the comma. Every other request gets 404.
 */
public final class BillingStandIn
{
    static final String NO_SUBSCRIPTIONS = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<ArrayOfSubscription xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" />";

    private final HttpServer server;
    private final String signingKey;
    private final AtomicInteger requests = new AtomicInteger();

    private BillingStandIn(String signingKey) throws IOException
    {
        this.signingKey = signingKey;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/", this::answer);
    }

    /**
     * Starts a stand-in that signs its replies with the given key.
     */
    public static BillingStandIn start(String signingKey) throws IOException
    {
        BillingStandIn standIn = new BillingStandIn(signingKey);
        standIn.server.start();
        return standIn;
    }

    /**
     * The base path of the service, for ApiEnvironment's local environment (omr.local.baseUrl).
     */
    public String getBaseUrl()
    {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/v1.2";
    }

    /**
     * How many requests have come in.
     */
    public int getRequestCount()
    {
        return requests.get();
    }

    public void stop()
    {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException
    {
        requests.incrementAndGet();
        String nonce = exchange.getRequestHeaders().getFirst("nonce");
        boolean subscriptions = "GET".equals(exchange.getRequestMethod())
                && exchange.getRequestURI().getPath().matches(".*/subscriptions/site-[^/]*");
        byte[] body;
        if (subscriptions && nonce != null)
        {
            body = NO_SUBSCRIPTIONS.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
            exchange.getResponseHeaders().set("nonce", nonce);
            exchange.getResponseHeaders().set("signature", sign(body, nonce));
            exchange.sendResponseHeaders(200, body.length);
        }
        else
        {
            body = "Not Found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        }
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    private String sign(byte[] body, String nonce)
    {
        try
        {
            ByteArrayOutputStream signed = new ByteArrayOutputStream();
            signed.write(body);
            for (String part : nonce.split(","))
            {
                signed.write(part.getBytes(StandardCharsets.US_ASCII));
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(signed.toByteArray())).replace('+', '-').replace('/', '_');
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
