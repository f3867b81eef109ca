/*
 * Shows a full-screen reminder whose state follows the intent action: "start" shows a fading slide
 * card with a banner ad, "accept" switches to the action buttons and starts ReminderService with
 * fgs.play, and "play" shows the buttons only. Through onNewIntent, "end" sends fgs.end. The
 * reminder id, time and type are copied from the intent into fields and passed unchanged to the
 * service. A ReminderListener with this screen as target is placed on the shared PlaybackState,
 * and onDestroy removes it only if it still points here. updateCardColors mirrors PlaybackState's
 * soundEnabled and alertEnabled flags on the stop and play cards.
 */
package obvevio.apps.remindme;

import app.ui.listeners.ReceivedReminderCallback;

import listeners.ReminderListener;

import insets.InsetsListener;

import androidx.core.view.ViewCompat;

import app.reminder.AppServices;

import app.remindme.util.PlaybackState;

import obvevio.apps.remindme.service.ReminderService;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.util.Date;

import builders.RequestBuilder;

import requests.BannerRequest;

import interstitial.InterstitialHandle;

public class ReceivedReminderActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * These three values are filled from intent extras, where -1 marks a missing time or type.
     */
    public String reminderId;
    public long reminderMillis;
    public long reminderType;
    public AudioManager audioManager;
    public DateFormat dateFormat;
    public MaterialCardView slideCard;
    public MaterialCardView acceptCard;
    public MaterialCardView stopCard;
    public MaterialCardView playCard;
    public AppCompatImageView playIcon;
    public AppCompatImageView stopIcon;
    public MaterialTextView timeText;
    public RelativeLayout startLayout;
    public RelativeLayout actionLayout;
    public AdView bannerAdView;
    public InterstitialHandle interstitialAd;
    public float touchStartX;
    public long touchDownTime;
    public float touchStartY;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(R.style.FullscreenTheme);
        setContentView(R.layout.activity_receivedreminder);
        
        View rootView = findViewById(R.id.main);
        InsetsListener listener = new InsetsListener(5);
        // Insets for the root view go to InsetsListener mode 5.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, listener);
        
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        
        reminderId = getIntent().getStringExtra("reminder_id");
        reminderMillis = getIntent().getLongExtra("reminder_millis", -1L);
        reminderType = getIntent().getLongExtra("reminder_type", -1L);
        
        // If any extra is missing, the screen closes before the playback listener is registered or
        // any view is bound.
        if (reminderId == null || reminderMillis == -1L || reminderType == -1L) {
            finish();
            return;
        }
        
        PlaybackState.getInstance().listener = new ReminderListener(1, this);
        
        slideCard = findViewById(R.id.slideCard);
        acceptCard = findViewById(R.id.acceptCard);
        playCard = findViewById(R.id.playCard);
        stopCard = findViewById(R.id.stopCard);
        timeText = findViewById(R.id.timeText);
        playIcon = findViewById(R.id.playIcon);
        stopIcon = findViewById(R.id.stopIcon);
        startLayout = findViewById(R.id.startLayout);
        actionLayout = findViewById(R.id.actionLayout);
        bannerAdView = findViewById(R.id.reminderBannerAdView);
        
        // The formatted time is upper-cased before display.
        timeText.setText(dateFormat.format(new Date(reminderMillis)).toUpperCase());
        
        // The "end" action is not handled at creation, so like any unknown action it just finishes
        // the screen.
        String action = getIntent().getAction();
        if ("obvevio.apps.remindme.reminder.start".equals(action)) {
            showStartState();
        } else if ("obvevio.apps.remindme.reminder.accept".equals(action)) {
            acceptReminder();
        } else if ("obvevio.apps.remindme.reminder.play".equals(action)) {
            showActionButtons();
        } else {
            finish();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The screen is single-top, so a later reminder's intent arrives here with its own id,
        // time and type.
        reminderId = intent.getStringExtra("reminder_id");
        reminderMillis = intent.getLongExtra("reminder_millis", -1L);
        reminderType = intent.getLongExtra("reminder_type", -1L);
        // The "play" action is not handled here; for it, only the fields and the time text change.
        timeText.setText(dateFormat.format(new Date(reminderMillis)).toUpperCase());
        String action = intent.getAction();
        if ("obvevio.apps.remindme.reminder.end".equals(action)) {
            endReminder();
        } else if ("obvevio.apps.remindme.reminder.accept".equals(action)) {
            acceptReminder();
        } else if ("obvevio.apps.remindme.reminder.start".equals(action)) {
            showStartState();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A closed screen leaves the playback state; a newer screen's listener stays.
        PlaybackState state = PlaybackState.getInstance();
        // A newer screen may already have replaced the listener, so it is cleared only if its
        // target is this instance.
        if (state.listener != null && ((ReminderListener) state.listener).target == this) {
            state.listener = null;
        }
    }

    /**
     * The buttons appear before the service starts, so the screen changes even while playback is
     * still starting.
     */
    public final void acceptReminder() {
        showActionButtons();

        Intent serviceIntent = new Intent(this, ReminderService.class);
        serviceIntent.setAction("obvevio.apps.remindme.fgs.play");
        serviceIntent.putExtra("reminder_id", reminderId);
        serviceIntent.putExtra("reminder_millis", reminderMillis);
        serviceIntent.putExtra("reminder_type", reminderType);
        startForegroundService(serviceIntent);
    }

    /**
     * Only the service is told to end; the layout stays unchanged.
     */
    public final void endReminder() {
        Intent serviceIntent = new Intent(this, ReminderService.class);
        serviceIntent.setAction("obvevio.apps.remindme.fgs.end");
        serviceIntent.putExtra("reminder_id", reminderId);
        serviceIntent.putExtra("reminder_millis", reminderMillis);
        serviceIntent.putExtra("reminder_type", reminderType);
        startForegroundService(serviceIntent);
    }

    /**
     * An interstitial is requested only for non-purchasers when shouldShowAds allows it, using a
     * context taken from the ads service. The action cards then get ReceivedClickListener indexes
     * 0 to 2, and acceptCard is enabled again.
     */
    public final void showActionButtons() {
        AppServices service = AppServices.getAds(getApplicationContext());
        var callback = new ReceivedReminderCallback(this);
        Context ctx = (Context) service.settings;
        if (!AppServices.getPurchases(ctx).isPurchased() && service.shouldShowAds()) {
            RequestBuilder opts = new RequestBuilder(6);
            InterstitialHandle.load(ctx, "ca-app-pub-0000000000000000/0000000000", 
                new BannerRequest(opts), callback);
        }
        startLayout.setVisibility(8);
        actionLayout.setVisibility(0);
        acceptCard.setOnClickListener(new app.ui.listeners.ReceivedClickListener(this, 0));
        acceptCard.setEnabled(true);
        stopCard.setOnClickListener(new app.ui.listeners.ReceivedClickListener(this, 1));
        playCard.setOnClickListener(new app.ui.listeners.ReceivedClickListener(this, 2));
        updateCardColors();
    }

    /**
     * Loads the banner through the ads service, fades in the slide card and hands its touches to
     * TouchDispatcher mode 1.
     */
    public final void showStartState() {
        AppServices service = AppServices.getAds(getApplicationContext());
        AdView bannerAd = bannerAdView;
        service.loadBannerAd(bannerAd);
        startLayout.setVisibility(0);
        actionLayout.setVisibility(8);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        slideCard.setAnimation(anim);
        anim.start();
        slideCard.setOnTouchListener(new app.reminder.ui.TouchDispatcher(1, this));
    }

    public final void updateCardColors() {
        // While sound is on, the stop card turns red and the play card is grey and disabled. The
        // lock icon still follows alertEnabled.
        if (PlaybackState.getInstance().soundEnabled) {
            stopCard.setCardBackgroundColor(getColor(R.color.color_red));
            stopIcon.setImageResource(R.drawable.ic_volume_off);
            playCard.setCardBackgroundColor(getColor(R.color.surface_low));
            playCard.setEnabled(false);
            if (PlaybackState.getInstance().alertEnabled) {
                playIcon.setImageResource(R.drawable.ic_lock);
            } else {
                playIcon.setImageResource(R.drawable.ic_lock_open);
            }
        } else {
            stopCard.setCardBackgroundColor(getColor(R.color.surface_low));
            stopIcon.setImageResource(R.drawable.ic_volume_on);
            playCard.setEnabled(true);
            if (PlaybackState.getInstance().alertEnabled) {
                playCard.setCardBackgroundColor(getColor(R.color.color_red));
                playIcon.setImageResource(R.drawable.ic_lock);
                // Stream 3 is the music stream. Integer division rounds down, so 5 of 15 gives 33
                // and shows the tip, while 6 of 15 gives 40 and does not.
                int volume = audioManager.getStreamVolume(3);
                int maxVolume = audioManager.getStreamMaxVolume(3);
                if (volume * 100 / maxVolume < 40) {
                    Toast.makeText(this, getString(R.string.raise_volume_tip), 0).show();
                }
            } else {
                playCard.setCardBackgroundColor(getColor(R.color.surface_low));
                playIcon.setImageResource(R.drawable.ic_lock_open);
            }
        }
        // The stop card is enabled in both branches.
        stopCard.setEnabled(true);
    }
}
