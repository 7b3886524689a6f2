package com.talnelin.pda.update.presenters.interfaces;

import com.talnelin.pda.update.models.AppVersion;

/**
 * Result of an update check.
 */
public interface ICheckAppUpdateView {
    void onCheckSuccessNoNew();

    void onCheckSuccessNew(AppVersion appVersion);
}
