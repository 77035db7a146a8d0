// Stand-in for part of the ad network SDK that serves AdsMessengerService (the SDK is not part of this build).
package com.garbenex.night;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/** The process-wide table of ads that clients have registered, and the way replies reach them. */
public final class AdCache {

    private static final AdCache INSTANCE = new AdCache();

    /** Registered ads by ad id (the id may be null when a client left it out). */
    public final Map<String, Entry> entries = new HashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public Entry getEntry(String adId) {
        return entries.get(adId);
    }

    public AdController getController(String adId) {
        Entry entry = entries.get(adId);
        return entry == null ? null : entry.controller;
    }

    /** Destroys the ad's controller; the client stays registered until it unregisters. */
    public void destroyAd(String adId) {
        Entry entry = entries.get(adId);
        if (entry != null && entry.controller != null) {
            entry.controller.destroy();
            entry.controller = null;
        }
    }

    /** Replies to the client registered for the ad id; an id no client registered gets nothing. */
    public void sendMessage(int what, String adId, Bundle data) {
        Entry entry = entries.get(adId);
        if (entry == null || entry.messenger == null) {
            return;
        }
        Message message = Message.obtain(null, what);
        Bundle bundle = data == null ? new Bundle() : data;
        bundle.putString("STR_AD_ID_KEY", adId);
        message.setData(bundle);
        try {
            entry.messenger.send(message);
        } catch (RemoteException e) {
            // the client's process is gone: there is no one left to tell
        }
    }

    /** One registered ad: the client's reply messenger and, once loaded, its controller. */
    public static class Entry {
        public final Messenger messenger;
        public AdController controller;

        public Entry(String adId, Messenger messenger) {
            this.messenger = messenger;
        }
    }
}
