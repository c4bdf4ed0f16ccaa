package com.aspose.omr.curve;

import java.util.List;

/**
 * Chooses among the candidates of one group.
 */
public interface Refiner {

	/** The candidates kept from the group. */
	List<Candidate> refine(List<Candidate> items);
}
