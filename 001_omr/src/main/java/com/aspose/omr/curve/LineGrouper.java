/*
 * Forms zone clusters in two stages. Zones are first split into groups by symbol type and pattern
 * index. Within each group, zones are then joined transitively whenever a pair passes the linked
 * test. Only maxDiffRatio, sideTolerance and clusterDistance of the options are read here. Every
 * zone ends up in exactly one cluster, and a zone with no links forms a cluster of its own.
 */
package com.aspose.omr.curve;

import com.aspose.omr.budget.CancelCheck;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the zones found along scan lines into the sets that may form one symbol.
 */
public class LineGrouper {

	/**
	 * Options of the grouping and of the candidate shapes built from the groups. Lengths are in
	 * units of a zone's radius, angles in radians.
	 */
	public static class GroupingOptions {
		/**
		 * The copy constructor and copy() must list every field, so a field added here has to be
		 * added there too.
		 */
		public float lengthFactor = 1.0f;
		public float minLength = 1.0f;
		public float maxLength = 1.0f;
		public float lengthTolerance = 0.1f;
		public float ratioTolerance = 0.1f;
		public float maxDiffRatio = 0.5f;
		public float sideTolerance = 1.0f;
		public float maxAngle = (float)(0.5 * Math.PI);
		public float searchRadius = -1f;
		public float overlapFactor = 1.5f;
		public float clusterDistance = 1.5f;

		public GroupingOptions() {
		}

		public GroupingOptions(GroupingOptions source) {
			lengthFactor = source.lengthFactor;
			minLength = source.minLength;
			maxLength = source.maxLength;
			lengthTolerance = source.lengthTolerance;
			ratioTolerance = source.ratioTolerance;
			maxDiffRatio = source.maxDiffRatio;
			sideTolerance = source.sideTolerance;
			maxAngle = source.maxAngle;
			searchRadius = source.searchRadius;
			overlapFactor = source.overlapFactor;
			clusterDistance = source.clusterDistance;
		}

		public GroupingOptions copy() {
			return new GroupingOptions(this);
		}
	}

	/**
	 * Splits the zones by mark: zones of the same symbol type and pattern index form one group,
	 * in the order of their first zone.
	 */
	public static List<List<Zone>> groupMarks(List<Zone> zones) {
		Map<String, List<Zone>> groups = new LinkedHashMap<String, List<Zone>>();
		for (Zone zone : zones) {
			// Builds a string key from the type and index. Example: type "A" with index 3 gives
			// "A/3"; a null type gives "null/3".
			String key = zone.symbolType + "/" + zone.index;
			List<Zone> group = groups.get(key);
			if (group == null) {
				group = new ArrayList<Zone>();
				groups.put(key, group);
			}
			group.add(zone);
		}
		// LinkedHashMap keeps the groups in the order of their first zone.
		return new ArrayList<List<Zone>>(groups.values());
	}

	/**
	 * Clusters the zones of each mark group: two zones are linked when their centres lie within
	 * clusterDistance times the larger radius and within sideTolerance pixels (zones of one line
	 * lie on neighbouring scan lines), and their radii differ by at most maxDiffRatio of the
	 * larger one; a cluster is a connected set of links.
	 */
	public static List<List<Zone>> clusterByOptions(List<Zone> zones, GroupingOptions options, CancelCheck token) {
		List<List<Zone>> result = new ArrayList<List<Zone>>();
		for (List<Zone> group : groupMarks(zones)) {
			// Marks the zones already placed in a cluster, so each zone joins exactly one cluster
			// in its group.
			boolean[] taken = new boolean[group.size()];
			for (int i = 0; i < group.size(); i++) {
				// Checked once per possible seed, so a long group can be cancelled between
				// clusters.
				token.checkCancelled(true);
				if (taken[i]) continue;
				taken[i] = true;
				List<Zone> cluster = new ArrayList<Zone>();
				cluster.add(group.get(i));
				// Breadth-first growth: the cluster list grows while being read, so zones added
				// later still seed further links. The cost is quadratic in the group size.
				for (int k = 0; k < cluster.size(); k++) {
					Zone seed = cluster.get(k);
					for (int j = 0; j < group.size(); j++) {
						if (!taken[j] && linked(seed, group.get(j), options)) {
							taken[j] = true;
							cluster.add(group.get(j));
						}
					}
				}
				result.add(cluster);
			}
		}
		return result;
	}

	private static boolean linked(Zone a, Zone b, GroupingOptions options) {
		// Symmetric in a and b, so a link does not depend on which zone is the seed.
		float radius = Math.max(a.radius, b.radius);
		// Example: radii 4 and 6 with maxDiffRatio 0.5 differ by 2, which is within 0.5 × 6 = 3,
		// so they pass this test.
		if (Math.abs(a.radius - b.radius) > options.maxDiffRatio * radius) return false;
		double dx = a.center.getX() - b.center.getX();
		double dy = a.center.getY() - b.center.getY();
		double distance = Math.sqrt(dx * dx + dy * dy);
		// Both bounds must hold. With the defaults, radius 6 allows 1.5 × 6 = 9, but sideTolerance
		// 1.0 limits the distance to 1, so a distance of 1.2 fails.
		return distance <= options.sideTolerance && distance <= options.clusterDistance * radius;
	}
}
