/*
 * Holds intermediate outputs of a detection run: two sets of direction maps, two lists of line
 * candidates and a list of cells, with plain getters and setters.
 */
package com.aspose.omr.lines2;

import java.util.ArrayList;
import java.util.List;

class Result {
    private DirectionMaps featureMap;
    private GradientMaps lineGroup;
    private List<LineCandidate> lines;
    private List<LineCandidate> segments;
    private List<Component> cells;

    /**
     * The three lists start empty so callers can append with addAll without null checks; the two
     * maps stay null until set.
     */
    public Result() {
        this.setLines(new ArrayList());
        this.setSegments(new ArrayList());
        this.setCells(new ArrayList());
    }

    public DirectionMaps getFeatureMap() {
        return this.featureMap;
    }

    public void setFeatureMap(DirectionMaps featureMap) {
        this.featureMap = featureMap;
    }

    public GradientMaps getLineGroup() {
        return this.lineGroup;
    }

    public void setLineGroup(GradientMaps lineGroup) {
        this.lineGroup = lineGroup;
    }

    public List<LineCandidate> getLines() {
        return this.lines;
    }

    public void setLines(List<LineCandidate> lines) {
        this.lines = lines;
    }

    public List<LineCandidate> getSegments() {
        return this.segments;
    }

    public void setSegments(List<LineCandidate> segments) {
        this.segments = segments;
    }

    public List<Component> getCells() {
        return this.cells;
    }

    public void setCells(List<Component> cells) {
        this.cells = cells;
    }
}
