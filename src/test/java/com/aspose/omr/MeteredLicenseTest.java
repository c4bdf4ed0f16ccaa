/*
 * Runs LicenseManager.setLicense against a local BillingStandIn that signs its replies with a
 * known key. It then asks for subscriptions directly, to check that a reply verifies under that
 * key and fails under another. The shared settings are restored afterwards.
 */
package com.aspose.omr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aspose.omr.billing.BillingStandIn;
import org.junit.Test;

/**
 * setLicense against the billing stand-in, which knows no active subscription for any key.
 */
public class MeteredLicenseTest
{
    @Test
    public void anyKeysAreRefusedAndBadSignaturesRejected() throws Exception
    {
        BillingStandIn standIn = BillingStandIn.start("PRIVATE_KEY");
        // Saved so that the finally block can restore PRODUCTION, whose value is shared by
        // everything in the process.
        int environment = ApiEnvironment.PRODUCTION.getValue();
        try
        {
            // The local environment's base URL, pointed at the stand-in
            System.setProperty("omr.local.baseUrl", standIn.getBaseUrl());
            // PRODUCTION now carries LOCAL's value, so requests go to the base URL set above.
            ApiEnvironment.PRODUCTION.setValue(ApiEnvironment.LOCAL.getValue());

            assertFalse(new LicenseManager().setLicense("any-public-key", "any-private-key"));
            // Shows that the refusal came from a reply and not from a failure before any request
            // was sent.
            assertTrue(standIn.getRequestCount() > 0);
            assertEquals(LicenseMode.EVALUATION, LicenseManager.getStatusCode());
            assertFalse(LicenseChecker.isLicensed());

            // The reply verifies under the key it was signed with, and lists no subscription
            SubscriptionList subscriptions = new ElementHolder(ApiEnvironment.PRODUCTION, "PUBLIC_KEY", "PRIVATE_KEY")
                    .createRenderer().getSubscriptions("omr", null, null, null, "any-public-key", "any-private-key");
            assertEquals(0, subscriptions.size());

            // Under another key its signature does not match
            try
            {
                new ElementHolder(ApiEnvironment.PRODUCTION, "PUBLIC_KEY", "another-key")
                        .createRenderer().getSubscriptions("omr", null, null, null, "any-public-key", "any-private-key");
                fail("a reply with a wrong signature was accepted");
            }
            catch (OmrException e)
            {
                // A reply whose signature does not match is reported as an OmrException with code
                // 401.
                assertEquals(401, e.getCode());
                assertEquals("not allowed", e.getMessage());
            }
        }
        finally
        {
            ApiEnvironment.PRODUCTION.setValue(environment);
            System.clearProperty("omr.local.baseUrl");
            standIn.stop();
        }
    }
}
