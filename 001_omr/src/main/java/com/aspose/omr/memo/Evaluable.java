package com.aspose.omr.memo;

/**
 * <p>
 * This class helps to dynamically generate functional values of some parameters. 
 * A good example is the cosinus table used in DCT, where each table cell value depends
 * on position but doesn't change for the current DCT size.
 * </p><p>
 * You need to define the calculating of such value by overriding
 * this class and implementing its "Evaluate" abstract method, inside which you
 * can perform a dynamic calculations. 
 * </p><p><i>
 * An important thing is that "Evaluate" should not use on external objects
 * as dependency to the state of caller or storage. This tactic gives an advantage: 
 * The objects inherited from EVALUABLE can be safely cached!
 * </i></p>
 */
public abstract class Evaluable {

	/**
	 * Method to be overridden. It should generate the value on demand.
	 * @return Calculated value.
	 */
	public abstract Double Evaluate();
}
