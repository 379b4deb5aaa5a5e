/*
 * Carries an ad response: a status flag that starts false and a list of entries, each holding
 * vast, thumbnail and title strings.
 */
package com.samsung.playback.model;

import java.util.ArrayList;

public class AdModel {

    public boolean status;
    public ArrayList<Data> data;

    public class Data {

        public String vast = null;
        public String thumbnail = null;
        public String title = null;
    }

    public AdModel() {
        status = false;
    }

}
