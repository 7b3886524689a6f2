/*
 * Empty subclass of the AndroidX FileProvider that adds no behavior of its own.
 */
package com.talnelin.client;

import androidx.core.content.FileProvider;

public class VersionFileProvider extends FileProvider {


}
