/*
 * Shows a list of ChoiceItem entries, each as text on a colored card. Rows are inflated and
 * wrapped in ChoiceViewHolder, which sends card taps to a ClickHandler. Binding reads the item at
 * the position and colors it by its selectable and selected flags. The choices list is filled from
 * outside and the adapter sends no notification of its own, so whoever changes the list must
 * notify.
 */
package app.ui.adapter;

import model.ChoiceItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;

import app.ui.reminder.ProgressTextUpdater;

import recycler.ItemAdapter;
import recycler.ItemHolder;

public final class ChoiceAdapter extends ItemAdapter {
    public ProgressTextUpdater selectionListener;
    public final ArrayList<ChoiceItem> choices = new ArrayList<>();
    public final Context context;

    public ChoiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return choices.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        ChoiceViewHolder choiceHolder = (ChoiceViewHolder) holder;
        ChoiceItem item = choices.get(position);

        MaterialTextView textView = choiceHolder.textView;
        MaterialCardView card = choiceHolder.cardView;

        textView.setText(item.text);

        boolean selectable = item.selectable;

        // Selectable items switch both their text color and card color between two pairs depending
        // on selected. Items that can't be selected use the unselected background color as their
        // text color and get a card color of 0.
        if (selectable) {
            boolean selectedNegative = item.selected;
            int textColor = context.getColor(selectedNegative ? 2131034931 : 2131034151);
            textView.setTextColor(textColor);

            boolean selectedPositive = item.selected;
            int backgroundColor = selectedPositive ? context.getColor(2131034912) : context.getColor(2131034237);
            card.setCardBackgroundColor(backgroundColor);
        } else {
            textView.setTextColor(context.getColor(2131034237));
            card.setCardBackgroundColor(0);
        }
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(2131492926, parent, false);
        return new ChoiceViewHolder(this, itemView);
    }

    /**
     * Uses the same lookup as binding; a position outside 0..size-1 throws from ArrayList.get.
     */
    public final ChoiceItem getItem(int position) {
        return choices.get(position);
    }
}
