/*
 * Pairs one rendered page image with its page size, which is copied into a new Size instead of
 * keeping the caller's object.
 */
package com.aspose.omr.printing;

import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.Size;

public final class PageLayout {
	private BaseImage view;
	private Size pageSize;

	public PageLayout(BaseImage view, Size pageSize) {
		this.pageSize = new Size();
		this.view = view;
		pageSize.copyTo(this.pageSize);
	}

	public BaseImage getView() {
		return view;
	}

	public Size getPageSize() {
		return pageSize;
	}
}
