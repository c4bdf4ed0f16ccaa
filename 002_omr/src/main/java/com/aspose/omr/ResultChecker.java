/*
 * Forwards values to StringTables.halveMaskA and results to halveMaskB; this class does nothing
 * else with them.
 */
package com.aspose.omr;

/**
 * Counts extracted values and page results against the evaluation limits: each call halves its
 * counter in StringTables, which LicenseCheck reads.
 */
class ResultChecker {
    static void checkValue(Object value) {
        StringTables.halveMaskA(value);
    }

    static void checkResult(Object result) {
        StringTables.halveMaskB(result);
    }
}
