// Stand-in for an IMA ad error event.
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {
    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }

    /**
     * Carries only a message; the IMA error also has a code and a type.
     */
    public static class AdError {
        private final String message;

        AdError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final AdError error;

    AdErrorEvent(String message) {
        this.error = new AdError(message);
    }

    public AdError getError() {
        return error;
    }
}
