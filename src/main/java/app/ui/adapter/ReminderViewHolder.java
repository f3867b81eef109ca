/*
 * Looks up the views of one reminder row once, at creation, and keeps them in final fields for
 * binding and for the ReminderListener that receives this holder. Two click targets are wired: the
 * header card with action 0, which toggles expansion, and the delete button with action 1, which
 * opens the delete confirmation. Neither target is kept in a field.
 */
package app.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import obvevio.apps.remindme.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import recycler.ItemHolder;

public final class ReminderViewHolder extends ItemHolder {
    public final ReminderAdapter adapter;
    public final AppCompatImageView iconView;
    public final AppCompatImageView stateIcon;
    public final LinearLayoutCompat detailsLayout;
    /**
     * progressIndicator and timeView are not touched during binding; on expanded rows they reach
     * the ReminderListener together with this holder.
     */
    public final LinearProgressIndicator progressIndicator;
    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;
    public final MaterialTextView timeView;
    public final MaterialCardView cardView;

    public ReminderViewHolder(ReminderAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        MaterialCardView headerCard = view.findViewById(R.id.itemStateIconCard);
        MaterialCardView cardView = view.findViewById(R.id.itemMainCard);
        this.cardView = cardView;

        AppCompatImageView iconView = view.findViewById(R.id.reminderIconView);
        this.iconView = iconView;

        MaterialTextView titleView = view.findViewById(R.id.reminderTitleView);
        this.titleView = titleView;

        MaterialTextView subtitleView = view.findViewById(R.id.reminderTypeView);
        this.subtitleView = subtitleView;

        LinearLayoutCompat detailsLayout = view.findViewById(R.id.detailsLayout);
        this.detailsLayout = detailsLayout;

        MaterialTextView timeView = view.findViewById(R.id.timeView);
        this.timeView = timeView;

        LinearProgressIndicator progressIndicator = view.findViewById(R.id.progressIndicator);
        this.progressIndicator = progressIndicator;

        AppCompatImageView stateIcon = view.findViewById(R.id.stateIconImageView);
        this.stateIcon = stateIcon;

        AppCompatImageView deleteButton = view.findViewById(R.id.deleteReminderButton);

        // Both listeners keep this holder rather than a position, because the position is read
        // when the click happens.
        headerCard.setOnClickListener(new ItemActionListener(this, 0));
        deleteButton.setOnClickListener(new ItemActionListener(this, 1));
    }
}
