package com.aspose.omr.reflection;

/**
 * Filters the members found by a member search.
 */
public interface AsyncBooleanCall {

    /**
     * Whether the member (a type, field, property, event, method or constructor) is kept for the
     * filter criteria.
     */
    boolean evaluate(Object member, Object filterCriteria);
}
