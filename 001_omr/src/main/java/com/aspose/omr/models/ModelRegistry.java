/*
 * Holds the tile classifier's models in one static list, which is empty in this code.
 */
package com.aspose.omr.models;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.segmentation.TileDescriptor;

/**
 * The trained scorer models of segmentation.SvmTileClassifier: one TileDescriptor per window size
 * and direction, each holding the linear coefficients of its ScoreCache.
 * <p>
 * Missing data: the trained weights are not part of this source, and no served package holds
 * them, so the registry holds no model, and the classifier finds no tiles.
 */
public final class ModelRegistry
{
    /**
     * The reference is final but the list itself is shared and mutable; anything added here is
     * seen by every user.
     */
    public static final ObjectList<TileDescriptor> models = new ObjectList<TileDescriptor>();

    private ModelRegistry()
    {
    }
}
