// Stand-in for Material's MaterialCardView: a FrameLayout whose card colour is a rounded background.
package com.google.android.material.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialCardView extends FrameLayout {
    public MaterialCardView(Context context) {
        super(context);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardBackgroundColor(int color) {
        // Corners fixed at 12dp (24 px at density 2); MaterialCardView uses its cardCornerRadius.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    /** The colour of the current background, or null when it is not a plain colour. */
    public ColorStateList getCardBackgroundColor() {
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            return ((GradientDrawable) background).getColor();
        }
        if (background instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) background).getColor());
        }
        return null;
    }
}
