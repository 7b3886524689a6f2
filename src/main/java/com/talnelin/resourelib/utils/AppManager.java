/*
 * Keeps one app-wide stack of Activity instances so code can finish the newest one, all of them,
 * or all but one chosen screen, and can exit the process. Entries arrive through addActivity and
 * leave through removeActivity or through the finish methods, which remove an entry as well as
 * calling finish() on it. The lazy holder class gives a single shared instance; the Stack is a
 * synchronized Vector, but check-then-act steps such as size-then-get are not atomic.
 */
package com.talnelin.resourelib.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * AppManager 工具类
 */
public class AppManager {

    /**
     * Insertion order is kept, so the last element is always the most recently added Activity.
     */
    private  Stack<Activity> mActivityList;

    private  AppManager(){
        if (mActivityList == null){
            mActivityList = new Stack<Activity>();
        }
    }


    public static final AppManager getAppManager(){
        return AppManagerHolder.INSTANCE;
    }

    private static class AppManagerHolder{
        /**
         * The JVM creates INSTANCE only on the first getAppManager call, and class-loading rules
         * make that creation thread-safe without explicit locking.
         */
        private static final AppManager INSTANCE = new AppManager();
    }

    /**
     * 打印
     */
    public void printActivity(){

        for (int i = 0; i < mActivityList.size(); i++) {

            System.out.println("Activity栈中第"+i+"个===>>>>"+ mActivityList.get(i).getClass().getSimpleName());
        }
    }

    /**
     * 添加Activity
     * @return void
     */
    public void addActivity(Activity activity){
        mActivityList.add(activity);
    }

    /**
     * 移除已销毁的Activity
     */
    public void removeActivity(Activity activity){
        mActivityList.remove(activity);
    }

    /**
     * 关闭最上层Activity
     * @return void
     */
    public void finishActivity(){
        if (mActivityList != null){
            if (mActivityList.size() == 0){
                return;
            }
            // lastElement is the newest entry; finishActivity(Activity) takes it off the stack
            // before finishing it.
            finishActivity(mActivityList.lastElement());
        }
    }

    /**
     * 获取最上层的Activity
     */
    public Activity getTopActivity(){

        // Precondition: the stack is non-empty; with zero entries this is get(-1), which throws
        // ArrayIndexOutOfBoundsException.
        return mActivityList.get(mActivityList.size() - 1);
    }

    /**
     * 移除并结束Activity
     * @return void
     */
    public void finishActivity(Activity activity){
        if (activity != null){
            mActivityList.remove(activity);
            activity.finish();
        }
    }

    /**
     * 关闭所有Activity
     * @return void
     */
    public void finishAllActivity(){

        if (!mActivityList.isEmpty()){
            Iterator<Activity> iterator = mActivityList.iterator();
            while (iterator.hasNext()){
                Activity activity = iterator.next();
                if (activity != null){
                    activity.finish();
                }
            }
            // Clearing after the loop drops every entry, including nulls, in one step instead of
            // removing during plain iteration, which would throw ConcurrentModificationException.
            mActivityList.clear();
        }
    }

    /**
     * 关闭除主界面以外所有Activity
     * @return void
     */
    public void finishAllExceptMainActivity(){

        if (!mActivityList.isEmpty()){
            Iterator<Activity> iterator = mActivityList.iterator();
            while (iterator.hasNext()){
                Activity activity = iterator.next();
                if (activity != null){
                    // Only an exact match on the full class name is kept; a subclass of the main
                    // screen is finished, and null entries stay on the stack.
                    if (!activity.getClass().getName().equals("com.talnelin.client.activity.MainActivity")){
                        // 通过迭代器移除，避免遍历中修改集合
                        iterator.remove();
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * 关闭所有Activity 除自身
     * @return void
     */
    public void finishAllActivityExceptSelf(Activity selfActivity){

        if (!mActivityList.isEmpty()){
            for (int i = 0; i< mActivityList.size(); i++){
                Activity activity = mActivityList.get(i);
                if (activity != null){
                    if (selfActivity != activity){
                        // remove(i) shifts later entries left, so i-- makes the loop look at the
                        // same index again; for [A, self, B], A goes, self is kept at index 0,
                        // then B goes.
                        mActivityList.remove(i);
                        activity.finish();
                        i--;
                    }
                }
            }
        }
        printActivity();
    }

    /**
     * 应用程序退出,关闭Activity并正常退出
     * @return void
     */
    public void appExit(){
        try {
            finishAllActivity();
            // finish() only schedules destruction, so the Activities may not have run onDestroy
            // before the process is killed.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
