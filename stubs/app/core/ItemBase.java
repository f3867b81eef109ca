// Stand-in for a library base class (ItemBaseA..E extend it; nothing uses them).
package app.core;

public abstract class ItemBase {
}
