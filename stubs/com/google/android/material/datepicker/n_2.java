// Stand-in for a Material date-picker internal (ClickHandler default kind).
package com.google.android.material.datepicker;

public class n_2 {
    public void G() {
    }
}
