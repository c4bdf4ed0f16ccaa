/*
 * Tracks how the elements being read fit one ContentModel2. The constructor builds one
 * ParticleCounter per chain, and enterElement, exitElement and checkChild hand each element event
 * to all of them along with the current depth. depth starts at -1, so the first element entered
 * sits at depth 0. Leaving that root element clears active, and from then on every call returns
 * false until reset is called.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.collections2.PageLayoutList;

public class ContentModelState {
    private int depth;
    private boolean active;
    private ContentModel2 contentModel;
    private PageLayoutList particles;


    public final int getDepth() {
        return depth;
    }


    public final void reset() {
        // Restores active and the starting depth only. The ParticleCounter objects built by the
        // constructor are reused with whatever counters they still hold.
        active = true;
        depth = -1;
    }


    public ContentModelState(ContentModel2 contentModel) {
        this.contentModel = contentModel;
        depth = -1;
        particles = new PageLayoutList(contentModel.getChains().size());

        for (int index = 0; index < contentModel.getChains().size(); ++index) {
            ParticleCounter counter = new ParticleCounter(contentModel.getChains().get(index), this);
            particles.add(counter);
        }

        active = true;
    }


    public final boolean enterElement(String name, String uri) {
        if (!active) {
            return false;
        }

        // The depth is raised before the counters are asked, so they see the new element's level:
        // the root is at 0 and its children are at 1.
        ++depth;
        boolean accepted = false;

        for (int index = 0; index < particles.size(); ++index) {
            ParticleCounter counter = (ParticleCounter) particles.get(index);

            // Emptyable chains never consume. An ordered one accepts any element, while an
            // unordered one accepts only the root element.
            if (counter.getParticle().isEmptyable()) {
                if (counter.getParticle().isOrdered() || getDepth() == 0) {
                    accepted = true;
                }
            } else if (getDepth() != 0 && counter.consume(name, uri, depth)) {
                accepted = true;
            }
        }

        return accepted;
    }


    public boolean exitElement(String name, String uri) {
        // Leaving the root element ends tracking
        if (depth == 0) {
            active = false;
            --depth;
        }

        if (!active) {
            return false;
        }

        for (int index = 0; index < particles.size(); ++index) {
            ((ParticleCounter) particles.get(index)).advance(name, uri, depth);
        }

        --depth;
        return false;
    }


    public final boolean checkChild(String name, String uri) {
        if (!active) {
            return false;
        }

        boolean allowed = false;

        for (int index = 0; index < particles.size(); ++index) {
            // The child has not been entered yet, so it is tested one level below the current
            // depth.
            if (((ParticleCounter) particles.get(index)).isAllowedAt(name, uri, depth + 1)) {
                allowed = true;
            }
        }

        return allowed;
    }

}
