/*
 * Handles the recording dialog's buttons, with action choosing the behaviour. Action 0 discards
 * the draft. Action 1 validates the chosen schedule, stages it in the schedules preferences under
 * the draft name and starts an AudioCopyTask. Action 2 pauses or resumes the recorder, or playback
 * once the schedule is confirmed. Action 3 starts or stops recording, and action 4 finishes
 * recording and opens the scheduler. Action 5 switches to mode 0, and any other action switches to
 * mode 1. All state lives on the shared RecordingDialog owner.
 */
package app.ui.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.adapter.ChoiceAdapter;

import app.remindme.util.SoundPlayer;

import sound.SoundSource;

import storage.StorageDirs;

public final class ReminderClickListener implements View.OnClickListener {
    /**
     * Chosen at construction; values 0 to 5 have their own cases, and every other value takes the
     * default case.
     */
    public final int action;
    public final RecordingDialog owner;

    public ReminderClickListener(RecordingDialog recordingDialog, int action) {
        this.action = action;
        this.owner = recordingDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                RecordingDialog recordingDialog = this.owner;
                // The draft is deleted before resources are released, and the logger gets the same
                // -1 pair that AudioCopyTask sends when a copy fails.
                recordingDialog.draftFile.delete();
                recordingDialog.releaseResources();
                recordingDialog.eventLogger.onCountPicked(-1, -1L);
                return;
            case 1:
                RecordingDialog recordingDialog2 = this.owner;
                CompoundButton monthlyRadio = recordingDialog2.monthlyRadio;
                CompoundButton weeklyRadio = recordingDialog2.weeklyRadio;
                ChoiceAdapter monthDays = recordingDialog2.endAdapter;
                ChoiceAdapter weekDays = recordingDialog2.startAdapter;
                Context context = recordingDialog2.context;
                View confirmButton = recordingDialog2.confirmButton;
                // The confirm button is disabled while saving. Each validation failure below
                // re-enables it before its Toast, while a started copy leaves it disabled.
                confirmButton.setEnabled(false);
                long mode = recordingDialog2.mode;
                if (mode == 0) {
                    Date date = recordingDialog2.startPicker.getDate();
                    // A date that is already past is rejected, so a saved mode 0 time is never
                    // earlier than the moment of saving.
                    if (date.before(new Date())) {
                        confirmButton.setEnabled(true);
                        Toast.makeText(context, context.getString(2131820859), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // In mode 0 the time is stored under the draft name as epoch milliseconds,
                    // with a _type entry of 0. The edits are only staged here and travel with the
                    // AudioCopyTask.
                    SharedPreferences.Editor editor = context.getSharedPreferences("schedules", Context.MODE_PRIVATE).edit();
                    editor.putLong(recordingDialog2.draftName, date.getTime());
                    editor.putLong(recordingDialog2.draftName + "_type", 0L);
                    // The audio goes to draftName.mp3 in the audio directory, so one name keys
                    // both the preferences and the file.
                    File file = new File(StorageDirs.getAudioDir(context), recordingDialog2.draftName + ".mp3");
                    Handler handler = new Handler();
                    // The file copy runs off the main thread; the handler brings completion back
                    // to this thread. The executor ends its thread once the copy has run.
                    ExecutorService copier = Executors.newSingleThreadExecutor();
                    copier.execute(new AudioCopyTask(recordingDialog2, file, handler, editor, 0));
                    copier.shutdown();
                    return;
                } else if (mode == 1) {
                    // At least one day must be selected in the list that matches the checked
                    // radio. The loop breaks at the first selected item, and reaching the end
                    // without one shows that list's Toast.
                    if (weeklyRadio.isChecked()) {
                        int i = 0;
                        while (true) {
                            if (i >= weekDays.choices.size()) {
                                confirmButton.setEnabled(true);
                                Toast.makeText(context, context.getString(2131820844), Toast.LENGTH_SHORT).show();
                                return;
                            } else if (weekDays.getItem(i).selected) {
                                break;
                            } else {
                                i++;
                            }
                        }
                    } else if (monthlyRadio.isChecked()) {
                        int i = 0;
                        while (true) {
                            if (i >= monthDays.choices.size()) {
                                confirmButton.setEnabled(true);
                                Toast.makeText(context, context.getString(2131820841), Toast.LENGTH_SHORT).show();
                                return;
                            } else if (monthDays.getItem(i).selected) {
                                break;
                            } else {
                                i++;
                            }
                        }
                    } else {
                        // With neither radio checked a repeating reminder has no pattern, so it is
                        // rejected.
                        confirmButton.setEnabled(true);
                        Toast.makeText(context, context.getString(2131820842), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the time of day is taken from the end picker; its date part is dropped.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(recordingDialog2.endPicker.getDate());
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    int second = calendar.get(Calendar.SECOND);
                    SharedPreferences.Editor editor = context.getSharedPreferences("schedules", Context.MODE_PRIVATE).edit();
                    // The time is stored as milliseconds since midnight: for example, 08:30:15
                    // gives (30*60 + 8*3600 + 15) * 1000 = 30615000.
                    editor.putLong(recordingDialog2.draftName, (minute * 60L + hour * 3600L + second) * 1000L);
                    editor.putLong(recordingDialog2.draftName + "_type", 1L);
                    if (weeklyRadio.isChecked()) {
                        // Selected days are stored as their list indexes in string form, with
                        // _pattern 0; selecting the first and third items stores 0 and 2.
                        Set selected = new LinkedHashSet();
                        for (int i = 0; i < weekDays.choices.size(); i++) {
                            if (weekDays.getItem(i).selected) {
                                selected.add(String.valueOf(i));
                            }
                        }
                        editor.putLong(recordingDialog2.draftName + "_pattern", 0L);
                        editor.putStringSet(recordingDialog2.draftName + "_at", selected);
                    } else if (monthlyRadio.isChecked()) {
                        Set selected = new LinkedHashSet();
                        for (int i = 0; i < monthDays.choices.size(); i++) {
                            if (monthDays.getItem(i).selected) {
                                selected.add(String.valueOf(i));
                            }
                        }
                        // The monthly pattern uses _pattern 1 and the same index form for the
                        // selected month days.
                        editor.putLong(recordingDialog2.draftName + "_pattern", 1L);
                        editor.putStringSet(recordingDialog2.draftName + "_at", selected);
                    }
                    // The file naming and the worker hand-off match the mode 0 branch, except that
                    // kind 1 is passed to the AudioCopyTask.
                    File file2 = new File(StorageDirs.getAudioDir(context), recordingDialog2.draftName + ".mp3");
                    Handler handler2 = new Handler();
                    ExecutorService copier = Executors.newSingleThreadExecutor();
                    copier.execute(new AudioCopyTask(recordingDialog2, file2, handler2, editor, 1));
                    copier.shutdown();
                    return;
                } else {
                    return;
                }
            case 2:
                RecordingDialog recordingDialog3 = this.owner;
                WaveformTicker waveformTicker = recordingDialog3.tickTask;
                Handler handler3 = recordingDialog3.handler;
                AppCompatImageView headerImage = recordingDialog3.headerImage;
                boolean wasScheduling = recordingDialog3.isScheduling;
                // The flag is flipped first; the earlier state decides the branch.
                recordingDialog3.isScheduling = !wasScheduling;
                // Once the schedule is confirmed, this toggles playback of the draft; before that,
                // it toggles the recorder.
                if (recordingDialog3.isScheduleConfirmed) {
                    if (wasScheduling) {
                        headerImage.setImageResource(2131165387);
                        SoundPlayer soundPlayer = recordingDialog3.countdown;
                        // The player is created on the first resume and reused afterwards, so
                        // later resumes only call start.
                        if (soundPlayer == null) {
                            Context context2 = recordingDialog3.context;
                            recordingDialog3.audioManager = (AudioManager) context2.getSystemService(Context.AUDIO_SERVICE);
                            recordingDialog3.countdown = new SoundPlayer(context2, 2, 1, true);
                            recordingDialog3.countdown.addSource(new SoundSource(Uri.fromFile(recordingDialog3.draftFile)));
                            // Volume below 40 percent of the music stream's maximum triggers a
                            // warning Toast. With a maximum of 15, a volume of 5 gives 500 / 15 =
                            // 33 and warns, while a volume of 6 gives 40 and does not.
                            if (((recordingDialog3.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / recordingDialog3.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) < 40) {
                                Toast.makeText(context2, context2.getString(2131820871), Toast.LENGTH_SHORT).show();
                            }
                            SoundPlayer soundPlayer2 = recordingDialog3.countdown;
                            // The progress listener is attached before playback starts at position
                            // 0.
                            soundPlayer2.progressListener = new ProgressTextUpdater(recordingDialog3, 2);
                            soundPlayer2.playFrom(0);
                            return;
                        }
                        soundPlayer.start();
                        return;
                    }
                    // Pausing playback requires countdown to have been created by an earlier
                    // resume in this branch.
                    headerImage.setImageResource(2131165388);
                    recordingDialog3.countdown.pause();
                } else if (wasScheduling) {
                    headerImage.setImageResource(2131165387);
                    // Resuming restarts the clock at the current time and reposts the waveform
                    // ticker; time from before the pause stays in pausedElapsed.
                    recordingDialog3.startTime = System.currentTimeMillis();
                    recordingDialog3.recorder.resume();
                    handler3.post(waveformTicker);
                } else {
                    headerImage.setImageResource(2131165388);
                    recordingDialog3.recorder.pause();
                    handler3.removeCallbacks(waveformTicker);
                    // Pausing adds this run's length to the total. For example, 4000 ms already
                    // banked plus a 2500 ms run since startTime gives a pausedElapsed of 6500.
                    long previousElapsed = recordingDialog3.pausedElapsed;
                    recordingDialog3.pausedElapsed = (System.currentTimeMillis() - recordingDialog3.startTime) + previousElapsed;
                    recordingDialog3.updateTimer(recordingDialog3.pausedElapsed);
                }
                return;
            case 3:
                RecordingDialog recordingDialog4 = this.owner;
                AppCompatImageView micIcon = recordingDialog4.micIcon;
                boolean wasTyping = recordingDialog4.sendMode;
                recordingDialog4.sendMode = !wasTyping;
                // sendMode is read before it is flipped. When it was true (typing), recording
                // starts again; when false, recording stops and typing begins.
                if (wasTyping) {
                    micIcon.setImageResource(2131165372);
                    recordingDialog4.startRecording();
                    return;
                }
                micIcon.setImageResource(2131165379);
                recordingDialog4.stopRecording();
                return;
            case 4:
                RecordingDialog recordingDialog5 = this.owner;
                // Both cards are disabled first, so they cannot be tapped again during teardown.
                recordingDialog5.startCard.setEnabled(false);
                recordingDialog5.scheduleCard.setEnabled(false);
                recordingDialog5.handler.removeCallbacks(recordingDialog5.tickTask);
                // The ticker is removed before stopping so it does not read a stopped recorder;
                // stop throws if nothing was recorded yet, and the recorder is still released.
                try {
                    recordingDialog5.recorder.stop();
                } catch (RuntimeException ignored) {
                }
                // The total is updated only if recording was running; while paused, pausedElapsed
                // already holds it.
                if (!recordingDialog5.isScheduling) {
                    long previousElapsed = recordingDialog5.pausedElapsed;
                    recordingDialog5.pausedElapsed = (System.currentTimeMillis() - recordingDialog5.startTime) + previousElapsed;
                    recordingDialog5.updateTimer(recordingDialog5.pausedElapsed);
                }
                // The recorder is reset, released and set to null, so any later recorder use
                // through this owner needs a new instance.
                recordingDialog5.recorder.reset();
                recordingDialog5.recorder.release();
                recordingDialog5.recorder = null;
                recordingDialog5.showScheduler();
                return;
            case 5:
                RecordingDialog recordingDialog6 = this.owner;
                // The mode is changed only if it is not already 0, so repeated taps skip the view
                // refresh.
                if (recordingDialog6.mode != 0) {
                    recordingDialog6.mode = 0L;
                    recordingDialog6.updateModeViews();
                    return;
                }
                return;
            default:
                RecordingDialog recordingDialog7 = this.owner;
                // Switches to mode 1 the same way, refreshing the views only on an actual change.
                if (recordingDialog7.mode != 1) {
                    recordingDialog7.mode = 1L;
                    recordingDialog7.updateModeViews();
                    return;
                }
                return;
        }
    }
}
