/*
 * List of Subscription objects, the type that getSubscriptions in SubscriptionService returns.
 */
package com.aspose.omr;

import com.aspose.omr.collections4.DelegatingList;

public class SubscriptionList extends DelegatingList<Subscription> {
}
