// Stand-in for the MultiScreen SDK's TV search: start() reports, on the main thread, each TV named in
// stubs/tv.properties as found.
package com.samsung.multiscreen;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class Search {
    public interface OnServiceFoundListener {
        void onFound(Service service);
    }

    public interface OnServiceLostListener {
        void onLost(Service service);
    }

    private OnServiceFoundListener foundListener;

    public void setOnServiceFoundListener(OnServiceFoundListener listener) {
        foundListener = listener;
    }

    public void setOnServiceLostListener(OnServiceLostListener listener) {
    }

    public boolean start() {
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/tv.properties")) {
            settings.load(in);
        } catch (IOException e) {
            return false;
        }
        for (String name : settings.getProperty("tvs", "").split(",")) {
            if (!name.trim().isEmpty()) {
                Service tv = new Service(name.trim());
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (foundListener != null) {
                        foundListener.onFound(tv);
                    }
                });
            }
        }
        return true;
    }
}
