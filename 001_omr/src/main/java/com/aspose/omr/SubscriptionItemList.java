/*
 * Builds an XML string by hand from a list of subscription items. It writes an XML declaration,
 * then an ArrayOfSubscriptionItem root carrying the xsd and xsi namespace declarations, then one
 * SubscriptionItem element per item in iteration order. An empty list gives only the declaration
 * and an empty root pair.
 */
package com.aspose.omr;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.Xml.XmlConvert;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections4.DelegatingList;

import java.util.Iterator;

public class SubscriptionItemList extends DelegatingList<SubscriptionItem> {
    public String toXml() {
        msStringBuilder builder = new msStringBuilder();
        builder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        builder.append("<ArrayOfSubscriptionItem xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {

            SubscriptionItem item = (SubscriptionItem) iterator.next();
            // Child elements are written in alphabetical order of their names, so a new element
            // has to be placed by hand to keep that order. UpdateDescription, Name and UnitName
            // are left out when null; the rest are always written.
            builder.append("<SubscriptionItem>");
            if (item.getUpdateDescription() != null) {
                builder.append(StringHelper.concat(new String[]{"<UpdateDescription>", item.getUpdateDescription(), "</UpdateDescription>"}));
            }

            builder.append(StringHelper.concat(new String[]{"<IsQuantityAccumulated>", XmlConvert.toXmlString(item.isQuantityAccumulated()), "</IsQuantityAccumulated>"}));
            if (item.getName() != null) {
                builder.append(StringHelper.concat(new String[]{"<Name>", item.getName(), "</Name>"}));
            }

            builder.append(StringHelper.concat(new String[]{"<ProductItemId>", XmlConvert.toXmlString(item.getProductItemId()), "</ProductItemId>"}));
            // The item always holds a Decimal, since SubscriptionItem creates one and setQuantity
            // writes into that same instance.
            builder.append(StringHelper.concat(new String[]{"<Quantity>", XmlConvert.toXmlString(item.getQuantity()), "</Quantity>"}));
            builder.append(StringHelper.concat(new String[]{"<SubscriptionId>", XmlConvert.toXmlString(item.getSubscriptionId()), "</SubscriptionId>"}));
            if (item.getUnitName() != null) {
                builder.append(StringHelper.concat(new String[]{"<UnitName>", item.getUnitName(), "</UnitName>"}));
            }

            // Always written empty; no history data is taken from the item.
            builder.append("<ChangesHistory />");
            builder.append("</SubscriptionItem>");
        }

        builder.append("</ArrayOfSubscriptionItem>");
        return builder.toString();
    }
}
