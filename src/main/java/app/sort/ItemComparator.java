package app.sort;

import model.ReminderItem;

import java.util.Comparator;

/**
 * Orders list rows by time: kinds 1 (recurring, time of day) and 3 (one-time) soonest first, kind
 * 2 (log) newest first.
 */
public final class ItemComparator implements Comparator<ReminderItem> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(ReminderItem a, ReminderItem b) {
        return kind == 2 ? Long.compare(b.time, a.time) : Long.compare(a.time, b.time);
    }
}
