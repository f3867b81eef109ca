package model;

/**
 * One settings row. kind picks the row's action (0 ringtone, 1 snooze, 2 repeat missed, 3 repeat
 * declined, 4 store page, 5 website, 7 purchase, 8 speaker, 9 voice mode); summary is the second
 * line, rewritten when a choice is picked.
 */
public final class ChoiceHolder {
    public final int iconRes;
    public final int kind;
    public final String title;
    public String summary;

    public ChoiceHolder(int iconRes, int kind, String title, String summary) {
        this.iconRes = iconRes;
        this.kind = kind;
        this.title = title;
        this.summary = summary;
    }
}
