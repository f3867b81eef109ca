// Stand-in for Material's ShapeAppearanceModel.
package shape;

public final class ShapeAppearance {
}
