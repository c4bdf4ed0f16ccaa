/*
 * Keeps the metered license state in a process-wide shared instance and queries the account's
 * subscriptions through the renderer that ElementHolder creates. setLicense checks the first
 * subscription. When it is active, setLicense stores the credentials, sets licenseState to 256 and
 * installs itself as the shared instance that getStatusCode reads. refreshSubscription takes the
 * counted usage from UsageMeter, and reportUsage posts it as subscription items, putting it back
 * into the meter when the post is not made. HTTP 500 failures are tolerated for one day after the
 * first one, timed in UsageMeter.nextCheck under nextLock. Repeated reporting failures are counted
 * in checkFlags and lastCheck under flagLock.
 */
package com.aspose.omr;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.Decimal;
import com.aspose.omr.netrequest.WebException;
import com.aspose.omr.netrequest.HttpWebResponse;
import com.aspose.omr.flags.TypeUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseManager {

    private static final Logger logger = Logger.getLogger(LicenseManager.class.getName());
    static {
        // Unless verbose logging is on, records are not passed to parent handlers, so the INFO
        // entries written in reportUsage stay out of the root log.
        if(!DebugFlags.verboseLogging) {
            logger.setUseParentHandlers(false);
        }
    }

    /**
     * Returns whichever instance the holder has at this moment. setLicense, reportUsage and
     * resetInstance replace it, so a reference kept from an earlier call can go stale.
     */
    public static LicenseManager getInstance() {
        return LicenseManager.InstanceHolder.instance;
    }

    /**
     * The holder class is initialized on first access, which creates the first instance lazily.
     * The field is not final because it is swapped later.
     */
    private static class InstanceHolder {
        private static LicenseManager instance = new LicenseManager();
    }

    /**
     * A new instance starts with no credentials and licenseState 4096, not 256. reportUsage and
     * resetInstance use this to drop a license.
     */
    public LicenseManager() {
        reset();
    }

    private void reset() {
        endpoint = ApiEnvironment.PRODUCTION;
        publicKeyName = "PUBLIC_KEY";
        privateKeyName = "PRIVATE_KEY";
    }

    /**
     * These are set together only by setLicense. Both must be non-null for the quantity queries
     * and for refreshSubscription to do anything.
     */
    private String accountName;
    private String accountKey;

    // 256 marks a valid metered license
    private int licenseState = 4096;

    private ApiEnvironment endpoint = ApiEnvironment.PRODUCTION;

    private String publicKeyName = "PUBLIC_KEY";

    private String privateKeyName = "PRIVATE_KEY";

    private final static String productName = "Aspose";

    /**
     * Returns true when the first subscription is active, or when the service answers with a 500
     * within one day of the first such answer. Null or empty arguments return false without
     * contacting the service. On success this object becomes the shared instance.
     */
    public boolean setLicense(String accountName, String accountKey) {
        boolean result = false;
        boolean needClearFlags = false;
        try {
            if ((accountName != null && accountKey != null) && (accountName.length() != 0 && accountKey.length() != 0)) {
                SubscriptionList subList;
                ElementHolder holder = new ElementHolder(endpoint, publicKeyName, privateKeyName);
                subList = holder.createRenderer().getSubscriptions(productName, null, null, null, accountName,
                        accountKey);

                boolean subscriptionActive = isSubscriptionActive(subList);
                if (subscriptionActive) {
                    this.accountName = accountName;
                    this.accountKey = accountKey;
                    licenseState = 256;
                    LicenseManager.InstanceHolder.instance = this;
                }
                result = subscriptionActive;
                // This is reached only when the service answered, even if the subscription is
                // inactive. The outage timer is then reset below.
                needClearFlags = true;
            }
        } catch (OmrException ex) {
            // The first 500 stamps nextCheck, and until a day has passed since that stamp the
            // credentials are accepted without a subscription check. Example: a first failure at
            // tick T and a retry at T plus 12 hours give a difference below 864000000000, so flag
            // stays false and the license is granted.
            if (ex.getCode() == 500) {
                boolean flag = false;
                synchronized (UsageMeter.getInstance().nextLock) {
                    if (UsageMeter.getInstance().nextCheck[0] == -1L) {
                        UsageMeter.getInstance().nextCheck[0] = DateTimeTicks.now().getTicks();
                    }
                    // one day in ticks
                    if ((DateTimeTicks.now().getTicks() -
                            UsageMeter.getInstance().nextCheck[0]) > 864000000000L) {
                        flag = true;
                    }
                }
                if (!flag) {
                    this.accountName = accountName;
                    this.accountKey = accountKey;
                    licenseState = 256;
                    LicenseManager.InstanceHolder.instance = this;
                    result = true;
                }
            }
        } catch (WebException webEx) {
            // The same one-day rule applies to a WebException with status 7 that carries an HTTP
            // 500 response. Every other web failure leaves result false.
            if (webEx.getStatus() == 7 && webEx.getResponse() != null) {
                HttpWebResponse response = (HttpWebResponse) webEx.getResponse();
                if (response.getStatusCode() == 500) {
                    boolean flag = false;
                    synchronized (UsageMeter.getInstance().nextLock) {
                        if (UsageMeter.getInstance().nextCheck[0] == -1L) {
                            UsageMeter.getInstance().nextCheck[0] = DateTimeTicks.now().getTicks();
                        }

                        if ((DateTimeTicks.now().getTicks() -
                                UsageMeter.getInstance().nextCheck[0]) > 864000000000L) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        this.accountName = accountName;
                        this.accountKey = accountKey;
                        licenseState = 256;
                        LicenseManager.InstanceHolder.instance = this;
                        result = true;
                    }
                }
            }
        } catch (RuntimeException ex) {
            // Other runtime failures go to ResourceLoader.handleException. If that handler
            // returns, result stays false.
            ResourceLoader.handleException(ex);
        }
        // The timer is reset to -1 only after a full answer, so the next 500 opens a fresh one-day
        // window.
        if (needClearFlags) {
            synchronized (UsageMeter.getInstance().nextLock) {
                UsageMeter.getInstance().nextCheck[0] = -1L;
            }
        }
        return result;
    }

    /**
     * Only the first subscription's name is examined. It is lower-cased and searched for "active",
     * "trialing" or "billnotpaidontimeretrying". A null or empty list, or a null name, gives
     * false.
     */
    private boolean isSubscriptionActive(SubscriptionList subList) {
        boolean result = false;
        if (subList != null && (subList.size() > 0)) {
            String subStatus = subList.get(0).getName();
            if (subStatus != null) {
                subStatus = StringHelper.toLowerInvariant(subStatus);
                if ((StringHelper.indexOf(subStatus, "active") != -1) || (StringHelper.indexOf(subStatus, "trialing") != -1) ||
                        (StringHelper.indexOf(subStatus,
                                "billnotpaidontimeretrying") != -1)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Returns 1 when the holder's current instance has licenseState 256 and 0 otherwise, whatever
     * instance the caller holds.
     */
    public static int getStatusCode() {
        boolean valid = LicenseManager.InstanceHolder.instance != null &&
                (LicenseManager.InstanceHolder.instance.licenseState == 256);
        if (valid) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Queries the service on every call. Returns the quantity of the first item named "Processed
     * Quantity" in the first subscription, or zero when no item has that name. Throws
     * InvalidOperationException when credentials are unset or no subscription exists.
     */
    public Decimal getProcessedQuantity() {
        if ((accountName != null && accountKey != null)) {
            // copyTo writes the found quantity into this zero value, which is returned unchanged
            // when no item matches.
            Decimal result = TypeUtil.toDecimal(0, 9).copy();
            try {
                SubscriptionList subList;
                ElementHolder holder = new ElementHolder(endpoint, publicKeyName, privateKeyName);
                subList = holder.createRenderer().getSubscriptions(productName, null, null, null, accountName,
                        accountKey);
                if (subList == null || subList.size() <= 0) {
                    throw new InvalidOperationException("There is no subscription.");
                }
                Subscription sub = subList.get(0);
                SubscriptionItemList subItemList = holder.createRenderer().getSubscriptionItems(
                        sub.getId());
                if (subItemList != null && subItemList.size() > 0) {
                    for (SubscriptionItem item : subItemList) {
                        if (StringHelper.areEqual(item.getName(), "Processed Quantity")) {
                            item.getQuantity().copyTo(result);
                            break;
                        }
                    }
                }
            } catch (RuntimeException ex) {
                throw ex;
            }
            return result;
        } else {
            throw new InvalidOperationException("You should set metered key firstly.");
        }
    }

    /**
     * Works like getProcessedQuantity but reads the item named "Credits", and passes 0 and 0 to
     * getSubscriptions where that method passes null.
     */
    public final Decimal getRemainingCredits() {
        if (accountName != null && accountKey != null) {
            Decimal result = TypeUtil.toDecimal(0, 9).copy();
            try {
                SubscriptionList subList;
                ElementHolder holder = new ElementHolder(endpoint, publicKeyName, privateKeyName);
                subList = holder.createRenderer().getSubscriptions(productName, null, 0, 0, accountName,
                        accountKey);
                if (subList == null || subList.size() <= 0) {
                    throw new InvalidOperationException("There is no subscription.");
                }
                Subscription sub = subList.get(0);
                SubscriptionItemList subItemList = holder.createRenderer().getSubscriptionItems(
                        sub.getId());
                if (subItemList != null && subItemList.size() > 0) {
                    for (SubscriptionItem item : subItemList) {
                        if (StringHelper.areEqual(item.getName(), "Credits")) {
                            item.getQuantity().copyTo(result);
                            break;
                        }
                    }
                }
            } catch (RuntimeException ex) {
                throw ex;
            }
            return result;
        } else {
            throw new InvalidOperationException("You should set metered key firstly.");
        }
    }

    /**
     * Does nothing without credentials, or when both the taken size and the taken count are zero.
     * Otherwise reportUsage sends them and puts them back into the meter if the post fails.
     */
    void refreshSubscription() {
        if (accountName == null || accountKey == null) {
            return;
        }
        Decimal size = UsageMeter.getInstance().takeSize().copy();
        long flags = UsageMeter.getInstance().takeCount();
        if (Decimal.isEqual(size, TypeUtil.toDecimal(Integer.valueOf(0), 9)) && flags == 0) {
            return;
        }
        reportUsage(size.copy(), flags);
    }

    /**
     * Posts size as the "Processed Quantity" item and flags as the "Credits" item of the first
     * subscription, marked as accumulated. restore stays true unless updateSubscriptionItems
     * returns, so undelivered usage goes back to UsageMeter. syncFailed counts toward dropping the
     * license. clearFlags resets the 500 timer only when the whole try block finished.
     */
    final void reportUsage(Decimal size, long flags) {
        boolean restore = true;
        boolean syncFailed = false;
        boolean clearFlags = false;
        try {
            SubscriptionList subList;
            ElementHolder holder = new ElementHolder(endpoint, publicKeyName, privateKeyName);
            subList = holder.createRenderer().getSubscriptions(productName, null, null, null, accountName,
                    accountKey);
            // An inactive subscription drops the license at once by installing a fresh instance.
            // The early return skips the restore and counter steps below.
            if (!isSubscriptionActive(subList)) {
                LicenseManager.InstanceHolder.instance = new LicenseManager();
                return;
            }
            Item planItem = null;
            // An update is sent only when the first subscription's first result carries data.
            // Otherwise nothing is posted, but the usage is restored and the success branches
            // below still run.
            if ((subList != null && subList.size() > 0 && subList.get(0).getResults() != null) &&
                    (subList.get(0).getResults().size() > 0 && subList.get(0).getResults().get(0).getData() != null)) {
                planItem = subList.get(0).getResults().get(0).getData();
                // Swaps in the item with the same id from the product category looked up by the
                // plan's order, so the tags come from the category. Without a match the original
                // plan item is kept.
                Category categoryList = holder.createRenderer().getProduct(planItem.getOrder());
                if (categoryList != null) {
                    for (Item item : categoryList.getItems()) {
                        if (item.getId() == planItem.getId()) {
                            planItem = item;
                            break;
                        }
                    }
                }
                TagList tags = new TagList();
                // Keeps only the tags for quantities with something to report: "Processed
                // Quantity" when size is above zero, and "Credits" when flags is positive.
                for (Tag tag : planItem.getTags()) {
                    if (Decimal.isGreater(size, TypeUtil.toDecimal(Integer.valueOf(0), 9)) &&
                            StringHelper.areEqual(tag.getValue(), "Processed Quantity")) {
                        tags.add(tag);
                    } else if (flags > 0 && StringHelper.areEqual(tag.getValue(), "Credits")) {
                        tags.add(tag);
                    }
                }
                if ((tags != null && tags.size() > 0) &&
                        (Decimal.isGreater(size, TypeUtil.toDecimal(Integer.valueOf(0), 9)) || flags > 0)) {
                    // Example: size 3 and flags 2, with both tags present, give two items with
                    // quantities 3 and 2, each carrying its tag id and the subscription id.
                    SubscriptionItemList items = new SubscriptionItemList();
                    for (Tag tag : tags) {
                        if (StringHelper.areEqual(tag.getValue(), "Processed Quantity")) {
                            SubscriptionItem subItem = new SubscriptionItem();
                            subItem.setProductItemId(tag.getId());
                            subItem.setQuantity(size.copy());
                            subItem.setSubscriptionId(subList.get(0).getId());
                            subItem.setQuantityAccumulated(true);
                            items.add(subItem);
                        } else if (StringHelper.areEqual(tag.getValue(), "Credits")) {
                            SubscriptionItem subItem = new SubscriptionItem();
                            subItem.setProductItemId(tag.getId());
                            subItem.setQuantity(TypeUtil.toDecimal(Long.valueOf(flags), 11).copy());
                            subItem.setSubscriptionId(subList.get(0).getId());
                            subItem.setQuantityAccumulated(true);
                            items.add(subItem);
                        }
                    }
                    try {
                        holder.createRenderer().updateSubscriptionItems(subList.get(0).getId(), items);
                        // Cleared only after the post returns, so a failed post keeps the usage
                        // for a retry.
                        restore = false;
                    } catch (RuntimeException ex) {
                        throw ex;
                    }
                }
            }
            clearFlags = true;
        } catch (OmrException ex) {
            // A 500 within a day of the first one is not counted as a failed sync, but after that
            // day it is. Any other code is logged and counted as failed.
            if (ex.getCode() == 500) {
                boolean flag = false;
                synchronized (UsageMeter.getInstance().nextLock) {
                    if (UsageMeter.getInstance().nextCheck[0] == -1L) {
                        UsageMeter.getInstance().nextCheck[0] = DateTimeTicks.now().getTicks();
                    }
                    if ((DateTimeTicks.now().getTicks() -
                            UsageMeter.getInstance().nextCheck[0]) > 864000000000L) {
                        flag = true;
                    }
                }
                if (flag) {
                    syncFailed = true;
                }
            } else {
                logger.log(Level.INFO, "Exception occur", ex);
                syncFailed = true;
            }
        } catch (WebException webEx) {
            // Status 7 with an HTTP 500 response follows the same one-day rule. Every other web
            // failure counts as failed.
            if (webEx.getStatus() == 7) {
                if (webEx.getResponse() != null && ((HttpWebResponse) webEx.getResponse()).getStatusCode() == 500) {
                    boolean flag = false;
                    synchronized (UsageMeter.getInstance().nextLock) {
                        if (UsageMeter.getInstance().nextCheck[0] == -1L) {
                            UsageMeter.getInstance().nextCheck[0] = DateTimeTicks.now().getTicks();
                        }
                        if ((DateTimeTicks.now().getTicks() -
                                UsageMeter.getInstance().nextCheck[0]) > 864000000000L) {
                            flag = true;
                        }
                    }
                    if (flag) {
                        syncFailed = true;
                    }
                } else {
                    syncFailed = true;
                }
            } else {
                syncFailed = true;
            }
        } catch (RuntimeException ex) {
            logger.log(Level.INFO, "Exception occur", ex);
            syncFailed = true;
        }
        // Puts undelivered usage back into the meter, so the next refresh sends it together with
        // any new usage.
        if (restore) {
            UsageMeter.getInstance().addSize(size.copy(), false);
            UsageMeter.getInstance().addCount(flags, false);
        }
        if (syncFailed) {
            // The first failure stamps lastCheck and every failure increments checkFlags. The
            // license is dropped only when more than a day has passed since the stamp and more
            // than 10 failures were counted. Example: 11 failures over 25 hours drop it, while 50
            // failures within 2 hours do not.
            synchronized (UsageMeter.getInstance().flagLock) {
                if (UsageMeter.getInstance().lastCheck[0] == -1L) {
                    UsageMeter.getInstance().lastCheck[0] = DateTimeTicks.now().getTicks();
                }
                ++UsageMeter.getInstance().checkFlags[0];

                if ((DateTimeTicks.now().getTicks() -
                        UsageMeter.getInstance().lastCheck[0] > 864000000000L) &&
                        UsageMeter.getInstance().checkFlags[0] > 10) {
                    LicenseManager.InstanceHolder.instance = new LicenseManager();
                }
            }
        } else {
            // Any sync not counted as failed, including a tolerated 500, resets the failure count
            // and its stamp.
            synchronized (UsageMeter.getInstance().flagLock) {
                UsageMeter.getInstance().lastCheck[0] = -1L;
                UsageMeter.getInstance().checkFlags[0] = 0;
            }
        }
        if (clearFlags) {
            synchronized (UsageMeter.getInstance().nextLock) {
                UsageMeter.getInstance().nextCheck[0] = -1L;
            }
        }
    }

    public static void resetInstance() {
        // The old object stops carrying 256 before a fresh unlicensed instance replaces it.
        LicenseManager.InstanceHolder.instance.licenseState = 4096;
        LicenseManager.InstanceHolder.instance = new LicenseManager();
    }
}
