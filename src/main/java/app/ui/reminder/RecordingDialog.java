/*
 * Drives a bottom-sheet dialog that records a voice draft, shows a live waveform and timer, then
 * moves to a text-to-speech step and an optional scheduling form. The constructor builds the
 * sheet, looks up the views and wires the listeners. prepareDraftFile picks a fresh file and then
 * calls startRecording or stopRecording, depending on sendMode. While recording, tickTask reposts
 * itself on handler every 30 ms to refresh barValues, barViews and timerText from recorder.
 * stopRecording cancels that task and creates tts, whose TtsInitListener re-enables recordCard;
 * releaseResources frees the player, recorder and speech engine and dismisses the sheet.
 */
package app.ui.reminder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import media.RecorderFactory;
import graphics.ColorInterpolator;
import model.ChoiceItem;
import format.TimeFormatter;
import app.remindme.util.SoundPlayer;
import app.ui.adapter.ChoiceAdapter;
import app.ui.listeners.EventLogger;

public final class RecordingDialog {
    public final ChoiceAdapter endAdapter;
    public final AppCompatImageView headerImage;
    public final CircularProgressIndicator spinner;
    public final AppCompatImageView doneIcon;
    public final SingleDateAndTimePicker startPicker;
    public final SingleDateAndTimePicker endPicker;
    public final MaterialButton confirmButton;
    public final MaterialRadioButton weeklyRadio;
    public final MaterialRadioButton monthlyRadio;
    /**
     * Bar views of the waveform row, from left to right, and always the same length as barValues
     * (32 while recording).
     */
    public final LinkedList barViews;
    /**
     * Current bar heights in pixels, which the ticker shifts one place to the left on each run.
     */
    public final LinkedList barValues;
    /**
     * The repeating waveform and timer task (mode 1); removing it from handler is what stops the
     * ticking.
     */
    public final WaveformTicker tickTask;
    public final Context context;
    public final BottomSheetDialog dialog;
    public final ChoiceAdapter startAdapter;
    public final LinearLayoutCompat toolsLayout;
    public final LinearLayoutCompat recordingLayout;
    public final LinearLayoutCompat waveformLayout;
    public final LinearLayoutCompat doneLayout;
    public final TextInputEditText titleInput;
    public final MaterialCardView startCard;
    public final MaterialCardView scheduleCard;
    public final MaterialCardView recordCard;
    public final TextInputLayout inputLayout;
    public final AppCompatImageView micIcon;
    public final MaterialTextView timerText;
    public final LinearProgressIndicator progressBar;
    public final MaterialCardView optionACard;
    public final MaterialCardView optionBCard;
    public final MaterialTextView optionAText;
    public final MaterialTextView optionBText;
    public final LinearLayoutCompat layoutA;
    public final LinearLayoutCompat layoutB;
    /**
     * Bound to the Looper of the thread that runs the constructor; every tick is posted to it.
     */
    public final Handler handler;
    public AudioManager audioManager;
    public SoundPlayer countdown;
    public boolean isScheduling = false;
    public boolean isScheduleConfirmed = false;
    public MediaRecorder recorder;
    /**
     * Added to the time since startTime to give the elapsed time; startRecording sets it to 0.
     */
    public long pausedElapsed = 0L;
    public File draftFile;
    public long startTime = 0L;
    public TextToSpeech tts;
    public String draftName;
    public EventLogger eventLogger;
    /**
     * Selects option A (0) or option B (1) in updateModeViews.
     */
    public long mode;
    /**
     * Chooses the branch taken in prepareDraftFile; the constructor sets it to false.
     */
    public boolean sendMode;

    /**
     * Builds the sheet and looks up every view once, so the other methods can use the final view
     * fields. It must run on a thread with a Looper, because new Handler() binds to the current
     * thread.
     */
    public RecordingDialog(Context context, long mode) {
        this.context = context;
        this.mode = mode;
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        this.sendMode = false;
        TypedValue typedValue = new TypedValue();
        // The sheet theme comes from a theme attribute; if the current theme does not define it, a
        // fixed style resource is used instead.
        boolean found = context.getTheme().resolveAttribute(2130903166, typedValue, true);
        int themeId;
        if (found) {
            themeId = typedValue.resourceId;
        } else {
            themeId = 2131886629;
        }

        BottomSheetDialog sheet = new BottomSheetDialog(context, themeId);
        sheet.cancelable = true;
        sheet.canceledOnTouchOutside = true;
        sheet.bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback(sheet);
        sheet.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        found = sheet.getContext().getTheme().obtainStyledAttributes(new int[]{2130903463}).getBoolean(0, false);
        sheet.edgeToEdgeEnabled = found;
        found = sheet.getContext().getTheme().obtainStyledAttributes(new int[]{2130903463}).getBoolean(0, false);
        sheet.edgeToEdgeEnabled = found;
        this.dialog = sheet;
        this.dialog.setContentView(2131492920);
        // This runs after the flags above were set to true, so the sheet ends up not cancelable.
        this.dialog.setCancelable(false);
        this.startAdapter = new ChoiceAdapter(context);
        this.endAdapter = new ChoiceAdapter(context);
        this.toolsLayout = this.dialog.findViewById(2131296734);
        this.recordingLayout = this.dialog.findViewById(2131296689);
        this.doneLayout = this.dialog.findViewById(2131296805);
        this.waveformLayout = this.dialog.findViewById(2131296688);
        this.titleInput = this.dialog.findViewById(2131296693);
        this.startCard = this.dialog.findViewById(2131296664);
        this.scheduleCard = this.dialog.findViewById(2131296776);
        this.recordCard = this.dialog.findViewById(2131296803);
        this.headerImage = this.dialog.findViewById(2131296665);
        AppCompatImageView closeIcon = this.dialog.findViewById(2131296427);
        this.inputLayout = this.dialog.findViewById(2131296694);
        this.micIcon = this.dialog.findViewById(2131296533);
        this.timerText = this.dialog.findViewById(2131296690);
        this.spinner = this.dialog.findViewById(2131296806);
        this.doneIcon = this.dialog.findViewById(2131296804);
        this.progressBar = this.dialog.findViewById(2131296680);
        this.startPicker = this.dialog.findViewById(2131296745);
        this.endPicker = this.dialog.findViewById(2131296746);
        this.confirmButton = this.dialog.findViewById(2131296444);
        this.optionACard = this.dialog.findViewById(2131296839);
        this.optionBCard = this.dialog.findViewById(2131296841);
        this.optionAText = this.dialog.findViewById(2131296840);
        this.optionBText = this.dialog.findViewById(2131296842);
        this.layoutA = this.dialog.findViewById(2131296419);
        this.layoutB = this.dialog.findViewById(2131296697);
        RecyclerView startList = this.dialog.findViewById(2131296699);
        RecyclerView endList = this.dialog.findViewById(2131296696);
        this.weeklyRadio = this.dialog.findViewById(2131296698);
        this.monthlyRadio = this.dialog.findViewById(2131296695);
        AppCompatImageView micView = this.micIcon;
        // The two RecyclerViews hold the day choices: startAdapter later gets the weekday labels
        // and endAdapter the day numbers, both filled in updateModeViews.
        startList.setLayoutManager(new LinearLayoutManager(0));
        endList.setLayoutManager(new LinearLayoutManager(0));
        startList.setAdapter(this.startAdapter);
        endList.setAdapter(this.endAdapter);
        // The int given to each ReminderClickListener picks which action it performs, so each
        // control gets its own code.
        this.startCard.setOnClickListener(new ReminderClickListener(this, 2));
        this.scheduleCard.setOnClickListener(new ReminderClickListener(this, 4));
        this.optionACard.setOnClickListener(new ReminderClickListener(this, 5));
        this.optionBCard.setOnClickListener(new ReminderClickListener(this, 6));
        this.weeklyRadio.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
        this.monthlyRadio.setOnCheckedChangeListener(new CheckedChangeListener(0, this));
        // Each adapter reports selections through a ProgressTextUpdater, tagged 0 for the start
        // list and 1 for the end list.
        this.startAdapter.selectionListener = new ProgressTextUpdater(this, 0);
        this.endAdapter.selectionListener = new ProgressTextUpdater(this, 1);
        this.recordCard.setOnClickListener(new SpeakClickListener(this, context));
        closeIcon.setOnClickListener(new ReminderClickListener(this, 0));
        micView.setOnClickListener(new ReminderClickListener(this, 3));
        this.handler = new Handler();
        this.barViews = new LinkedList();
        this.barValues = new LinkedList();
        this.tickTask = new WaveformTicker(this, 1);
    }

    /**
     * Switches the sheet from recording to scheduling: it hides the mic and the schedule card,
     * shows the tools and the progress bar, and sets both scheduling flags. The start picker
     * defaults to now plus ten minutes, and its minimum date blocks earlier times.
     */
    public final void showScheduler() {
        this.micIcon.setVisibility(8);
        this.startCard.setEnabled(true);
        this.scheduleCard.setVisibility(8);
        this.recordingLayout.setVisibility(0);
        this.waveformLayout.setVisibility(8);
        this.doneLayout.setVisibility(8);
        this.progressBar.setVisibility(0);
        this.toolsLayout.setVisibility(0);
        this.isScheduling = true;
        this.isScheduleConfirmed = true;
        this.headerImage.setImageResource(2131165388);
        Calendar calendar = Calendar.getInstance();
        // Calendar field 12 is MINUTE, so the default is ten minutes ahead; at 14:55 it selects
        // 15:05.
        calendar.add(12, 10);
        // The AM/PM wheel follows the device's 24-hour setting.
        boolean amPm = !DateFormat.is24HourFormat(this.context);

        SingleDateAndTimePicker picker = this.startPicker;
        picker.setIsAmPm(amPm);
        picker.setMinDate(new Date(System.currentTimeMillis()));
        Date time = calendar.getTime();

        // Select the default time on every wheel of the picker
        ArrayList<WheelPicker> wheels = picker.pickers;
        int size = wheels.size();
        for (int i = 0; i < size; i++) {
            WheelPicker wheel = wheels.get(i);
            wheel.setSelectedItemPosition(wheel.findIndexOfDate(time));
        }

        // The days of the month are updated only when the picker shows them, after the wheels
        // are positioned.
        if (picker.displayDaysOfMonth) {
            picker.updateDaysOfMonth();
        }

        PickerListener listener = new PickerListener();
        picker.listeners.add(listener);
        // The confirm button gets this listener only here, so it has no listener from this class
        // until showScheduler runs.
        ReminderClickListener confirmListener = new ReminderClickListener(this, 1);
        this.confirmButton.setOnClickListener(confirmListener);
        // Finally colours the option cards and fills the choice lists for the current mode.
        this.updateModeViews();
    }

    /**
     * Frees each resource in its own try block, so a failure in one still lets the later steps
     * run; the sheet is dismissed last. It is called when startRecording fails, when TTS start-up
     * fails and from StopRecordingTask.
     */
    public final void releaseResources() {
        try {
            SoundPlayer player = this.countdown;
            if (player != null) {
                player.release();
            }
        } catch (Exception ignored) {
        }

        try {
            MediaRecorder mediaRecorder = this.recorder;
            if (mediaRecorder != null) {
                // reset returns the recorder to its idle state before release.
                mediaRecorder.reset();
                this.recorder.release();
            }
        } catch (Exception ignored) {
        }

        try {
            // Cancels any pending tick so the waveform task stops reposting itself once the sheet
            // is gone.
            this.handler.removeCallbacks(this.tickTask);
            TextToSpeech speech = this.tts;
            if (speech != null) {
                try {
                    speech.shutdown();
                } catch (Exception ignored) {
                }
            }

            this.dialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Picks a random 10-character draft name under the app's external Documents/draft folder and
     * retries until that path does not exist. It then starts or stops recording according to
     * sendMode.
     */
    public final void prepareDraftFile() {
        File file;
        do {
            StringBuilder builder = new StringBuilder();

            for(int i = 0; i < 10; ++i) {
                String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
                // Math.random() is below 1, so the index stays in the range 0 to 35; for example,
                // 0.999 gives 35, the last character.
                builder.append(alphabet.charAt((int)(Math.random() * 36.0F)));
            }

            this.draftName = builder.toString();
            String directory = Environment.DIRECTORY_DOCUMENTS;
            file = this.context.getExternalFilesDir(directory);
            // Each folder is checked and created on its own, because mkdir makes only one level.
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(file, "draft");
            if (!file.exists()) {
                file.mkdir();
            }

            file = new File(file, this.draftName);
            this.draftFile = file;
        } while(file.exists());

        // With sendMode set, no audio is captured and stopRecording goes straight to the speech
        // step.
        if (this.sendMode) {
            this.micIcon.setImageResource(2131165379);
            this.stopRecording();
        } else {
            this.micIcon.setImageResource(2131165372);
            this.startRecording();
        }

    }

    /**
     * Resets the waveform to 32 flat bars, hides the tools and sets up a new MediaRecorder that
     * writes to draftFile. On success it records the start time and starts the ticker. draftFile
     * must already be set by prepareDraftFile.
     */
    public final void startRecording() {
        this.waveformLayout.removeAllViews();
        this.barViews.clear();
        this.barValues.clear();

        for(int i = 0; i < 32; ++i) {
            View bar = new View(this.context);
            // Bar colours blend by position: bar 0 uses fraction 0, bar 16 uses 0.5 and bar 31
            // uses 31/32.
            float fraction = (float)i / 32.0F;
            Context startContext = this.context;
            int startColor = startContext.getColor(2131034141);
            Context endContext = this.context;
            int endColor = endContext.getColor(2131034151);
            int color = ColorInterpolator.blend(fraction, startColor, endColor);
            bar.setBackgroundColor(color);
            Context metricsContext = this.context;
            // Unit 1 is dp, so each side gets 1.5 dp converted to pixels and truncated to an int.
            float marginPx = TypedValue.applyDimension(1,
                    1.5F, metricsContext.getResources().getDisplayMetrics());
            int margin = (int)marginPx;
            // Width 0 with weight 1 splits the row equally among the 32 bars; the height starts at
            // 1 px until the ticker sets it.
            ViewGroup.MarginLayoutParams params = new LinearLayoutCompat.LayoutParams(0, 1, 1.0F);
            params.setMarginEnd(margin);
            params.setMarginStart(margin);
            bar.setLayoutParams(params);
            this.waveformLayout.addView(bar);
            this.barViews.add(bar);
            // One zero per bar keeps barValues index-aligned with barViews for the ticker's shift.
            this.barValues.add(0);
        }

        this.titleInput.setEnabled(false);
        this.micIcon.setVisibility(0);
        this.recordingLayout.setVisibility(0);
        this.doneLayout.setVisibility(8);
        this.toolsLayout.setVisibility(8);
        // An engine left from an earlier speech step is shut down before recording again.
        TextToSpeech speech = this.tts;
        if (speech != null) {
            try {
                speech.shutdown();
            } catch (Exception ignored) {
            }
        }

        MediaRecorder mediaRecorder;
        // From API 31 the recorder comes from RecorderFactory with the context; older versions use
        // the no-argument constructor.
        if (Build.VERSION.SDK_INT >= 31) {
            mediaRecorder = RecorderFactory.create(this.context);
        } else {
            mediaRecorder = new MediaRecorder();
        }

        this.recorder = mediaRecorder;
        // Microphone source, MPEG-4 container and AAC encoder at 44.1 kHz. MediaRecorder requires
        // the source before the output format, and the format before the encoder and prepare.
        mediaRecorder.setAudioSource(1);
        this.recorder.setOutputFormat(2);
        this.recorder.setOutputFile(this.draftFile);
        this.recorder.setAudioEncoder(3);
        this.recorder.setAudioEncodingBitRate(705600);
        this.recorder.setAudioSamplingRate(44100);

        try {
            this.recorder.prepare();
            // pausedElapsed is zeroed and startTime taken just before start, so the first tick
            // shows 0s.
            this.pausedElapsed = 0L;
            this.startTime = System.currentTimeMillis();
            this.recorder.start();
            this.handler.post(this.tickTask);
        } catch (IOException | RuntimeException e) {
            // A microphone held by another app makes start throw; it is handled as a failed
            // prepare.
            String message = e.getMessage();
            String text = "Recording failed: " + message;
            Toast.makeText(this.context, text, 0).show();
            // A failed start tears down the whole sheet, not just the recorder.
            this.releaseResources();
        }

    }

    /**
     * Ends recording and moves to the speech step. It enables the title field, shows the done
     * layout with a spinner, stops the ticker and frees the recorder. It then creates a
     * TextToSpeech engine whose TtsInitListener swaps the spinner for the done icon.
     */
    public final void stopRecording() {
        this.titleInput.setEnabled(true);
        this.micIcon.setVisibility(0);
        this.recordingLayout.setVisibility(8);
        this.doneLayout.setVisibility(0);
        this.toolsLayout.setVisibility(8);
        Context ctx = this.context;
        int color = ctx.getColor(2131034233);
        this.recordCard.setCardBackgroundColor(color);
        // The record card stays disabled until TtsInitListener re-enables it on a successful
        // start-up.
        this.recordCard.setEnabled(false);
        this.spinner.setVisibility(0);
        this.doneIcon.setVisibility(8);
        // The ticker is cancelled before the recorder is released, so no later tick reads it.
        this.handler.removeCallbacks(this.tickTask);
        MediaRecorder mediaRecorder = this.recorder;
        if (mediaRecorder != null) {
            // stop throws if nothing was recorded yet; the recorder is still released, and nulled
            // only after release, so the ticker and releaseResources skip it.
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
            }
            this.recorder.reset();
            this.recorder.release();
            this.recorder = null;
        }

        this.draftFile.delete();
        TextToSpeech speech = new TextToSpeech(ctx, new TtsInitListener(this));
        // The language is set once the engine reports ready (TtsInitListener).
        this.tts = speech;
        TextInputEditText input = this.titleInput;
        input.requestFocus();
        Handler delayHandler = new Handler();
        WaveformTicker showKeyboard = new WaveformTicker(this, 0);
        // The keyboard is shown 100 ms later by a mode-0 WaveformTicker, which runs once and does
        // not repost.
        delayHandler.postDelayed(showKeyboard, 100L);
    }

    /**
     * Shows only seconds under a minute, and minutes with seconds otherwise. For example, 42000
     * gives "42s", while 75000 gives 75 s, that is 1 minute and 15 seconds, shown as "1:" followed
     * by TimeFormatter.twoDigits(15). Minutes are not capped, so 3600000 shows 60.
     */
    public final void updateTimer(long time) {
        long seconds = time / 1000L;
        long minutes = seconds / 60L;
        // time is reused to hold the leftover seconds.
        time = seconds % 60L;
        MaterialTextView text;
        if (minutes == 0L) {
            text = this.timerText;
            String suffix = "s";
            String value = time + suffix;
            text.setText(value);
        } else {
            String secondsText = TimeFormatter.twoDigits(time);
            String separator = ":";
            String value = minutes + separator + secondsText;
            text = this.timerText;
            text.setText(value);
        }

    }

    /**
     * Highlights the card and text of the selected option (mode 0 for A, 1 for B) and shows the
     * matching layout. For mode 1 it rebuilds both choice lists: 7 weekday labels into
     * startAdapter and 31 day numbers into endAdapter. Any other mode leaves both cards in the
     * unselected colour and leaves the layouts unchanged.
     */
    public final void updateModeViews() {
        long current = this.mode;
        Context ctx;
        int color;
        if (current == 0L) {
            ctx = this.context;
            color = ctx.getColor(2131034152);
        } else {
            ctx = this.context;
            color = ctx.getColor(2131034237);
        }

        this.optionACard.setCardBackgroundColor(color);
        current = this.mode;
        long secondMode = 1L;
        if (current == secondMode) {
            ctx = this.context;
            color = ctx.getColor(2131034152);
        } else {
            ctx = this.context;
            color = ctx.getColor(2131034237);
        }

        this.optionBCard.setCardBackgroundColor(color);
        current = this.mode;
        if (current == 0L) {
            ctx = this.context;
            color = ctx.getColor(2131034931);
        } else {
            ctx = this.context;
            color = ctx.getColor(2131034151);
        }

        this.optionAText.setTextColor(color);
        current = this.mode;
        if (current == secondMode) {
            ctx = this.context;
            color = ctx.getColor(2131034931);
        } else {
            ctx = this.context;
            color = ctx.getColor(2131034151);
        }

        this.optionBText.setTextColor(color);
        current = this.mode;
        if (current == 0L) {
            this.layoutA.setVisibility(0);
            this.layoutB.setVisibility(8);
        } else if (current == secondMode) {
            this.layoutA.setVisibility(8);
            this.layoutB.setVisibility(0);
            // Clearing first stops repeated calls from appending duplicate items.
            this.startAdapter.choices.clear();
            this.endAdapter.choices.clear();
            String[] days = new String[]{"M", "T", "W", "T", "F", "S", "S"};

            for (int i = 0; i < days.length; i++) {
                String label = days[i];
                MaterialRadioButton weekly = this.weeklyRadio;
                // Days are selectable only while the weekly radio is checked; none starts selected.
                ChoiceItem item = new ChoiceItem(label, weekly.isChecked());
                this.startAdapter.choices.add(item);
            }

            // Month days run 1 to 31.
            for (int day = 1; day <= 31; day++) {
                String label = String.valueOf(day);
                MaterialRadioButton monthly = this.monthlyRadio;
                // Month items take their flag from monthlyRadio, in the same way as the weekly
                // list.
                ChoiceItem item = new ChoiceItem(label, monthly.isChecked());
                this.endAdapter.choices.add(item);
            }

            // Notifying each adapter's observable makes the RecyclerViews redraw the rebuilt
            // lists.
            this.startAdapter.observable.notifyChanged();
            this.endAdapter.observable.notifyChanged();
        }

    }
}
