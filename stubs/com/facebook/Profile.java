/*
 * Stand-in for the Facebook SDK's profile of the signed-in user; setting it tells the trackers.
 */
package com.facebook;

import java.util.ArrayList;

public class Profile {
    private static Profile current;
    private final String id, name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        if (old == profile) {
            return;
        }
        current = profile;
        // The stub calls each tracker at once, while the SDK notifies trackers through a
        // broadcast.
        for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.TRACKERS)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }
}
