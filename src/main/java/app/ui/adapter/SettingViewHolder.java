/*
 * Holds the views of one settings row, reusing the view ids of the reminder row, and sends taps on
 * the header card to a ClickHandler created with code 3 and this holder. Only the main card, icon
 * and two text views are kept in fields; the header card serves only to attach the listener.
 */
package app.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import obvevio.apps.remindme.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.reminder.ui.ClickHandler;

import recycler.ItemHolder;

public final class SettingViewHolder extends ItemHolder {
    public final SettingAdapter adapter;
    public final MaterialCardView cardView;
    public final AppCompatImageView iconView;
    public final MaterialTextView subtitleView;
    public final MaterialTextView titleView;

    public SettingViewHolder(SettingAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        MaterialCardView headerCard = view.findViewById(R.id.itemStateIconCard);
        this.cardView = view.findViewById(R.id.itemMainCard);

        AppCompatImageView iconView = view.findViewById(R.id.reminderIconView);
        this.iconView = iconView;

        MaterialTextView titleView = view.findViewById(R.id.reminderTitleView);
        this.titleView = titleView;

        MaterialTextView subtitleView = view.findViewById(R.id.reminderTypeView);
        this.subtitleView = subtitleView;

        headerCard.setOnClickListener(new ClickHandler(3, this));
    }
}
