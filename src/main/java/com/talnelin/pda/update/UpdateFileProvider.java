/*
 * Subclasses FileProvider without adding behavior, giving the update module a distinct provider
 * class.
 */
package com.talnelin.pda.update;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
    
    public UpdateFileProvider() {
    }
}
