/*
 * Touch listener with two roles chosen by kind. One toggles a dropdown end icon when a finger
 * lifts. The other lets the user drag a reminder card vertically and acts on the drag direction on
 * release. The card gesture keeps its start positions and down time in fields on the activity
 * between events, so events must arrive as down, then moves, then up.
 */
package app.reminder.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import obvevio.apps.remindme.ReceivedReminderActivity;
import obvevio.apps.remindme.service.ReminderService;

/**
 * Thin {@link View.OnTouchListener} that forwards to a stored target, chosen by {@code kind}.
 */
public final class TouchDispatcher implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    public TouchDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                DropdownEndIcon dropdownEndIcon = (DropdownEndIcon) target;
                // Action 1 is ACTION_UP. A lift more than 300 ms after the previous one, or after
                // the clock has gone backwards, resets dropdownOpen before toggling. Within 300
                // ms, the true value left by the last tap is still set when toggleDropdown runs.
                if (event.getAction() == 1) {
                    long timeDelta = System.currentTimeMillis() - dropdownEndIcon.lastTouchTime;
                    if (timeDelta < 0 || timeDelta > 300) {
                        dropdownEndIcon.dropdownOpen = false;
                    }
                    dropdownEndIcon.toggleDropdown();
                    dropdownEndIcon.dropdownOpen = true;
                    dropdownEndIcon.lastTouchTime = System.currentTimeMillis();
                    break;
                }
                break;
            default:
                ReceivedReminderActivity receivedReminderActivity = (ReceivedReminderActivity) target;
                int i = ReceivedReminderActivity.DEFAULT_STATE;
                receivedReminderActivity.getClass();
                float touchY = event.getY();
                switch (event.getAction()) {
                    case 0:
                        // ACTION_DOWN puts the card's Y into touchStartY and the finger's Y,
                        // relative to the touched view, into touchStartX.
                        receivedReminderActivity.touchStartY = receivedReminderActivity.slideCard.getY();
                        receivedReminderActivity.touchStartX = touchY;
                        receivedReminderActivity.touchDownTime = System.currentTimeMillis();
                        break;
                    case 1:
                        float diff = receivedReminderActivity.slideCard.getY() - receivedReminderActivity.touchStartY;
                        long timeDeltaFlag = System.currentTimeMillis() - receivedReminderActivity.touchDownTime;
                        // A release within 25 ms snaps the card back to its starting Y. A longer
                        // drag downward (positive diff) starts the reminder service in the
                        // foreground with its stop action and this reminder's id, time and type. A
                        // longer drag upward calls acceptReminder, and no movement does nothing.
                        if (timeDeltaFlag > 25.0f) {
                            if (diff > 0.0f) {
                                Intent intent = new Intent(receivedReminderActivity, ReminderService.class);
                                intent.setAction("obvevio.apps.remindme.fgs.stop");
                                intent.putExtra("reminder_id", receivedReminderActivity.reminderId);
                                intent.putExtra("reminder_millis", receivedReminderActivity.reminderMillis);
                                intent.putExtra("reminder_type", receivedReminderActivity.reminderType);
                                receivedReminderActivity.startForegroundService(intent);
                                break;
                            } else if (diff < 0.0f) {
                                receivedReminderActivity.acceptReminder();
                                break;
                            }
                        } else {
                            receivedReminderActivity.slideCard.setY(receivedReminderActivity.touchStartY);
                            break;
                        }
                        break;
                    case 2:
                        View view = receivedReminderActivity.slideCard;
                        // ACTION_MOVE shifts the card by the finger's offset from its down point.
                        // For example, with the card at 100 and the finger down at 40, a move to
                        // 70 puts the card at 130.
                        view.setY((view.getY() + touchY) - receivedReminderActivity.touchStartX);
                        break;
                }
                // Card events are always consumed, while the dropdown kind returns false, so the
                // view's own touch handling still runs.
                return true;
        }
        return false;
    }
}
