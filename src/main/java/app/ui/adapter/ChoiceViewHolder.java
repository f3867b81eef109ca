/*
 * Holds the card and text views of one choice row and sends taps on the card to a ClickHandler
 * built with code 4 and this holder, which carries the adapter reference.
 */
package app.ui.adapter;

import android.view.View;

import obvevio.apps.remindme.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.reminder.ui.ClickHandler;

import recycler.ItemHolder;

public final class ChoiceViewHolder extends ItemHolder {
    public final ChoiceAdapter adapter;
    public final MaterialCardView cardView;
    public final MaterialTextView textView;

    public ChoiceViewHolder(ChoiceAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.cardView = view.findViewById(R.id.itemStateIconCard);
        this.textView = view.findViewById(R.id.choiceTextView);

        cardView.setOnClickListener(new ClickHandler(4, this));
    }
}
