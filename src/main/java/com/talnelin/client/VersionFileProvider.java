package com.talnelin.client;

import android.support.v4.content.FileProvider;

/**
 * Adds nothing to FileProvider, so every behaviour is inherited unchanged.
 */
public class VersionFileProvider extends FileProvider {


}
