/*
 * Composite lookup key built from a depth, an index, an int array and a Pen kind. equals compares
 * the arrays element by element and the kinds by equals, and hashCode mixes the same four values,
 * so two keys built separately with equal contents match.
 */
package com.aspose.omr.header;

public final class LookupKey {

  int depth;
  int index;
  int[] parts;
  Pen kind;

  public static final LookupKey DEFAULT = new LookupKey();

  static {
    DEFAULT.kind = Pen.DEFAULT;
    DEFAULT.depth = 5;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null || !(obj instanceof LookupKey)) {
      return false;
    }

    LookupKey other = (LookupKey) obj;

    if (depth != other.depth || index != other.index) {
      return false;
    }

    // Two null arrays count as equal, while a null array never equals a non-null one.
    if (parts != other.parts) {
      if (parts == null || other.parts == null || parts.length != other.parts.length) {
        return false;
      }

      for (int i = 0; i < parts.length; i++) {
        if (parts[i] != other.parts[i]) {
          return false;
        }
      }
    }

    if (kind != other.kind) {
      if (kind == null || other.kind == null) {
        return false;
      }

      if (!kind.equals(other.kind)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    // For DEFAULT this gives 11 * 5 + 0 = 55 before the kind's hash is mixed in.
    int v = 11 * depth + 17 * index;

    if (parts != null) {
      for (int i = 0; i < parts.length; i++) {
        v = 31 * v + parts[i];
      }
    }

    if (kind != null) {
      v = 47 * v + kind.hashCode();
    }

    return v;
  }

  //<editor-fold defaultstate="collapsed" desc="Getters and setters">
  public void setDepth(int depth) {
    this.depth = depth;
  }

  public int getDepth() {
    return depth;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  public void setParts(int[] parts) {
    this.parts = parts;
  }

  public int[] getParts() {
    return parts;
  }

  public void setKind(Pen pen) {
    this.kind = pen;
  }

  public Pen getKind() {
    return kind;
  }
  private Pen pendingKind;
  //</editor-fold>
}
