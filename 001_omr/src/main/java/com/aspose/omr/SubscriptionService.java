/*
 * Builds REST paths under the configured base URL and passes them to SubscriptionClient. Through
 * it a caller can fetch a product, page through a site's subscriptions, and read or replace a
 * subscription's items. Paths are built with StringHelper.format and {0}-style placeholders, with
 * numeric values turned into text by TypeUtil.
 */
package com.aspose.omr;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Consumer;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.collections5.ObjectList;

public class SubscriptionService {
    public SubscriptionService(SubscriptionClient client) {
        this.client = client;
        // The base URL is read once here, so this service never sees a later change to the
        // config's base URL.
        this.basePath = client.getConfig().getBaseUrl();
    }

    public Category getProduct(long productId) {
        return this.client.getProduct(StringHelper.format("{0}/products/{1}", new Object[]{this.basePath, TypeUtil.toText(productId)}));
    }

    public SubscriptionList getSubscriptions(String site, ObjectList<String> statuses, Integer pageNumber, Integer pageSize, String publicApiKey, String privateApiKey) {
        String statusFilter = this.buildStatusFilter(statuses);
        // When the lower-cased public key equals one of four fixed site names, that name replaces
        // the site argument; otherwise the caller's site is used.
        String publicKeyLower = StringHelper.toLowerCase(publicApiKey);
        if (StringHelper.isEqual(publicKeyLower, "asposeforcloud")) {
            site = "asposeforcloud";
        } else if (StringHelper.isEqual(publicKeyLower, "groupdocsforcloud2")) {
            site = "groupdocsforcloud2";
        } else if (StringHelper.isEqual(publicKeyLower, "conholdateforcloud")) {
            site = "conholdateforcloud";
        } else if (StringHelper.isEqual(publicKeyLower, "conholdate")) {
            site = "conholdate";
        }

        return this.client.getProducts(StringHelper.format("{0}/subscriptions/site-{1}?status={2}&pageNumber={3}&pageSize={4}&publicApiKey={5}&privateApiKey={6}", new Object[]{this.basePath, site, statusFilter, TypeUtil.toText(pageNumber), TypeUtil.toText(pageSize), publicApiKey, privateApiKey}));
    }

    // Joins the statuses with '|'.
    private String buildStatusFilter(ObjectList<String> statuses) {
        // A one-element array lets the anonymous Consumer update the result, since it may only
        // capture effectively final locals.
        final String[] filter = new String[]{StringHelper.EMPTY};
        if (statuses != null) {
            statuses.forEach(new Consumer<String>() {
                @Override
                public void accept(String status) {
                    // A separator is added only once the text is non-empty. ["a", "b"] gives
                    // "a|b", ["", "b"] gives "b" and ["a", ""] gives "a|"; null statuses give an
                    // empty string.
                    if (!StringHelper.isNullOrEmpty(filter[0])) {
                        filter[0] = StringHelper.concat(filter[0], "|");
                    }

                    filter[0] = StringHelper.concat(filter[0], status);
                }
            });
        }

        return filter[0];
    }

    public void updateSubscriptionItems(long subscriptionId, SubscriptionItemList items) {
        this.client.putPricingPlans(StringHelper.format("{0}/subscriptions/{1}/items", new Object[]{this.basePath, TypeUtil.toText(subscriptionId)}), items);
    }

    public SubscriptionItemList getSubscriptionItems(long subscriptionId) {
        return this.client.getUpdates(StringHelper.format("{0}/subscriptions/{1}/items", new Object[]{this.basePath, TypeUtil.toText(subscriptionId)}));
    }

    private final SubscriptionClient client;
    private final String basePath;
}
