/*
 * Requests IMA ads into a caller's ViewGroup and passes the outcome to a StateImaAdsListener.
 * setAdsLoading stores the context and listener, tears down the previous manager, builds a fresh
 * loader and sends the request. The loaded manager gets this service as its event and error
 * listener and is initialised; LOADED starts playback and reports success, while errors and
 * ALL_ADS_COMPLETED report onAdsFailed. Every event is also logged to Flurry.
 */
package com.samsung.playback.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.garnolio.admprestclient.entity.AdmpAction;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.samsung.playback.util.FlurryAnalyze;
import com.samsung.playback.util.Logger;

public class AdsContentService  implements AdEvent.AdEventListener, AdErrorEvent.AdErrorListener{

    private static Boolean loadAdsEnable = false;
    private Context mContext;
    /**
     * Static, so it is shared by all instances; set only from the current loader and cleared on
     * destroy or completion.
     */
    private static AdsManager mAdsManager = null;
    private static AdsContentService instance;
    private ImaSdkFactory mSdkFactory;
    private AdsLoader mAdsLoader;
    private AdsContentService.StateImaAdsListener stateImaAdsListener;

    public AdsContentService() {
        this.mSdkFactory  = ImaSdkFactory.getInstance();
    }

    /**
     * The first call creates the shared instance; later calls return that same object.
     */
    public static AdsContentService newInstance() {
        if (instance == null) {
            instance = new AdsContentService();
        }
        return instance;
    }



    public void setAdsLoading(ViewGroup viewGroup,String nodeId, final AdsContentService.StateImaAdsListener state) {

        this.mContext = viewGroup.getContext();
        this.stateImaAdsListener = state;

        // Runs after the listener is stored, so a failure notice from tearing down an earlier
        // manager reaches the new listener.
        adDestroy();

        createAdsLoaderManage();

        AdDisplayContainer adDisplayContainer = mSdkFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(viewGroup);

        AdsRequest request = mSdkFactory.createAdsRequest();
        // The nodeId string is used as-is as the ad tag URL.
        request.setAdTagUrl(nodeId);

        request.setAdDisplayContainer(adDisplayContainer);
        // The result arrives later through the listeners added in createAdsLoaderManage, or
        // onAdError on failure.
        mAdsLoader.requestAds(request);

    }

    /**
     * A fresh loader is made on every request. The manager it yields replaces the static one and
     * starts initialising, unless a newer request has replaced the loader meanwhile; that late
     * manager is destroyed.
     */
    public void createAdsLoaderManage(){
        final AdsLoader loader = mSdkFactory.createAdsLoader(mContext);
        mAdsLoader = loader;
        mAdsLoader.addAdErrorListener(this);
        mAdsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                if (loader != mAdsLoader) {
                    adsManagerLoadedEvent.getAdsManager().destroy();
                    return;
                }
                mAdsManager = adsManagerLoadedEvent.getAdsManager();
                mAdsManager.addAdErrorListener(AdsContentService.this);
                mAdsManager.addAdEventListener(AdsContentService.this);

                // Playback does not begin here; onAdEvent starts it on LOADED.
                mAdsManager.init();
            }
        });
    }


    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        Logger.e("onAdEvent", "Ad Error: " + adErrorEvent.getError().getMessage());
        stateImaAdsListener.onAdsFailed(false);
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        Logger.e("onAdEvent", "Event: " + adEvent.getType());

        // Stays "0" whenever mAdsManager is null, so logging never reads a missing manager.
        String currentTime = "0";
        if (mAdsManager != null) {
            currentTime = String.valueOf(mAdsManager.getAdProgress().getCurrentTime());
        }

        FlurryAnalyze.newInstance().adsEvent(AdmpAction.ADS_EVENT.toString(), adEvent,currentTime);

        switch (adEvent.getType()) {
            case LOADED:
                // Ads are ready; start playback and report success.
                if (mAdsManager != null) {
                    mAdsManager.start();
                }
                stateImaAdsListener.onAdsComplete(true);
                break;
            case STARTED:
                // STARTED is the only event also recorded as an ad view.
                FlurryAnalyze.newInstance().adsView(AdmpAction.ADS_VIEW.toString(),adEvent);
                break;

            case ALL_ADS_COMPLETED:
                if (mAdsManager != null) {
                    // Nulling here means a later adDestroy finds nothing and sends no second
                    // notice.
                    mAdsManager.destroy();
                    mAdsManager = null;
                }
                stateImaAdsListener.onAdsFailed(false);
                break;

            default:
                break;
        }

    }

    /**
     * Shown callers always pass true to onAdsComplete and false to onAdsFailed.
     */
    public interface StateImaAdsListener {
        void onAdsComplete(Boolean state);

        void onAdsFailed(Boolean status);
    }


    /**
     * Notifies only when a manager existed, so repeated calls send one notice at most.
     */
    public void adDestroy() {
        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
            stateImaAdsListener.onAdsFailed(false);
        }
    }

}
