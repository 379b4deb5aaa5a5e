/*
 * Loads an ad description as XML from a URL on a background AsyncTask and turns it into an
 * AdParser, which goes to an OnAdLoadListener; the listener gets null instead when the fetch or
 * parse fails with a caught exception or the document has no Linear element. The constructor reads
 * the document once: skip offset and duration from the first Linear element, tracking URLs by
 * event name, the ClickThrough URL, and media file URLs keyed by width. After that the object only
 * answers getters, and getVideoRes picks the media file that best fits a screen width.
 */
package me.decimo.ads;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AdParser {
    /**
     * Seconds before the ad may be skipped; stays 15 when the Linear element has no skipoffset
     * attribute or there is no Linear element.
     */
    private int skipOffset = 15;
    /**
     * Ad length in whole seconds; stays 0 when no Linear element is read.
     */
    private int adDuration = 0;
    /**
     * Media file URLs keyed by their width attribute; stays null when the document has no
     * MediaFiles element.
     */
    private Map<Integer, String> videoUrl;
    private String clickThrough;
    /**
     * Tracking URLs keyed by event name; stays null when the document has no TrackingEvents
     * element, which getTrackingEvent checks for.
     */
    private Map<String, String> trackingEvents;

    /**
     * Each reader searches the whole document for its own elements, so these four calls do not
     * depend on each other; skip offset and duration share one reader because a percentage offset
     * needs the duration.
     */
    public AdParser(Document doc) {
        readVideoDuration(doc.getElementsByTagName("Linear"));
        readTrackingEvents(doc.getElementsByTagName("TrackingEvents"));
        readVideoClick(doc.getElementsByTagName("VideoClicks"));
        readMediaFiles(doc.getElementsByTagName("MediaFiles"));
    }

    public int getDuration() {
        return adDuration;
    }

    public int getSkipOffset() {
        return skipOffset;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public String getTrackingEvent(String event) {
        if (trackingEvents != null && trackingEvents.containsKey(event)) {
            return trackingEvents.get(event);
        }

        return null;
    }

    /**
     * The exact widths 1024, 640, 480 and 320 are tried first. Example: width 800 asks for the 640
     * file; if the ad only has 480 and 1280 files, floorEntry(800) gives 480; for width 300 with
     * the same files floorEntry is null and the narrowest, 480, is used.
     */
    public String getVideoRes(int width) {
        // No media file at all: nothing to play.
        if (videoUrl == null || videoUrl.isEmpty()) {
            return null;
        }
        String url;
        if (width >= 1024) {
            url = videoUrl.get(1024);
        } else if (width >= 640) {
            url = videoUrl.get(640);
        } else if (width >= 480) {
            url = videoUrl.get(480);
        } else {
            url = videoUrl.get(320);
        }
        if (url == null) {
            // Files in other widths: the widest that fits, else the narrowest.
            TreeMap<Integer, String> byWidth = new TreeMap<>(videoUrl);
            Map.Entry<Integer, String> file = byWidth.floorEntry(width);
            url = (file != null ? file : byWidth.firstEntry()).getValue();
        }
        return url;
    }

    /**
     * With several TrackingEvents elements, each element node replaces the whole map, so only the
     * last one counts.
     */
    private void readTrackingEvents(NodeList trackingEvents) {
        if (trackingEvents.getLength() < 1) return;
        for (int i = 0; i < trackingEvents.getLength(); i++) {
            Node linear = trackingEvents.item(i);
            if (linear.getNodeType() == Node.ELEMENT_NODE) {
                this.trackingEvents = readTracking((Element) linear);
            }
        }
    }

    /**
     * getElementsByTagName searches all descendants, and for a repeated event name the first URL
     * is kept. Each Tracking element needs an event attribute and a text child for the lookups to
     * succeed.
     */
    private Map<String, String> readTracking(Element element) {
        Map<String, String> trackings = new HashMap<>();
        NodeList event = element.getElementsByTagName("Tracking");
        for (int i = 0; i < event.getLength(); i++) {
            String url = event.item(i).getChildNodes().item(0).getNodeValue();
            String eventString = event.item(i).getAttributes().getNamedItem("event").getNodeValue();
            if (!trackings.containsKey(eventString)) {
                trackings.put(eventString, url);
            }
        }

        return trackings;
    }

    /**
     * Only the first Linear element is read. Example: a Duration of 00:01:30.500 gives 0*3600 +
     * 1*60 + 30 = 90 seconds.
     */
    private void readVideoDuration(NodeList linears) {
        if (linears.getLength() < 1) return;
        Node linear = linears.item(0);
        // skipoffset is optional (the default stays) and is either HH:MM:SS(.mmm) or a percentage
        // of the duration; seconds may carry milliseconds, which are dropped.
        Node skipNode = linear.getAttributes().getNamedItem("skipoffset");
        String skipTime = skipNode == null ? null : skipNode.getNodeValue();
        String[] ex;
        if (skipTime != null && !skipTime.endsWith("%")) {
            ex = skipTime.split(":");
            // Example: skipoffset 00:00:05.250 gives 0 + 0 + 5 = 5 seconds.
            skipOffset = Integer.parseInt(ex[0]) * 3600 + Integer.parseInt(ex[1]) * 60 + (int) Double.parseDouble(ex[2]);
        }
        if (linear.getNodeType() == Node.ELEMENT_NODE) {
            String duration = getNode("Duration", (Element) linear);
            ex = duration.split(":");
            adDuration = Integer.parseInt(ex[0]) * 3600 + Integer.parseInt(ex[1]) * 60 + (int) Double.parseDouble(ex[2]);
        }
        // This runs after the duration is known: 25% of 90 seconds is 90*25/100 = 22, the integer
        // division dropping the fraction.
        if (skipTime != null && skipTime.endsWith("%")) {
            skipOffset = adDuration * Integer.parseInt(skipTime.substring(0, skipTime.length() - 1).trim()) / 100;
        }
    }

    private void readVideoClick(NodeList videoClicks) {
        if (videoClicks.getLength() < 1) return;
        Node videoClick = videoClicks.item(0);
        if (videoClick.getNodeType() == Node.ELEMENT_NODE) {
            clickThrough = getNode("ClickThrough", (Element) videoClick);
        }
    }

    /**
     * With several MediaFiles elements, each element node replaces the map, so only the last one
     * counts.
     */
    private void readMediaFiles(NodeList mediaFiles) {
        if (mediaFiles.getLength() < 1) return;
        for (int i = 0; i < mediaFiles.getLength(); i++) {
            Node media = mediaFiles.item(i);
            if (media.getNodeType() == Node.ELEMENT_NODE) {
                videoUrl = readMediaFile((Element) media);
            }
        }
    }

    /**
     * Each width attribute must be an integer; when two files share a width, the first one listed
     * is kept.
     */
    private Map<Integer, String> readMediaFile(Element element) {
        Map<Integer, String> videoUrls = new HashMap<>();
        NodeList mediaFile = element.getElementsByTagName("MediaFile");
        for (int i = 0; i < mediaFile.getLength(); i++) {
            String url = mediaFile.item(i).getChildNodes().item(0).getNodeValue();
            int size = Integer.parseInt(mediaFile.item(i).getAttributes().getNamedItem("width").getNodeValue());
            if (!videoUrls.containsKey(size)) {
                videoUrls.put(size, url);
            }
        }

        return videoUrls;
    }

    /**
     * Returns the first text node of the first descendant with the tag; the normalize call in the
     * loader makes that node hold the whole text.
     */
    private String getNode(String tagName, Element element) {
        return element.getElementsByTagName(tagName).item(0).getChildNodes().item(0).getNodeValue();
    }

    /**
     * Returns at once; the result reaches the listener from the background task.
     */
    public static void parser(String src, OnAdLoadListener listener) {
        // Each load has its own listener, so loads that overlap each answer their own caller.
        XMLAsyncTask task = new XMLAsyncTask(listener);
        task.execute(src);
    }

    /**
     * Only a document with at least one Linear element yields an AdParser; any other makes the
     * listener get null.
     */
    private static boolean hasContent(Document doc) {
        return doc.getElementsByTagName("Linear").getLength() > 0;
    }

    /**
     * The String result is not used: doInBackground returns null and the listener is called from
     * the worker thread itself, not from onPostExecute.
     */
    static class XMLAsyncTask extends AsyncTask<String, Void, String> {
        private final OnAdLoadListener mListener;

        XMLAsyncTask(OnAdLoadListener listener) {
            mListener = listener;
        }

        @Override
        protected String doInBackground(String... strings) {
            // A failed load is told as no ad (null), so the caller stops waiting.
            AdParser ads = null;
            try {
                URL url = new URL(strings[0]);

                try (InputStream in = url.openStream()) {
                    Document doc = DocumentBuilderFactory.newInstance()
                            .newDocumentBuilder()
                            .parse(new InputSource(in));

                    // Merges adjacent text nodes so the single child node read by getNode,
                    // readTracking and readMediaFile carries the full text.
                    doc.getDocumentElement().normalize();
                    if (hasContent(doc)) {
                        ads = new AdParser(doc);
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached after any of the caught failures too, with ads still null; this runs on the
            // worker thread, so listeners must move view work to the main thread.
            if (mListener != null) {
                mListener.onLoaded(ads);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    public interface OnAdLoadListener {
        void onLoaded(AdParser ads);
    }
}
