/*
 * Contract exposing one double value and evaluating a double argument.
 */
package com.aspose.omr.filter3;

public interface Curve
{
    double getValue();
    
    double evaluate(final double x);
}
