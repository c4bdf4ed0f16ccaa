/*
 * Typed list of AsyncMailOperation built on UniqueItemList.
 */
package com.aspose.omr.mail;

import com.aspose.omr.flags.UniqueItemList;

import java.util.List;

/**
 * The operations of a mail client, kept unique; CompositeMailOperation runs them in order.
 */
class MailOperationList extends UniqueItemList<AsyncMailOperation>
{
    /**
     * Same list object as the inherited items, so changes through either name show in both.
     */
    final List<AsyncMailOperation> operations = items;
}
