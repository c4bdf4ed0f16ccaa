/*
 * Base for comparisons of two operands as numbers; subclasses supply compare(a, b).
 * evaluateBoolean first resolves each side's result type: type 5 sides are evaluated to learn
 * their real type, and 4 is treated as 1. Without a type 3 side both are compared as numbers.
 * Otherwise the type 3 side is walked as a node set, and the result is true as soon as any node's
 * numeric value satisfies the comparison.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Double;

abstract class NumericComparison extends BinaryExpression
{
  public NumericComparison(Expression a, Expression b)
  {
    super(a, b);
  }

  public boolean matches()
  {
    // Folds the comparison only when isConstant holds; otherwise reports false.
    return isConstant() ? compare(left.getConstantNumber(), right.getConstantNumber()) : false;
  }


  public abstract boolean compare(double a, double b);

  public boolean evaluateBoolean(NodeIterator source)
  {
    int mode0 = left.getResultType(source);
    int mode1 = right.getResultType(source);
    if (mode0 == 5)
    {
      mode0 = resultTypeOf(left.evaluate(source));
    }
    if (mode1 == 5)
    {
      mode1 = resultTypeOf(right.evaluate(source));
    }
    if (mode0 == 4)
    {
      mode0 = 1;
    }
    if (mode1 == 4)
    {
      mode1 = 1;
    }
    if (!(mode0 == 3 || mode1 == 3))
    {
      return compare(left.evaluateNumber(source), right.evaluateNumber(source));
    }
    boolean swapped = false;
    Expression iterp;
    Expression other;
    // Puts the type 3 side in iterp, and swapped records that it was the right operand so
    // compareSwapped keeps the original order. Example: left is 3 and right is a set with values 1
    // and 4, so compare(3, 1) is tried and then compare(3, 4).
    if (mode0 != 3)
    {
      iterp = right;
      other = left;
      swapped = true;
      mode1 = mode0;
    }
    else
    {
      iterp = left;
      other = right;
    }
    if (mode1 == 2)
    {
      // With a type 2 other side, both sides are evaluated as booleans and compared after
      // conversion to double.
      final boolean bvi = iterp.evaluateBoolean(source);
      final boolean bvo = other.evaluateBoolean(source);
      return compareSwapped(Convert.toDouble(Boolean.valueOf(bvi)), Convert.toDouble(Boolean.valueOf(bvo)), swapped);
    }
    NodeIterator iter = iterp.evaluateNodeSet(source);
    if (mode1 == 0 || mode1 == 1)
    {
      // if the other mode is scalar, ...
      double value = other.evaluateNumber(source);
      while (iter.moveNext())
      {
        if (compareSwapped(ValueConverter.toNumber(iter.getCurrent().getValue()), value, swapped))
        {
          return true;
        }
      }
    }
    else if (mode1 == 3)
    {
      // ... if two iterators...
      NodeIterator achiever = other.evaluateNodeSet(source);
      // Both sides are type 3 here with left in iter, so compare(leftValue, rightValue) keeps the
      // operand order; every pair is tried until one matches.
      NamespaceSet achieved = new NamespaceSet();
      while (iter.moveNext())
      {
        achieved.add(_Double.valueOf(ValueConverter.toNumber(iter.getCurrent().getValue())));
      }
      while (achiever.moveNext())
      {
        double value = ValueConverter.toNumber(achiever.getCurrent().getValue());
        for (int index = 0; index < achieved.size(); index++)
        {
          if (compare(((Double) achieved.get(index)).doubleValue(), value))
          {
            return true;
          }
        }
      }
    }
    return false;
  }

  public boolean compareSwapped(double a, double b, boolean swapped)
  {
    if (swapped)
    {
      return this.compare(b, a);
    }
    return this.compare(a, b);
  }
}
