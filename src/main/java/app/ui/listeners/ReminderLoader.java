/*
 * Builds MainActivity's reminder lists from shared preferences in the thread that calls run, then
 * hands the result to a Handler. Kind 0 lists one-time schedules with a relative-time label. Kind
 * 1 lists recurring schedules with a day description. Kind 2 lists log entries from missedPrefs,
 * each with a title, icon and color chosen by its status. Any other kind only counts schedules to
 * choose which dialog MainUiUpdater shows. Each list is sorted with an ItemComparator and posted
 * as a ListUpdater, so adapter changes happen on the Handler's thread.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.os.Handler;

import model.ReminderItem;
import app.sort.ItemComparator;

import obvevio.apps.remindme.MainActivity;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public final class ReminderLoader implements Runnable {

    private final MainActivity activity;
    private final Handler handler;
    private final int kind;

    public ReminderLoader(final MainActivity activity, final Handler handler, final int kind) {
        this.activity = activity;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final MainActivity activity = this.activity;
        final Handler handler = this.handler;

        switch (this.kind) {
            case 0:
            {
                final LinkedList<ReminderItem> items = new LinkedList<>();

                final Map<String, ?> all = activity.schedulesPrefs.getAll();
                if (all != null && !all.isEmpty()) {
                    // Only keys without an underscore are entries; their attributes sit under
                    // derived keys such as key + "_type", "_pattern", "_at" and "_t", which the
                    // underscore test skips.
                    for (final String key : all.keySet()) {
                        if (key.contains("_")) continue;
                        // A missing _type counts as 0, so an untyped entry shows as one-time; a
                        // stored type that isn't a Long throws ClassCastException.
                        final long type = all.containsKey(key + "_type") ? (Long) all.get(key + "_type") : 0;
                        if (type != 0) continue;
                        final long time = (Long) all.get(key);
                        // diff is whole seconds until the reminder, truncated toward zero, so a
                        // reminder up to 999 ms overdue gives 0 and takes the first non-negative
                        // bucket instead of the overdue string.
                        final long diff = (time - System.currentTimeMillis()) / 1000L;
                        // Buckets by diff: 5,400 s is under 7,200 and gets a fixed string; 10,800
                        // s falls under a day and passes diff/3600 = 3; 259,200 s passes 3 whole
                        // days; 8,000,000 s passes 8,000,000/2,592,000 = 3 thirty-day periods.
                        final String bwf = (diff < 0) ? activity.getString(2131820817)
                                : (diff < 600) ? activity.getString(2131820654)
                                : (diff < 1800) ? activity.getString(2131820656)
                                : (diff < 3600) ? activity.getString(2131820655)
                                : (diff < (3600 * 2)) ? activity.getString(2131820787)
                                : (diff < (3600 * 24)) ? activity.getString(2131820793, String.valueOf((diff / 3600)))
                                : (diff < (3600 * 24 * 2)) ? activity.getString(2131820786)
                                : (diff < (3600 * 24 * 30)) ? activity.getString(2131820792, String.valueOf((diff / (3600 * 24))))
                                : (diff < (3600 * 24 * 30 * 2)) ? activity.getString(2131820788)
                                : activity.getString(2131820794, String.valueOf((diff / (3600 * 24 * 30))));

                        final ReminderItem item = new ReminderItem(activity.dateFormat.format(new Date(time)), bwf, key, time, 2131165399, Color.TRANSPARENT, false);
                        items.add(item);
                    }
                }

                // The order comes from ItemComparator(3), while kinds 1 and 2 use 1 and 2; the
                // ListUpdater kind posted with each list does not change what it does.
                Collections.sort(items, new ItemComparator(3));
                handler.post(new ListUpdater(activity, items, 2));
            }
            break;
            case 1:
            {
                final LinkedList<ReminderItem> items = new LinkedList<>();

                final Map<String, ?> all = activity.schedulesPrefs.getAll();
                if (all != null && !all.isEmpty()) {
                    for (final String key : all.keySet()) {
                        if (key.contains("_")) continue;
                        // Recurring entries are type 1, and each must also have a Long _pattern
                        // and a string set _at: a missing _pattern throws NullPointerException
                        // when unboxed, and a missing _at throws it at toArray.
                        final long type = all.containsKey(key + "_type") ? (Long) all.get(key + "_type") : 0;
                        if (type != 1) continue;
                        final long time = (Long) all.get(key);
                        final long pattern = (Long) all.get(key + "_pattern");
                        final Set<String> daysSet = (Set<String>) all.get(key + "_at");
                        // A Set has no defined order, so the days are listed in the set's
                        // iteration order, not in weekday or calendar order.
                        final Object[] days = daysSet.toArray();

                        // The stored value is the local time of day in milliseconds after
                        // midnight, so read at offset UTC it gives that clock time unshifted.
                        // Milliseconds are dropped.
                        final LocalDateTime localDateTime = LocalDateTime.ofEpochSecond(time / 1000, 0, ZoneOffset.UTC);
                        final Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(time);
                        String aTime = "At " + localDateTime.format(activity.timeFormatter);

                        String description = "";
                        if (pattern == 0) {
                            // Seven entries give one fixed string instead of a list. Otherwise
                            // each entry must be "0" to "6", mapped Monday to Sunday, so {"0",
                            // "4"} gives "Monday, Friday" in set order; any other entry throws
                            // NumberFormatException or ArrayIndexOutOfBoundsException.
                            if (days.length == 7) {
                                description = activity.getString(2131820636);
                            } else {
                                final String[] weeks = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
                                final StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < days.length; i++) {
                                    final String val = weeks[Integer.parseInt((String) days[i])];
                                    builder.append(val);
                                    if (i < days.length - 1) {
                                        builder.append(", ");
                                    }
                                }
                                description = activity.getString(2131820637, builder.toString());
                            }
                        } else if (pattern == 1) {
                            // Indices are 0-based, so "0" gives "1st" and "30" gives "31st".
                            final String[] months = {"1st", "2nd", "3rd", "4th", "5th", "6th", "7th", "8th", "9th", "10th", "11th", "12th", "13th", "14th", "15th", "16th", "17th", "18th", "19th", "20th", "21st", "22nd", "23rd", "24th", "25th", "26th", "27th", "28th", "29th", "30th", "31st"};
                            final StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < days.length; i++) {
                                final String val = months[Integer.parseInt((String) days[i])];
                                builder.append(val);
                                if (i < days.length - 1) {
                                    builder.append(", ");
                                }
                            }
                            // The month-day list is wrapped in its own format string, then in the
                            // same outer string the weekday list uses; a pattern other than 0 or 1
                            // leaves the description empty.
                            description = activity.getString(2131820637, activity.getString(2131820856, builder.toString()));
                        }

                        daysSet.toString();
                        final ReminderItem item = new ReminderItem(aTime, description, key, time, 2131165399, Color.TRANSPARENT, false);
                        items.add(item);
                    }
                }

                Collections.sort(items, new ItemComparator(1));
                handler.post(new ListUpdater(activity, items, 0));
            }
            break;
            case 2:
            {
                final LinkedList<ReminderItem> items = new LinkedList<>();
                // Each base key's status picks the title, icon, color and last flag, which is true
                // for 1 and 0 and false for -1 and -2.
                final Map<String, ?> all = activity.missedPrefs.getAll();
                if (all != null && !all.isEmpty()) {
                    for (final String key : all.keySet()) {
                        if (key.contains("_")) continue;
                        // Any other status, including the Long.MIN_VALUE default, adds nothing; a
                        // missing _t timestamp falls back to -1 and is formatted as that instant.
                        final long status = activity.missedPrefs.getLong(key, Long.MIN_VALUE);
                        final long timestamp = activity.missedPrefs.getLong(key + "_t", -1);
                        if (status == 1) {
                            final ReminderItem item = new ReminderItem(activity.getString(2131820573), activity.dateFormat.format(new Date(timestamp)), key, timestamp, 2131165367, activity.getColor(2131034231), true);
                            items.add(item);
                        } else if (status == 0) {
                            final ReminderItem item = new ReminderItem(activity.getString(2131820628), activity.dateFormat.format(new Date(timestamp)), key, timestamp, 2131165365, activity.getColor(2131034932), true);
                            items.add(item);
                        } else if (status == -1) {
                            final ReminderItem item = new ReminderItem(activity.getString(2131820699), activity.dateFormat.format(new Date(timestamp)), key, timestamp, 2131165381, activity.getColor(2131034914), false);
                            items.add(item);
                        } else if (status == -2) {
                            final ReminderItem item = new ReminderItem(activity.getString(2131820641), activity.dateFormat.format(new Date(timestamp)), key, timestamp, 2131165369, activity.getColor(2131034152), false);
                            items.add(item);
                        }
                    }
                }

                Collections.sort(items, new ItemComparator(2));
                handler.post(new ListUpdater(activity, items, 1));
            }
            break;
            default:
            {
                // Counts base keys of every type, one-time and recurring alike, so 4 entries post
                // MainUiUpdater kind 2 while 5 or more post kind 1.
                int schedules = 0;

                final Map<String, ?> all = activity.schedulesPrefs.getAll();
                if (all != null && !all.isEmpty()) {
                    for (final String key : all.keySet()) {
                        if (key.contains("_")) continue;
                        schedules++;
                    }
                }

                if (schedules >= 5) {
                    handler.post(new MainUiUpdater(activity, 1));
                } else {
                    handler.post(new MainUiUpdater(activity, 2));
                }
            }
        }
    }
}
