/*
 * Bus event describing a scroll: slide holds one of the three direction constants, and
 * tranStationY holds an optional vertical offset.
 */
package com.samsung.playback.busEvent;

public class EventScroll {
    public static final int SLIDE_UP = 0;
    public static final int SLIDE_DOWN = 1;
    public static final int MOVE_UP = 2;

    private int slide;
    private int tranStationY;

    /**
     * The one-argument form records -1 for tranStationY.
     */
    public EventScroll(int slide) {
        init(slide, -1);
    }

    public EventScroll(int slide, int tranStationY) {
        init(slide, tranStationY);
    }

    /**
     * Both constructors go through init, so field assignment happens in one place.
     */
    private void init(int slide, int tranStationY) {
        this.slide = slide;
        this.tranStationY = tranStationY;
    }

    public int getSlide() {
        return slide;
    }

    public void setSlide(int slide) {
        this.slide = slide;
    }

    public int getTranStationY() {
        return tranStationY;
    }

    public void setTranStationY(int tranStationY) {
        this.tranStationY = tranStationY;
    }
}
