/*
 * Adapter for the reminder list. Its fields are assigned from outside and must be set before the
 * first bind. Each row shows a title, type label and icon on a card colored either by the
 * reminder's own color or by a four-entry palette. Binding an expanded row starts a SoundPlayer on
 * the reminder's mp3 in the audio directory and sends its progress to a ReminderListener for that
 * holder. clearAll and removeItem adjust selectedIndex as the list changes; addAll appends, so
 * existing indices stay valid.
 */
package app.ui.adapter;

import app.remindme.util.SoundPlayer;

import app.ui.listeners.EventLogger;

import storage.StorageDirs;

import listeners.ReminderListener;

import sound.SoundSource;
import model.ReminderItem;

import format.TimeFormatter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import obvevio.apps.remindme.MainActivity;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import recycler.ItemAdapter;
import recycler.ItemHolder;

public final class ReminderAdapter extends ItemAdapter {
    public EventLogger controller;
    public ArrayList<ReminderItem> reminders;
    public MainActivity activity;
    public int[] colors;
    public int selectedIndex;

    /**
     * Writes "elapsed / total" into the view, showing each part as plain seconds under a minute
     * and as minutes:seconds otherwise, with minutes not capped at 60. For example, 42_000 and
     * 75_000 ms give "42s / 1:" followed by twoDigits(15). Integer division drops any sub-second
     * remainder.
     */
    public static void setDurationText(MaterialTextView view, long durationMs, long totalMs) {
        long durationSec = durationMs / 1000;
        long durationMin = durationSec / 60;
        durationSec %= 60;

        long totalSec = totalMs / 1000;
        long totalMin = totalSec / 60;
        totalSec %= 60;

        if (durationMin == 0) {
            view.setText(durationSec + "s");
        } else {
            String durationSecStr = TimeFormatter.twoDigits(durationSec);
            view.setText(durationMin + ":" + durationSecStr);
        }

        if (totalMin == 0) {
            view.append(" / " + totalSec + "s");
        } else {
            String totalSecStr = TimeFormatter.twoDigits(totalSec);
            view.append(" / " + totalMin + ":" + totalSecStr);
        }
    }

    @Override
    public final int getItemCount() {
        return reminders.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        ReminderViewHolder viewHolder = (ReminderViewHolder) holder;
        Context context = activity;
        ReminderItem reminder = reminders.get(position);
        MaterialTextView titleView = viewHolder.titleView;
        LinearLayoutCompat detailsLayout = viewHolder.detailsLayout;
        AppCompatImageView stateIcon = viewHolder.stateIcon;
        MaterialCardView itemCardView = viewHolder.cardView;

        titleView.setText(reminder.title);
        viewHolder.subtitleView.setText(reminder.typeLabel);
        viewHolder.iconView.setImageResource(reminder.iconRes);

        int colorId = reminder.color;
        if (colorId == 0) {
            // no own color: cycle through the palette, counted from the end of the list
            int colorIndex = (reminders.size() - position - 1) % 4;
            itemCardView.setCardBackgroundColor(colors[colorIndex]);
            // With six reminders, position 0 gets palette index 1 and position 5 gets index 0.
            // Indices 1 and 2 take the other icon tint, so colors needs at least four entries.
            boolean invertedColor = colorIndex == 1 || colorIndex == 2;
            viewHolder.iconView.setColorFilter(context.getColor(invertedColor ? 2131034151 : 2131034931));
        } else {
            itemCardView.setCardBackgroundColor(colorId);
            int overlayColorRes = reminder.invertIcon ? 2131034151 : 2131034931;
            viewHolder.iconView.setColorFilter(context.getColor(overlayColorRes));
        }

        // release is called on every bind before a new player may be stored. A rebind of an
        // expanded row therefore replaces reminder.player and restarts playback at 0.
        reminder.release();

        if (reminder.expanded) {
            stateIcon.setImageResource(2131165364);
            detailsLayout.setVisibility(0);

            // The audio file is named after the reminder id; this code does not check that the
            // file exists.
            File audioFile = new File(StorageDirs.getAudioDir(context), reminder.id.concat(".mp3"));

            SoundPlayer player = new SoundPlayer(context, 1, 1, true);
            reminder.player = player;
            player.addSource(new SoundSource(Uri.fromFile(audioFile)));
            player.progressListener = new ReminderListener(this, viewHolder);
            player.playFrom(0);
        } else {
            stateIcon.setImageResource(2131165368);
            detailsLayout.setVisibility(8);
        }
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(activity).inflate(2131492923, parent, false);
        return new ReminderViewHolder(this, itemView);
    }

    /**
     * Appends in iteration order and signals a full data change.
     */
    public final void addAll(LinkedList<ReminderItem> items) {
        for (ReminderItem item : items) {
            reminders.add(item);
        }
        observable.notifyChanged();
    }

    /**
     * Releases every item before emptying the list and drops the expanded selection.
     */
    public final void clearAll() {
        for (ReminderItem item : reminders) {
            item.release();
        }
        reminders.clear();
        selectedIndex = -1;
        observable.notifyChanged();
    }

    public final void removeItem(ReminderItem item) {
        item.release();
        int position = reminders.indexOf(item);
        // Unexpanding must happen before the removal, because indexOf needs the item still in the
        // list; a row removed above the expanded one moves its index up by one. No notification
        // is sent here, so callers must send it.
        if (position == selectedIndex) {
            selectedIndex = -1;
        } else if (position != -1 && position < selectedIndex) {
            selectedIndex--;
        }
        // remove(Object) removes the first element equal to item. An item not in the list changes
        // neither the list nor selectedIndex, though release has still been called on it.
        reminders.remove(item);
    }
}
