/*
 * Describes one item of a subscription: subscription and product ids, a quantity, descriptive
 * strings, and whether the quantity accumulates. SubscriptionItemList.toXml reads every getter to
 * build its XML and omits the string fields when they are null.
 */
package com.aspose.omr;

import com.aspose.omr.System.Decimal;

public class SubscriptionItem {
    public long getSubscriptionId() {
        return this.subscriptionId;
    }

    public void setSubscriptionId(long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public long getProductItemId() {
        return this.productItemId;
    }

    public void setProductItemId(long productItemId) {
        this.productItemId = productItemId;
    }

    /**
     * Returns the held instance itself, not a copy, so changing it changes this item and what
     * toXml writes.
     */
    public Decimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(Decimal quantity) {
        // Writes into the held Decimal rather than storing the argument, so the field is never
        // replaced and never null. A null argument fails on this call.
        quantity.copyTo(this.quantity);
    }

    public String getUpdateDescription() {
        return this.updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public boolean isQuantityAccumulated() {
        return this.isQuantityAccumulated;
    }

    public void setQuantityAccumulated(boolean quantityAccumulated) {
        this.isQuantityAccumulated = quantityAccumulated;
    }

    private long subscriptionId;
    private long productItemId;
    private Decimal quantity = new Decimal();
    private String updateDescription;
    private String name;
    private String unitName;
    private boolean isQuantityAccumulated;
}
