package com.talnelin.pda.update;

import android.support.v4.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
    
    public UpdateFileProvider() {
    }
}
