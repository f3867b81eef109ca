// Stand-in for androidx ViewDragHelper: this stand-in never starts a settle, so there is none to continue.
package widget;

public class DragHelper {
    public boolean continueSettling() {
        return false;
    }
}
