package com.talnelin.mvp.base;

import javax.inject.Inject;

/**
 * Placeholder injected into the base classes, so every screen has something to inject.
 */
public class UnUse {

    @Inject
    public UnUse() {
    }
}
