/*
 * Holds the child particles of a sequence particle.
 */
package com.aspose.omr.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * A particle made of a sequence of particles.
 */
public class ParticleCollection extends SchemaParticle {

	/**
	 * Starts empty and is filled in place through getParticles, which returns the list itself.
	 */
	private final List<SchemaParticle> particles = new ArrayList<SchemaParticle>();

	ParticleCollection(String name, String namespace, TypeMapping typeInfo, boolean nullable) {
		super(name, namespace, typeInfo, nullable);
	}

	public List<SchemaParticle> getParticles() {
		return particles;
	}
}
