/*
 * Follows one ParticleChain through nested elements with a stack of OccurrenceCounter objects. An
 * unordered chain keeps the single counter its constructor adds. An ordered chain pushes a counter
 * each time an element matching its root starts (consume) and pops one when such an element ends
 * (advance). The counters see every start and end event together with its depth. isAllowedAt uses
 * their match state to decide whether a name can appear as the next child.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections2.PageLayoutList;

public class ParticleCounter {
    public ParticleCounter(ParticleChain particle,  ContentModelState owner) {
        this.particle = particle;
        this.counters = new PageLayoutList();
        this.owner = owner;

        if (!particle.isOrdered()) {
            // The permanent counter of an unordered chain is created with min 1, while the
            // per-element counters of ordered chains use -1.
            addCounter(1);
        }
    }

    public final ParticleChain getParticle() {
        return particle;
    }

    private ParticleChain particle;
    private PageLayoutList counters;

    public final int getCounterCount() {
        return counters.size();
    }

    public final void addCounter(int min) {
        OccurrenceCounter counter = new OccurrenceCounter(particle.getRoot(), min);
        counters.add(counter);
    }

    public final void removeCounter() {
        counters.removeAt(getCounterCount() - 1);
    }

    public static boolean matchesName(String particleName, String particleUri, String itemName, String itemUri) {
        // A null particle URI only matches items with no namespace, a null or empty URI. An empty
        // particle URI or name acts as a wildcard. For example, particle ("", "x") matches item
        // ("a", "x") but not ("a", "y").
        if (particleUri == null) {
            if (itemUri != null && itemUri.length() != 0) {
				return false;
			}
        } else if (particleUri.length() != 0 && !StringHelper.areEqual(particleUri, itemUri)) {
			return false;
		}

        if (particleName.length() != 0 && !StringHelper.areEqual(particleName, itemName)) {
			return false;
		}

        return true;
    }

    public final void advance(String name, String uri, int depth )
    {
        // Emptyable chains keep no counter state, so end events are ignored for them.
        if (particle.isEmptyable()) {
			return;
		}

        for (int index = 0; index < counters.size(); ++index) {
            ((OccurrenceCounter) counters.get(index)).onEndElement(depth, particle);
        }

        // The counter is popped only after every counter has seen the end event, so the counter
        // pushed for this element still receives it.
        if (particle.isOrdered() && matchesName(particle.getRoot().getName(), particle.getRoot().getNamespace(), name, uri)) {
            removeCounter();
        }
    }

    private ContentModelState owner;

    public final boolean consume(String name, String uri, int depth ) {
        boolean accepted = false;

        // The counter is pushed before the loop, so the new counter also sees this start event.
        if (particle.isOrdered() && matchesName(particle.getRoot().getName(), particle.getRoot().getNamespace(), name, uri)) {
            addCounter(-1);
        }

        for (int index = 0; index < counters.size(); ++index) {
            if (((OccurrenceCounter) counters.get(index)).onStartElement(name, uri, depth, particle)) {
                accepted = true;
            }
        }

        return accepted;
    }

    public final boolean isAllowedAt(String name, String ns, int depth ) {
        // Chains that are not nullable never allow a new child here.
        if (!particle.isNullable()) {
			return false;
		}

        if (!matchesName(particle.getStart().getName(), particle.getStart().getNamespace(), name, ns)) {
			return false;
		}

        boolean allowed = false;

        // If the start node has no successor, no counter state is needed: ordered chains allow the
        // child, and unordered ones allow it only as a direct child of the root.
        if (particle.getStart().getNext() == null) {
            return particle.isOrdered() || depth == 1;
        }

        for (int index = 0; index < counters.size(); ++index) {
            OccurrenceCounter item = (OccurrenceCounter) counters.get(index);

            // Otherwise a counter must have matched and be sitting on the node right after the
            // start.
            if (item.matched && item.getCurrentNode() == particle.getStart().getNext()) {
                allowed = true;
            }
        }

        return allowed;
    }
}
