/*
 * Gives the app one shared entry point to the update feature. init hands a base URL to
 * AppVersionManager, and the two checkAppUpdate overloads forward to the AppUpdatePresenter
 * singleton: one shows the update dialogs and takes an exit callback, the other only reports the
 * result to a view. The force-update flag is static, so every caller sees the same value.
 */
package com.talnelin.pda.update;

import android.content.Context;

import com.talnelin.pda.update.managers.AppVersionManager;
import com.talnelin.pda.update.models.ManageRequest;
import com.talnelin.pda.update.presenters.AppUpdatePresenter;
import com.talnelin.pda.update.presenters.interfaces.ExitInterface;
import com.talnelin.pda.update.presenters.interfaces.ICheckAppUpdateView;

/**
 * APP检查更新
 */
public class UpdateAgent {
    
    private static boolean isForceUpdate = true;
    private static UpdateAgent sInstance;
    
    private UpdateAgent(){
        
    }
    
    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates exactly one instance without explicit locking.
     */
    private static class SingletonHolder{
        private static UpdateAgent sInstance = new UpdateAgent();
    }
    
    public static UpdateAgent getInstance(){
        return SingletonHolder.sInstance;
    }
    
    /**
     * An empty or null updateUrl is ignored by setUrl, so the URL read from AppUtils when the
     * manager was built stays in use.
     */
    public UpdateAgent init(Context context,String updateUrl){
        AppVersionManager.getInstance(context).setUrl(updateUrl);
        return this;
    }
    
    public void checkAppUpdate(Context context, ExitInterface mExitInterface, boolean needCheck, ManageRequest versionRequest){
        AppUpdatePresenter.getInstance().checkAppUpdate(context,mExitInterface,needCheck,versionRequest);
    }
    
    public UpdateAgent checkAppUpdate(Context context, ICheckAppUpdateView mCheckAppUpdateView, ManageRequest versionRequest){
        AppUpdatePresenter.getInstance().checkAppUpdate(context, mCheckAppUpdateView, versionRequest);
        return this;
    }
    
    public boolean isForceUpdate() {
        return isForceUpdate;
    }
    
    /**
     * AppUpdatePresenter sets this to true when the user tries to ignore a version whose
     * upgradeMode is "0".
     */
    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }
}
