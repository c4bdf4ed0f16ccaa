/*
 * Runs each query handler in the owning chain in list order on the same holder, so later handlers
 * see and can override earlier changes to the settings or flag.
 */
package com.aspose.omr.printing;

import java.util.Iterator;

class QueryPageSettingsDispatcher extends
		QueryPageSettingsHandler {
	final QueryPageSettingsChain owner;

	QueryPageSettingsDispatcher(
			QueryPageSettingsChain owner) {
		this.owner = owner;
	}

	@Override
	public void handle(Object sender, PageSettingsHolder e) {
		for (Iterator iterator = owner.items.iterator(); iterator.hasNext();) {
			QueryPageSettingsHandler item = (QueryPageSettingsHandler) iterator.next();
			item.handle(sender, e);
		}
	}

};
