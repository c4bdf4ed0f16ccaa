/*
 * Numbers content model positions in the order they are added. Each position's symbol and particle
 * are kept in two parallel lists, and add always grows both together so the indexes stay aligned.
 */
package com.aspose.omr.schema2;

import java.util.ArrayList;
import java.util.List;

/**
 * The positions of a content model: for each, its symbol and the particle it stands for.
 */
public class ValidationContext {
    private final List<Integer> symbols = new ArrayList<Integer>();
    private final List<Object> particles = new ArrayList<Object>();

    /**
     * Adds a position and returns its number.
     */
    public final int add(int symbol, Object particle) {
        symbols.add(symbol);
        particles.add(particle);
        // Positions start at 0, so the third add returns 2. Numbers outside 0 to getCount()-1 make
        // the getters throw IndexOutOfBoundsException.
        return symbols.size() - 1;
    }

    public final int getSymbol(int position) {
        return symbols.get(position);
    }

    public final Object getParticle(int position) {
        return particles.get(position);
    }

    public final int getCount() {
        return symbols.size();
    }
}
