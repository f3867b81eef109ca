// Stand-in for Material's CarouselLayoutManager (DoneTask case 17).
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public void refreshKeylineState() {
    }
}
