/*
 * Holds a ReminderService together with an int index, both fixed at construction.
 */
package lorrerix;

import obvevio.apps.remindme.service.ReminderService;

public final class PlaybackCallback {

    public final int index;
    public final ReminderService service;

    public PlaybackCallback(ReminderService service, int index) {
        this.index = index;
        this.service = service;
    }
}
