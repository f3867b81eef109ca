package model;

import app.remindme.util.SoundPlayer;

/**
 * One row of the reminder list: two text lines, the reminder id and time, its icon and card color
 * (0 = use the adapter palette), and the player of the expanded row.
 */
public final class ReminderItem {
    public final String title;
    public final String typeLabel;
    public final String id;
    public final long time;
    public final int iconRes;
    public final int color;
    public final boolean invertIcon;
    public boolean expanded;
    public SoundPlayer player;

    public ReminderItem(String title, String typeLabel, String id, long time, int iconRes, int color, boolean invertIcon) {
        this.title = title;
        this.typeLabel = typeLabel;
        this.id = id;
        this.time = time;
        this.iconRes = iconRes;
        this.color = color;
        this.invertIcon = invertIcon;
    }

    /**
     * Stops and drops the row's player, if it has one.
     */
    public final void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
