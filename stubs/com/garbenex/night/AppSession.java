// Stand-in for the ad-loading and billing library the splash screen uses (not part of this build).
package com.garbenex.night;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The ad session the splash waits on. It is on, with a host and options, but it has no server
 * and no units, so no unit ever becomes ready and the splash waits out {@link Settings#delay}.
 */
public final class AppSession {

    public static final AppSession instance = new AppSession();

    public final String host = "";
    public final Map<String, String> options = Collections.emptyMap();

    private final Pair<AdUnit, AdUnit> noUnits = new Pair<>(null, null);
    private final Settings settings = new Settings();

    private AppSession() {
    }

    public boolean isEnabled() {
        return true;
    }

    public Pair<AdUnit, AdUnit> primaryUnits() {
        return noUnits;
    }

    public Pair<AdUnit, AdUnit> secondaryUnits() {
        return noUnits;
    }

    public Pair<AdUnit, AdUnit> tertiaryUnits() {
        return noUnits;
    }

    public Pair<AdUnit, AdUnit> quaternaryUnits() {
        return noUnits;
    }

    public Settings settings() {
        return settings;
    }

    /** The session's settings: its item lists and how long the splash may wait for ads. */
    public static final class Settings {
        /** Longest wait for a unit, in ms. */
        public final int delay = 3000;
        public final Items<ConfigItem> configItems = new Items<>();
        public final Items<ResourceItem> resourceItems = new Items<>();
    }

    /** A list of items. */
    public static final class Items<T> {
        public final List<T> items = new ArrayList<>();
    }
}
