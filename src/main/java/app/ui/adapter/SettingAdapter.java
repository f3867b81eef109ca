/*
 * Lists settings entries as colored cards with an icon, title and summary, and SettingViewHolder
 * sends taps on a row to a ClickHandler. The fields are assigned from outside and must be set
 * before the first bind.
 */
package app.ui.adapter;

import listeners.ReminderListener;

import model.ChoiceHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import obvevio.apps.remindme.SettingsActivity;

import java.util.ArrayList;

import recycler.ItemAdapter;
import recycler.ItemHolder;

public final class SettingAdapter extends ItemAdapter {
    public SettingsActivity activity;
    public int[] colors;
    public ArrayList<ChoiceHolder> settings;
    public ReminderListener player;

    @Override
    public final int getItemCount() {
        return settings.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        SettingViewHolder settingViewHolder = (SettingViewHolder) holder;
        ChoiceHolder settingItem = settings.get(position);
        settingItem.getClass();

        // Unlike the reminder list, the palette index here counts from the top, so position 5 gets
        // colors[1]. Indices 1 and 2 get one fixed icon tint and 0 and 3 the other, so colors
        // needs four entries.
        int colorIndex = position % 4;
        settingViewHolder.cardView.setCardBackgroundColor(colors[colorIndex]);
        int tintColor = colorIndex == 1 || colorIndex == 2 ? -16777216 : -1;
        settingViewHolder.iconView.setColorFilter(tintColor);
        settingViewHolder.iconView.setImageResource(settingItem.iconRes);
        settingViewHolder.titleView.setText(settingItem.title);
        settingViewHolder.subtitleView.setText(settingItem.summary);
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(activity).inflate(2131492924, parent, false);
        return new SettingViewHolder(this, itemView);
    }

    /**
     * Appends and reports one insertion at the new last index; growing from 3 to 4 items reports
     * index 3, so earlier rows are not rebound.
     */
    public final void addItem(ChoiceHolder item) {
        settings.add(item);
        int lastPosition = settings.size() - 1;
        observable.notifyItemInserted(lastPosition);
    }
}
