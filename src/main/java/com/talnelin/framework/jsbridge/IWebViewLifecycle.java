/*
 * As a LifecycleEventObserver, an implementation can be added to a Lifecycle. onStateChanged then
 * calls onAnyEvent for every event and afterwards the one method that matches it, so an
 * implementation sees each event in onAnyEvent first and then in its own method.
 */
package com.talnelin.framework.jsbridge;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Observes the host's lifecycle and passes each event on to the matching method.
 */
public interface IWebViewLifecycle extends LifecycleEventObserver {

    @Override
    default void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Runs before the specific method for every event, including ON_ANY.
        onAnyEvent(source, event);
        switch (event) {
            case ON_CREATE:
                onCreateEvent();
                break;
            case ON_START:
                onStartEvent();
                break;
            case ON_RESUME:
                onResumeEvent();
                break;
            case ON_PAUSE:
                onPauseEvent();
                break;
            case ON_STOP:
                onStopEvent();
                break;
            case ON_DESTROY:
                onDestroyEvent();
                break;
            // ON_ANY is the only other Lifecycle.Event value, and it gets onAnyEvent alone.
            default:
                break;
        }
    }

    void onAnyEvent(LifecycleOwner owner, Lifecycle.Event event);

    void onCreateEvent();

    void onStartEvent();

    void onResumeEvent();

    void onPauseEvent();

    void onStopEvent();

    void onDestroyEvent();
}
