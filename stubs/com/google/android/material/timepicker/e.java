// Stand-in for a Material time-picker internal (DoneTask case 15).
package com.google.android.material.timepicker;

public class e {
    public void m() {
    }
}
