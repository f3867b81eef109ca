/*
 * Routes view clicks to actions that depend on kind, applied to the stored target. The actions are
 * clearing a text field, toggling a dropdown, switching a password field between masked and plain
 * text, opening the dialog or external page for a tapped settings row, and flipping the selection
 * of a choice row in a recording dialog. Each kind casts target to a specific type, so the kind
 * passed at construction must match the object given with it, or the cast throws. The settings
 * branch reads the row's setting from the activity's adapter list by adapter position. It then
 * builds a single-choice dialog whose preselected item mostly comes from stored preferences.
 */
package app.reminder.ui;

import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.ui.adapter.ChoiceAdapter;
import app.ui.adapter.ChoiceViewHolder;
import app.ui.adapter.SettingViewHolder;
import alert.DialogParams;
import obvevio.apps.remindme.SettingsActivity;
import dialog.DialogBuilder;
import app.ui.listeners.RingtoneChoiceListener;
import app.ui.listeners.SettingsCancelListener;
import app.ui.listeners.SettingsChoiceListener;
import app.ui.listeners.SettingsDialogListener;
import model.ChoiceHolder;
import model.ChoiceItem;
import app.notification.ReminderNotifications;
import app.ui.reminder.ProgressTextUpdater;
import app.ui.reminder.RecordingDialog;
import app.reminder.AppServices;

import java.util.LinkedList;

/**
 * Thin {@link View.OnClickListener} that forwards to a stored target, chosen by {@code kind}.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick and fixes which type target must be.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ClearTextEndIcon clearTextEndIcon = (ClearTextEndIcon) target;
                EditText editText = clearTextEndIcon.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // updateState runs whenever a field is attached, even if getText returned
                    // null.
                    clearTextEndIcon.updateState();
                    break;
                }
                break;
            case 1:
                ((DropdownEndIcon) target).toggleDropdown();
                break;
            case 2:
                PasswordEndIcon passwordEndIcon = (PasswordEndIcon) target;
                EditText passwordEditText = passwordEndIcon.editText;
                if (passwordEditText != null) {
                    // The caret position is read before the transformation method changes so it
                    // can be restored afterwards. getSelectionEnd gives -1 when there is no
                    // selection, and the check below skips that case.
                    int selection = passwordEditText.getSelectionEnd();
                    EditText editText2 = passwordEndIcon.editText;
                    // A masked field becomes plain text when the method is removed; any other
                    // state, including no method at all, becomes masked.
                    if (editText2 != null && (editText2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordEndIcon.editText.setTransformationMethod(null);
                    } else {
                        passwordEndIcon.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selection >= 0) {
                        passwordEndIcon.editText.setSelection(selection);
                    }
                    passwordEndIcon.updateState();
                    break;
                }
                break;
            case 3:
                SettingViewHolder settingViewHolder = (SettingViewHolder) target;
                app.ui.adapter.SettingAdapter host = settingViewHolder.adapter;
                // The adapter position indexes the activity's settings list, and the row's kind
                // picks which dialog or action follows.
                int position = settingViewHolder.getAdapterPosition();
                SettingsActivity activity = (SettingsActivity) host.activity;
                ChoiceHolder setting = (ChoiceHolder) activity.settingsAdapter.settings.get(position);
                int choiceType = setting.kind;
                if (choiceType == 0) {
                    // The cursor is walked once, collecting each row's title (column 1) and its
                    // URI at the same index. This keeps the two lists aligned, so the choice
                    // listener can map a picked index back to a URI.
                    RingtoneManager ringtoneManager = new RingtoneManager(activity.getApplicationContext());
                    Cursor cursor = ringtoneManager.getCursor();
                    LinkedList<String> ringtoneNames = new LinkedList<>();
                    LinkedList<Uri> ringtonesUri = new LinkedList<>();
                    while (cursor.moveToNext()) {
                        ringtoneNames.add(cursor.getString(1));
                        ringtonesUri.add(ringtoneManager.getRingtoneUri(cursor.getPosition()));
                    }
                    CharSequence[] items = new CharSequence[ringtoneNames.size()];
                    ringtoneNames.toArray(items);
                    DialogBuilder builder = new DialogBuilder(activity);
                    DialogParams params = (DialogParams) builder.params;
                    params.title = activity.getString(2131820818);
                    // Preselection here comes from activity.ringtoneIndex, not from preferences as
                    // in the other dialogs.
                    builder.setSingleChoiceItems(items, activity.ringtoneIndex, new RingtoneChoiceListener(activity, ringtonesUri, setting, ringtoneNames));
                    // The negative-button and cancel listener kinds differ from the setting kind
                    // (here 1 and 2 for setting 0). Keep each branch's listener kinds matched when
                    // adding or changing a setting.
                    builder.setNegativeButton(activity.getString(2131820784), new SettingsDialogListener(activity, position, 1));
                    params.onCancelListener = new SettingsCancelListener(activity, position, 2);
                    builder.show();
                    break;
                } else if (choiceType == 1) {
                    DialogBuilder builder = new DialogBuilder(activity);
                    DialogParams params = (DialogParams) builder.params;
                    params.title = activity.getString(2131820849);
                    // The stored int is used directly as the checked index into
                    // reminderDelayLabels, defaulting to 1 when snooze_duration is absent, so the
                    // label array and the stored values must stay in step.
                    builder.setSingleChoiceItems(ReminderNotifications.reminderDelayLabels, activity.getApplicationContext().getSharedPreferences("settings", 0).getInt("snooze_duration", 1), new SettingsChoiceListener(activity, setting, 1));
                    builder.setNegativeButton(activity.getString(2131820784), new SettingsDialogListener(activity, position, 2));
                    params.onCancelListener = new SettingsCancelListener(activity, position, 3);
                    builder.show();
                    break;
                } else if (choiceType == 2) {
                    DialogBuilder builder = new DialogBuilder(activity);
                    DialogParams params = (DialogParams) builder.params;
                    params.title = activity.getString(2131820824);
                    // Same pattern: repeat_missed defaults to index 2 in snoozeCountLabels.
                    builder.setSingleChoiceItems(ReminderNotifications.snoozeCountLabels, activity.getApplicationContext().getSharedPreferences("settings", 0).getInt("repeat_missed", 2), new SettingsChoiceListener(activity, setting, 2));
                    builder.setNegativeButton(activity.getString(2131820784), new SettingsDialogListener(activity, position, 3));
                    params.onCancelListener = new SettingsCancelListener(activity, position, 4);
                    builder.show();
                    break;
                } else if (choiceType == 3) {
                    DialogBuilder builder = new DialogBuilder(activity);
                    DialogParams params = (DialogParams) builder.params;
                    params.title = activity.getString(2131820823);
                    // repeat_declined defaults to index 1 in repeatLabels.
                    builder.setSingleChoiceItems(ReminderNotifications.repeatLabels, activity.getApplicationContext().getSharedPreferences("settings", 0).getInt("repeat_declined", 1), new SettingsChoiceListener(activity, setting, 3));
                    builder.setNegativeButton(activity.getString(2131820784), new SettingsDialogListener(activity, position, 4));
                    params.onCancelListener = new SettingsCancelListener(activity, position, 5);
                    builder.show();
                    break;
                } else if (choiceType == 4) {
                    // Opens a market details view for this app's own package name.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                    break;
                } else if (choiceType == 5) {
                    // Opens a fixed web page in whichever app handles the VIEW action.
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse("https://vendor.example/apps/remind-me/"));
                    activity.startActivity(intent2);
                    break;
                } else if (choiceType == 7) {
                    // Delegates to the purchases object from AppServices, which shows its purchase
                    // dialog over this activity.
                    AppServices.getPurchases(activity.getApplicationContext()).showPurchaseDialog(activity);
                    break;
                } else if (choiceType == 8) {
                    DialogBuilder builder = new DialogBuilder(activity);
                    DialogParams params = (DialogParams) builder.params;
                    // The speaker preference is a boolean rather than an index. An absent key
                    // counts as true, which preselects item 0, and the choice listener kind here
                    // is 4.
                    params.title = activity.getString(2131820819);
                    // Choice 0 is speaker on, 1 is speaker off.
                    builder.setSingleChoiceItems(ReminderNotifications.speakerLabels, activity.getApplicationContext().getSharedPreferences("settings", 0).getBoolean("default_speaker_on", true) ? 0 : 1, new SettingsChoiceListener(activity, setting, 4));
                    builder.setNegativeButton(activity.getString(2131820784), new SettingsDialogListener(activity, position, 5));
                    params.onCancelListener = new SettingsCancelListener(activity, position, 0);
                    builder.show();
                    break;
                } else if (choiceType == 9) {
                    DialogBuilder builder = new DialogBuilder(activity);
                    DialogParams params = (DialogParams) builder.params;
                    params.title = activity.getString(2131820820);
                    // voice_style is stored as an index into voiceModeLabels and defaults to 0.
                    // The choice and negative-button listeners use kind 0 here, and the cancel
                    // listener uses kind 1.
                    builder.setSingleChoiceItems(ReminderNotifications.voiceModeLabels, activity.getApplicationContext().getSharedPreferences("settings", 0).getInt("voice_style", 0), new SettingsChoiceListener(activity, setting, 0));
                    builder.setNegativeButton(activity.getString(2131820784), new SettingsDialogListener(activity, position, 0));
                    params.onCancelListener = new SettingsCancelListener(activity, position, 1);
                    builder.show();
                    break;
                }
                // Setting kind 6, and any kind outside 0–9, reaches here with no action.
                break;
            case 4:
                ChoiceViewHolder choiceViewHolder = (ChoiceViewHolder) target;
                ProgressTextUpdater progressTextUpdater = choiceViewHolder.adapter.selectionListener;
                int choiceViewHolderPosition = choiceViewHolder.getAdapterPosition();
                // The selection listener's kind decides whether the tapped row belongs to the
                // dialog's start list (kind 0) or its end list (any other kind).
                switch (progressTextUpdater.kind) {
                    case 0:
                        RecordingDialog recordingDialog = progressTextUpdater.owner;
                        ChoiceAdapter startAdapter = recordingDialog.startAdapter;
                        ChoiceItem startItem = startAdapter.getItem(choiceViewHolderPosition);
                        // Rows that are not selectable ignore taps. Otherwise the XOR flips
                        // selected, and notifyItemChanged rebinds only that row.
                        if (startItem.selectable) {
                            startItem.selected ^= true;
                            startAdapter.notifyItemChanged(choiceViewHolderPosition);
                        }
                        break;
                    default:
                        RecordingDialog recordingDialog2 = progressTextUpdater.owner;
                        ChoiceAdapter endAdapter = recordingDialog2.endAdapter;
                        ChoiceItem endItem = endAdapter.getItem(choiceViewHolderPosition);
                        if (endItem.selectable) {
                            endItem.selected ^= true;
                            endAdapter.notifyItemChanged(choiceViewHolderPosition);
                        }
                        break;
                }
                break;
            default:
                com.google.android.material.datepicker.n_2 picker = (com.google.android.material.datepicker.n_2) target;
                picker.G();
                throw null;
        }
    }
}
