/*
 * Holds one subscription's id, name and results. results starts as an empty ResultCollection, so
 * getResults returns null only after setResults(null).
 */
package com.aspose.omr;

public class Subscription {
    public ResultCollection getResults() {
        return this.results;
    }

    public void setResults(ResultCollection results) {
        this.results = results;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private long id;
    private String name;
    private ResultCollection results = new ResultCollection();
}
