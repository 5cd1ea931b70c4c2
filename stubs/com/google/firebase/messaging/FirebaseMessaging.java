// Stand-in for Firebase Cloud Messaging (a push service that cannot be had here): it keeps the
// subscribed topics in memory, so a run can see them, and sends nothing.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new HashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /**
     * Not in the real class; returns the live set itself.
     */
    public Set<String> getSubscribedTopics() {
        return topics;
    }
}
