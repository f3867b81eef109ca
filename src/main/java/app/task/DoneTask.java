/*
 * Runs one small deferred action chosen by taskId. run() casts target to the type that the chosen
 * branch expects and acts on it, so the pair fixed at construction decides everything that
 * happens. The branches share no state with each other; each reads and writes only its own target
 * and, in the recreate branch, static fields of RecreateHelper. Any id other than 0 to 17 falls to
 * the default branch, which treats target as a View. A target of the wrong type for its id fails
 * with a ClassCastException at the cast.
 */
package app.task;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.notification.ReminderNotifications;
import app.reminder.ui.ClearTextEndIcon;
import app.reminder.ui.DropdownEndIcon;
import app.remindme.util.SoundPlayer;
import app.remindme.util.UpdateCheck;
import app.ui.reminder.SpeechProgressListener;
import lorrerix.PlaybackCallback;
import call.HttpCall;
import obvevio.apps.remindme.MainActivity;
import obvevio.apps.remindme.R;
import obvevio.apps.remindme.ReceivedReminderActivity;
import obvevio.apps.remindme.service.RemindMeTileService;
import obvevio.apps.remindme.service.ReminderService;
import client.JobClient;
import content.ContextSupport;
import emoji.LoadCallback;
import fonts.FetchedFont;
import holder.Binding;
import http.HttpBody;
import http.HttpClient;
import http.HttpResponse;
import http.UrlBuilder;
import io.BufferUtil;
import jobs.Job;
import listeners.ReminderListener;
import queue.TaskQueue;
import request.HttpRequest;
import sheet.SettlingTracker;
import sound.SoundSource;
import text.StringChecks;
import typeface.TypefaceSupport;
import widget.DragHelper;
import work.WorkRunner;

import androidx.activity.ComponentActivity;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.internal.ads.zd;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DoneTask implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 17 each have their own case, and every other value,
     * negative ones included, runs the default keyboard branch.
     */
    public final int taskId;
    /**
     * Receiver of the action. Its runtime type must match the branch for taskId, and nothing
     * checks it before the cast.
     */
    public final Object target;

    public DoneTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (taskId) {

            case 0:
                Activity activity = (Activity) target;

                // A finishing activity is left alone, so nothing is recreated while it is going
                // away.
                if (!activity.isFinishing()) {

                    Handler restartHandler = RecreateHelper.mainHandler;

                    // Below API 28 the activity is relaunched through reflection where possible;
                    // any failure falls back to a plain recreate().
                    Method attachActivity = RecreateHelper.relaunchMethod;

                    // From API 28 on, recreate() alone is used and none of the RecreateHelper
                    // reflection is touched.
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate();

                    } else {
                        boolean restartOk = false;

                        // The reflective route is tried only if one of the two stop methods was
                        // found and, on API 27, the relaunch method too. For example, on API 26
                        // with stopMethod present it is tried even when relaunchMethod is null,
                        // because below 27 that path calls recreate() instead of invoking the
                        // method.
                        if (((Build.VERSION.SDK_INT != 27) || (attachActivity != null)) && ((RecreateHelper.stopMethod != null)
                                || (RecreateHelper.legacyStopMethod != null))) {
                            try {
                                // Reading either field can throw. Such a throw lands in the outer
                                // catch and leaves restartOk false, so the plain recreate() still
                                // runs.
                                Object threadActivity = RecreateHelper.tokenField.get(activity);

                                if (threadActivity != null) {
                                    Object instr = RecreateHelper.threadField.get(activity);

                                    if (instr != null) {
                                        Application app = activity.getApplication();
                                        // The listener is registered before the relaunch call so
                                        // that it exists while the relaunch happens. The
                                        // PendingTask posted in the finally block takes the same
                                        // app and listener.
                                        CheckedListener listener = new CheckedListener(activity);

                                        app.registerActivityLifecycleCallbacks(listener);

                                        // The task is only queued on the main handler here, ahead
                                        // of the relaunch call. The handler decides when it
                                        // actually runs.
                                        restartHandler.post(new PendingTask(0, listener, threadActivity));
                                        boolean useConfig = (Build.VERSION.SDK_INT == 27);
                                        boolean relaunched = false;

                                        try {
                                            if (useConfig) {
                                                // On API 27 the relaunch method is invoked on the
                                                // value read from threadField, with threadActivity
                                                // followed by fixed null, 0 and false arguments.
                                                attachActivity.invoke(instr, threadActivity, null, null, 0, false, null, null, false, false);

                                            } else {
                                                activity.recreate();
                                            }
                                            relaunched = true;
                                        } catch (Throwable exc3) {
                                            // Handled by the plain recreate() below.
                                        } finally {
                                            // Posted whether or not the relaunch worked.
                                            restartHandler.post(new PendingTask(app, listener, 1, false));
                                        }
                                        // This is true only when the relaunch call returned
                                        // without throwing. Below API 27 that call was itself
                                        // recreate(), so a success here stops a second recreate()
                                        // from running below.
                                        restartOk = relaunched;
                                    }
                                }
                            } catch (Throwable exc2) {
                                // Handled by the plain recreate() below.
                            }
                        }

                        // Reached when a precondition failed, either field read null, or something
                        // threw. In each of these cases the activity is still recreated exactly
                        // once.
                        if (!restartOk) {
                            activity.recreate();
                        }
                    }
                }
                break;

            case 1:
                SettlingTracker t = (SettlingTracker) target;
                // The flag is cleared before anything else, so it is already false when
                // continueSettling runs below.
                t.isContinuing = false;

                SideSheetBehavior<?> behavior = (SideSheetBehavior<?>) t.behavior;

                DragHelper viewDragHelper = behavior.viewDragHelper;

                // While the drag helper still reports settling, the tracker keeps going toward
                // targetState. Once it stops, a sheet still in STATE_SETTLING is moved to
                // targetState, and a sheet in any other state is left as it is.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    t.continueSettling(t.targetState);
                } else if (behavior.state == SideSheetBehavior.STATE_SETTLING) {
                    behavior.setStateInternal(t.targetState);
                }
                break;

            case 2:
                ClearTextEndIcon clearTextEndIcon = (ClearTextEndIcon) target;
                clearTextEndIcon.animateVisibility(true);
                break;

            case 3:
                DropdownEndIcon dropdownPopupCoordinatorLayoutListener = (DropdownEndIcon) target;

                // The icon's checked look and the iconChecked field are both taken from the
                // popup's current visibility, so the two agree after this runs.
                boolean isPopupShowing = dropdownPopupCoordinatorLayoutListener.autoCompleteView.isPopupShowing();
                dropdownPopupCoordinatorLayoutListener.setIconChecked(isPopupShowing);
                dropdownPopupCoordinatorLayoutListener.iconChecked = isPopupShowing;
                break;

            case 4:
                TextInputLayout textInputLayout = (TextInputLayout) target;
                textInputLayout.editText.requestLayout();
                break;

            case 5:
                ReceivedReminderActivity receivedReminderActivity = (ReceivedReminderActivity) target;
                receivedReminderActivity.finish();
                break;

            case 6:
                SpeechProgressListener speechProgressListener = (SpeechProgressListener) target;
                // showScheduler is called on the listener's owner, not on the listener itself.
                speechProgressListener.owner.showScheduler();
                break;

            case 7:
                {
                    RemindMeTileService remindMeTileService = (RemindMeTileService) target;
                    int quickTimeStamp = RemindMeTileService.DEFAULT_FLAGS;

                    Intent i = new Intent(remindMeTileService.getApplicationContext(), MainActivity.class);

                    // The new-task flag is added only on API 28 and later. Below that, the intent
                    // is started without it.
                    if (Build.VERSION.SDK_INT >= 28) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    // Built with request code 0 and FLAG_IMMUTABLE on every API level.
                    PendingIntent pi = PendingIntent.getActivity(remindMeTileService.getApplicationContext(),
                            0, i, PendingIntent.FLAG_IMMUTABLE);

                    // From API 34 on the activity is started through the PendingIntent.
                    if (Build.VERSION.SDK_INT >= 34) {
                        remindMeTileService.startActivityAndCollapse(pi);
                    } else {
                        remindMeTileService.startActivityAndCollapse(i);
                    }
                }
                break;

            case 8:
                ReminderService rs = (ReminderService) target;

                // speakerOn picks only the third SoundPlayer argument, 1 when on and 2 when off.
                // The other arguments stay the same.
                if (rs.speakerOn)
                    rs.reminderPlayer = new SoundPlayer(rs.getApplicationContext(), 1, 1, false);
                else
                    rs.reminderPlayer = new SoundPlayer(rs.getApplicationContext(), 1, 2, false);

                // Voice style chosen in the settings.
                int prefVoiceStyle = rs.getSharedPreferences("settings",
                        ReminderService.MODE_PRIVATE).getInt("voice_style", 0);

                // prefVoiceStyle indexes voiceModeValues directly, so a stored value outside that
                // array's range throws ArrayIndexOutOfBoundsException. With a stored value of 0L
                // the queue holds five sources: ringing, audio, beep, audio, windows. Otherwise it
                // holds just the audio twice.
                if (ReminderNotifications.voiceModeValues[prefVoiceStyle] == 0L) {
                    // Sound effects around the reminder audio, which plays twice.
                    rs.reminderPlayer.addSource(new SoundSource(rs.getApplicationContext(), R.raw.ringing, 2900));
                    // i takes the values 0 and 1. The beep is added only after the first copy, so
                    // it sits between the two plays and not after the last one.
                    for (int i = 0; i < 2; i++) {
                        rs.reminderPlayer.addSource(new SoundSource(rs.audioFile));

                        if (i < 1) {
                            rs.reminderPlayer.addSource(new SoundSource(rs.getApplicationContext(),
                                    R.raw.beep_stock_media, 1700));
                        }
                    }
                    rs.reminderPlayer.addSource(new SoundSource(rs.getApplicationContext(), R.raw.windows, 1000));
                } else {
                    for (int i = 0; i < 2; i++)
                        rs.reminderPlayer.addSource(new SoundSource(rs.audioFile));
                }
                // The callback is set before playFrom(0), so it is in place when playback starts.
                rs.reminderPlayer.playlistCallback = new PlaybackCallback(rs, 3);
                // Playback starts at index 0, which is the first source added above.
                rs.reminderPlayer.playFrom(0);
                break;

            case 9:
                Job mainQueue = (Job) target;

                // The job's source must be a Binding whose target is a JobClient and whose
                // argument is a Job. That argument, not mainQueue itself, is what gets handled.
                Binding binding = (Binding) mainQueue.source;
                JobClient client = (JobClient) binding.target;
                client.handle((Job) binding.argument);

                break;

            case 10:
                UpdateCheck check = (UpdateCheck) target;
                SharedPreferences.Editor prefsEditor = check.editor;

                // A new client is made on each run, so nothing carries over from one check to the
                // next.
                HttpClient httpClient = new HttpClient();

                // Builder of the GET request for the version manifest JSON
                zd zd1 = new zd(25);

                // This fixed address starts with neither prefix tested below, so it goes to the
                // builder unchanged.
                String versionUrl = "https://updates.example/apps/version.json";
                // Web socket schemes are mapped to their HTTP counterparts.
                if (StringChecks.startsWith(versionUrl, "ws:", true)) {
                    // The three characters of "ws:" are cut off and "http:" is put in front. The
                    // "wss:" branch below does the same with four characters and "https:".
                    versionUrl = "http:".concat(versionUrl.substring(3));
                } else if (StringChecks.startsWith(versionUrl, "wss:", true)) {
                    versionUrl = "https:".concat(versionUrl.substring(4));
                }

                UrlBuilder rb = new UrlBuilder();
                // parse gets null as its first argument. The result of build() is stored in zd1
                // before the request is made from it.
                rb.parse(null, versionUrl);
                zd1.q = rb.build();

                HttpRequest requester = new HttpRequest(zd1);

                try {
                    // run() waits here until execute() returns a response or throws. A throw goes
                    // straight to the outer catch with no response to close.
                    HttpResponse response = new HttpCall(httpClient, requester).execute();

                    try {
                        HttpBody body = response.body;

                        if (body != null) {

                            String pkgName = check.context.getPackageName();
                            // The key is the last dot-separated part of the package name; for
                            // a.b.remindme it is "remindme". A name with no dot is used whole,
                            // because lastIndexOf returns -1 and the substring then starts at 0.
                            String appName = pkgName.substring(pkgName.lastIndexOf(".") + 1);

                            JSONObject jsObj = new JSONObject(body.text());

                            // The entry must be an array of at least two ints, [min, max]. If the
                            // key is missing or the array is short, a JSONException is thrown. The
                            // response is then closed, nothing is written, and the fetch start
                            // time is reset in the outer catch.
                            JSONArray jsArray = jsObj.getJSONArray(appName);
                            int min = jsArray.getInt(0);
                            int max = jsArray.getInt(1);

                            // All three values go into the same editor, and commit() writes them
                            // together only after both ints were read without error.
                            prefsEditor.putInt("min", min);
                            prefsEditor.putInt("max", max);
                            prefsEditor.putLong("time", System.currentTimeMillis());
                            prefsEditor.commit();
                        }

                        // The fetch start time is reset whether or not a body arrived. Errors
                        // that are not Exceptions are rethrown after closing and leave it unchanged.
                        check.fetchStartTime = 0L;
                    } catch (Throwable th) {
                        // On any throw from the body handling, the response is closed first. A
                        // failure to close is attached as suppressed, and the original is then
                        // rethrown. An Exception rethrown here lands in the outer catch.
                        try {
                            response.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    // On the normal path the response is closed here, after the preferences were
                    // written.
                    response.close();
                } catch (Exception e) {
                    check.fetchStartTime = 0L;
                    e.getMessage();
                }
                break;

            case 11:

                ComponentActivity.ReportFullyDrawnExecutorImpl executor = (ComponentActivity.ReportFullyDrawnExecutorImpl) target;
                Runnable runnable = executor.mRunnable;

                // The stored runnable runs at most once, because the field is cleared after it
                // returns. A null field does nothing, and if the runnable throws, the field stays
                // set.
                if (runnable != null) {
                    runnable.run();
                    executor.mRunnable = null;
                }

                break;

            case 12:
                androidx.activity.p_2 p = (androidx.activity.p_2) target;
                androidx.activity.p_2.b(p);
                break;

            case 13:
                FontRequestEmojiCompatConfig.FontRequestMetadataLoader r = (FontRequestEmojiCompatConfig.FontRequestMetadataLoader) target;

                // If no callback is set, the loader stops at once, without fetching and without
                // calling cleanUp().
                synchronized (r.mLock) {
                    if (r.mCallback == null) {
                        return;
                    }
                }

                try {
                    FetchedFont result = r.retrieveFontInfo();

                    // Only a code of 0 goes on to build the typeface. Any other code, for example
                    // 1, throws and reaches the failure path with that code in the message.
                    int resultCode = result.resultCode;

                    // A code of 2 still fails below. The empty block only makes the failure wait
                    // until the loader's lock is free.
                    if (resultCode == 2) {
                        // Only waits for the loader's lock.
                        synchronized (r.mLock) {
                        }
                    }

                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }

                    MetadataRepo repo;

                    try {
                        // Each beginSection is matched by an endSection in a finally block, so the
                        // trace sections stay balanced even when building throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = r.mContext;
                        FetchedFont[] fontResults = {result};

                        Typeface typeface = TypefaceSupport.impl.createFromFonts(context, fontResults, 0);

                        MappedByteBuffer byteBuffer = BufferUtil.map(r.mContext, result.uri);
                        // Both the typeface and the mapped font file are needed. If either is
                        // null, the load fails as a single error.
                        if (byteBuffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }

                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            // The repo is made from the typeface together with the metadata read
                            // from the mapped buffer, and it is what onLoaded receives.
                            repo = new MetadataRepo(typeface, BufferUtil.readMetadata(byteBuffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }

                    // The callback is read again under the lock because it may have become null after
                    // the check above. In that case the result is dropped quietly.
                    synchronized (r.mLock) {
                        LoadCallback callback = r.mCallback;
                        if (callback != null) {
                            callback.onLoaded(repo);
                        }
                    }
                    // cleanUp() runs on both the success and the failure path, and always outside the
                    // lock.
                    r.cleanUp();
                } catch (Throwable error) {
                    // Any failure after the first callback check, the resultCode throw included,
                    // is reported through onFailed if a callback is still set. A throw from
                    // onLoaded itself also lands here, so onFailed can follow onLoaded.
                    synchronized (r.mLock) {
                        LoadCallback callback = r.mCallback;
                        if (callback != null) {
                            callback.onFailed(error);
                        }
                    }
                    r.cleanUp();
                }
                break;

            case 14:
                ProcessLifecycleOwner processOwner = (ProcessLifecycleOwner) target;

                LifecycleRegistry registry = processOwner.registry;
                // ON_PAUSE goes out only when resumedCounter is 0. pauseSent records that it went
                // out so that the stop check below can rely on it.
                if (processOwner.resumedCounter == 0) {
                    processOwner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // When both counters are 0, one run dispatches ON_PAUSE and then ON_STOP, always in
                // that order. ON_STOP also fires when only the started counter is 0 but the pause
                // was already sent by an earlier run.
                if (processOwner.startedCounter == 0 && processOwner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    // stopSent is set only after ON_STOP has been dispatched.
                    processOwner.stopSent = true;
                }
                break;

            case 15:

                com.google.android.material.timepicker.e picker = (com.google.android.material.timepicker.e) target;

                picker.m();

                break;

            case 16:
                WorkRunner runner = (WorkRunner) target;

                ((TaskQueue) runner.taskQueue).enqueue(new ReminderListener(13, runner));
                break;

            case 17:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) target;
                carouselLayoutManager.refreshKeylineState();
                break;

            default:
                View view = (View) target;

                // The manager is looked up from the view's own context. Flag 1 is
                // InputMethodManager.SHOW_IMPLICIT, so the keyboard is requested without an
                // explicit user request.
                InputMethodManager inputMethodManager = ContextSupport.getSystemService(view.getContext(), InputMethodManager.class);
                inputMethodManager.showSoftInput(view, 1);
                break;
        }
    }
}
