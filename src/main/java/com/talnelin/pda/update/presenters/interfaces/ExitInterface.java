package com.talnelin.pda.update.presenters.interfaces;

/**
 * Leaves the app when the user refuses a forced update.
 */
public interface ExitInterface {
    void exitApp();
}
