package model;

/**
 * One weekday or month-day chip of the repeating schedule. Only a selectable chip reacts to taps;
 * each starts unselected.
 */
public final class ChoiceItem {
    public final String text;
    public final boolean selectable;
    public boolean selected = false;

    public ChoiceItem(String text, boolean selectable) {
        this.text = text;
        this.selectable = selectable;
    }
}
