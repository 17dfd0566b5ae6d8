/*
 * Keeps an ordered list of activities behind one lazily created instance, with every method
 * synchronized on it so calls from different threads don't interleave. Index 0 is the oldest entry
 * and curr returns the newest. The pop variants either just drop entries or also finish them,
 * skipping activities already finishing.
 */
package com.ctrip.ct.corpfoundation.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The corporate app's own page stack, bottom first. CorpActivityNavigator pushes each page it
 * shows and pops it when finishing it; pop with finish false only takes the entry off.
 */
public class ActivityStack {

    /**
     * Created on the first Instance call; the synchronized factory keeps two threads from making
     * two stacks.
     */
    private static ActivityStack instance;
    private final List<Activity> stack = new ArrayList<>();

    public static synchronized ActivityStack Instance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public synchronized void push(Activity activity) {
        if (activity != null) {
            stack.add(activity);
        }
    }

    public synchronized Activity curr() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * An out-of-range index, negative included, yields null instead of throwing.
     */
    public synchronized Activity get(int index) {
        return index >= 0 && index < stack.size() ? stack.get(index) : null;
    }

    public synchronized int getSize() {
        return stack.size();
    }

    public synchronized int indexOf(Activity activity) {
        return stack.indexOf(activity);
    }

    /** A copy, so callers may reorder it. */
    public synchronized List<Activity> all() {
        return new ArrayList<>(stack);
    }

    public synchronized boolean exist4Class(Class<?> clazz) {
        for (Activity activity : stack) {
            // Exact class match: an instance of a subclass of clazz does not count.
            if (activity.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }

    public synchronized void pop(int index) {
        // Only drops the entry and never finishes the activity; a bad index is ignored.
        if (index >= 0 && index < stack.size()) {
            stack.remove(index);
        }
    }

    public synchronized void pop(Activity activity, boolean finish) {
        if (activity == null) {
            return;
        }
        stack.remove(activity);
        if (finish && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public synchronized void popAll() {
        // Copy and clear first, so the stack is already empty while the copied activities are
        // being finished.
        List<Activity> all = new ArrayList<>(stack);
        stack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public synchronized void popAllExcept(Activity keep) {
        // Iterates over a copy because pop removes from the live list; keep is compared by
        // identity, so a null keep finishes every entry.
        for (Activity activity : new ArrayList<>(stack)) {
            if (activity != keep) {
                pop(activity, true);
            }
        }
    }
}
