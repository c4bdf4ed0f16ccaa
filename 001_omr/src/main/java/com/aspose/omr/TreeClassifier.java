/*
 * Marks each anchor in the list active or inactive using a fixed decision tree. It first resets
 * every anchor to inactive. It then tests thresholds on the anchor's density and angle, its
 * feature ratio, density and offset, and the top of its bounds.
 */
package com.aspose.omr;

import com.aspose.omr.collections5.ObjectList;

class TreeClassifier implements ElementCallback
{
	@Override
	public final void accept(ObjectList<Anchor> context)
	{
		for (int i = 0; i < context.size(); i++)
		{
			Anchor element = context.get(i);
			element.setActive(false);

			if (element.getDensity() > 0.00089)
			{
				if (element.getAngle() <= 33.5413876)
				{
					if (element.getFeatures().getRatio() <= 0.0087164 && element.getFeatures().getDensity() <= 0.0506293)
					{
						// An offset between -0.0028307 and -0.0028098 fits neither branch, so the
						// anchor stays inactive.
						if (element.getFeatures().getOffset() > -0.0028098)
						{
							element.setActive(true);
						}
						else if (element.getFeatures().getOffset() <= -0.0028307)
						{
							// Offsets from -0.0029501 up to -0.0028307 are accepted only when the
							// angle is at most 21.4303741.
							if (element.getFeatures().getOffset() <= -0.0029501)
							{
								element.setActive(true);
							}
							else if (element.getAngle() <= 21.4303741)
							{
								element.setActive(true);
							}
						}
					}
					else if (element.getBounds().getTop() <= 0.0003075)
					{
						element.setActive(true);
					}
				}
			}
		}
	}

}
