/*
 * Represents one SVG transform, identity, translation, rotation or scale, as an immutable value
 * built only through static factories, which turn no-op inputs into identity. toSvg renders the
 * value as an SVG transform function with numbers rounded to three decimals. It throws for
 * identity, so callers must check isIdentity first.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.StringHelper;

public class SvgTransform {
  /**
   * Registers the four kind numbers with EnumBase under names; the kind field holds one of them.
   */
  private final static class TransformKind extends EnumBase {
    public static final int IDENTITY = 0;
    public static final int TRANSLATE = 1;
    public static final int ROTATE = 2;
    public static final int SCALE = 3;
    static {
      EnumBase.register(new EnumBase.EnumBuilder(TransformKind.class, Integer.class) {
        {
          add("Identity", IDENTITY);
          add("Translate", TRANSLATE);
          add("Rotate", ROTATE);
          add("Scale", SCALE);
        }
      });
    }
  }

  private final int kind;
  /**
   * angle is used only by ROTATE; x and y hold the centre for ROTATE, the factors for SCALE and
   * the offsets for TRANSLATE.
   */
  private final float angle;
  private final float x;
  private final float y;

  private SvgTransform(int kind, float angle, float x, float y) {
    this.kind = kind;
    this.angle = angle;
    this.x = x;
    this.y = y;
  }

  public static SvgTransform identity() {
    return new SvgTransform(TransformKind.IDENTITY, 0, 0, 0);
  }

  public static SvgTransform rotation(float angle, float x, float y) {
    // Java's % keeps the sign of the dividend, so -90 gives -90, which becomes 270 after adding
    // 360, while 720 gives 0 and yields identity.
    float z = angle % 360;
    if (z < 0)
      z += 360;
    if (z == 0)
      return identity();
    return new SvgTransform(TransformKind.ROTATE, z, x, y);
  }

  public static SvgTransform scaling(float x, float y) {
    if (x == 1 && y == 1)
      return identity();
    return new SvgTransform(TransformKind.SCALE, 0, x, y);
  }

  public static SvgTransform translation(float x, float y) {
    if (x == 0 && y == 0)
      return identity();
    return new SvgTransform(TransformKind.TRANSLATE, 0, x, y);
  }

  public String toSvg() {
    if (isIdentity()) {
      // Throws InvalidOperationException.
      throw new InvalidOperationException("Can't create SVG text. Tranform is identity");
    }
    switch (kind) {
      case TransformKind.ROTATE:
        // Centre coordinates are omitted only when both are zero, giving rotate(a); when only y is
        // zero, both coordinates are still written.
        if (this.y == 0)
          return this.x == 0 ? StringHelper.format("rotate({0})", new Object[] {SvgNumbers.formatDouble(this.angle)})
                  : StringHelper.format("rotate({0}, {1}, {2})", new Object[] {SvgNumbers.formatDouble(this.angle), SvgNumbers.formatDouble(this.x), SvgNumbers.formatDouble(this.y)});
        return StringHelper.format("rotate({0}, {1}, {2})", new Object[] {SvgNumbers.formatDouble(this.angle),
                SvgNumbers.formatDouble(this.x),
                SvgNumbers.formatDouble(this.y)});
      case TransformKind.SCALE:
        return StringHelper.format("scale({0}, {1})", new Object[] {SvgNumbers.formatDouble(this.x), SvgNumbers.formatDouble(this.y)});
      case TransformKind.TRANSLATE:
        return StringHelper.format("translate({0}, {1})", new Object[] {SvgNumbers.formatDouble(this.x), SvgNumbers.formatDouble(this.y)});
      // Values from the factories never reach this case, because identity throws above and the
      // other three kinds each have a case.
      default:
        return null;
    }
  }

  public boolean isIdentity() {
    // Also reports identity when angle, x and y are all zero, so scaling(0, 0) counts as identity
    // and toSvg throws for it.
    return this.kind == TransformKind.IDENTITY || (this.angle == 0 && this.x == 0 && this.y == 0);
  }
}
