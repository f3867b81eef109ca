/*
 * Reacts to check changes in one of three ways chosen by mode. Modes 0 and 1 keep two
 * RecordingDialog radio buttons mutually exclusive. Any other mode forwards the event to a Chip's
 * internal listener. The owner is cast to the type the mode expects, so a mismatched owner fails
 * with ClassCastException.
 */
package app.ui.reminder;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object owner;

    public CheckedChangeListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                RecordingDialog recordingDialog = (RecordingDialog) this.owner;
                if (isChecked) {
                    // Checking this button clears the weekly one, and then the dialog refreshes
                    // its mode views; unchecking it does nothing further.
                    recordingDialog.weeklyRadio.setChecked(false);
                    recordingDialog.updateModeViews();
                    return;
                }
                recordingDialog.getClass();
                return;
            case 1:
                RecordingDialog recordingDialog2 = (RecordingDialog) this.owner;
                if (isChecked) {
                    recordingDialog2.monthlyRadio.setChecked(false);
                    recordingDialog2.updateModeViews();
                    return;
                }
                recordingDialog2.getClass();
                return;
            default:
                Chip chip = (Chip) this.owner;
                // The forwarded call is skipped when the chip has no internal listener set.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.onCheckedChangeListenerInternal;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
