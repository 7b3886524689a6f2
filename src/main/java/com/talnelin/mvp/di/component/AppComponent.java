package com.talnelin.mvp.di.component;

import com.talnelin.mvp.integration.IRepositoryManager;

/**
 * What the app-wide graph hands to the screens' components.
 */
public interface AppComponent {

    IRepositoryManager repositoryManager();
}
