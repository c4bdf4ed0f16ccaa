/*
 * Supplies a new ThresholdMarker as the page layout each call.
 */
package com.aspose.omr;

class DefaultParserFactory implements ElementProvider
{
	@Override
	public final ElementArrayEditor getPageLayout()
	{
		return new ThresholdMarker();
	}
}
