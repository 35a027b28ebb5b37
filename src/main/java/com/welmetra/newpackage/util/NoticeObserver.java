package com.welmetra.newpackage.util;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide notice bus: screens register as observers and receive every key posted with
 * notifyObservers, on the posting thread.
 */
public class NoticeObserver {

    public interface Observer {
        <T> void update(String key, T value);
    }

    private static final NoticeObserver INSTANCE = new NoticeObserver();

    private final List<Observer> observers = new ArrayList<>();

    private NoticeObserver() {
    }

    public static NoticeObserver getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /**
     * Delivers to a copy of the list, so an observer may remove itself (or finish) while handling
     * the notice.
     */
    public <T> void notifyObservers(String key, T value) {
        List<Observer> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (Observer observer : copy) {
            observer.update(key, value);
        }
    }
}
