/*
 * Unique list of page-settings query handlers; construction stores the dispatcher that runs them
 * in the document.
 */
package com.aspose.omr.printing;

import com.aspose.omr.flags.UniqueItemList;

class QueryPageSettingsChain extends
		UniqueItemList<QueryPageSettingsHandler> {
	final PrintDocument document;

	QueryPageSettingsChain(PrintDocument document) {
		this.document = document;
		this.document.queryPageSettingsHandler = new QueryPageSettingsDispatcher(
				this);
	}

};
