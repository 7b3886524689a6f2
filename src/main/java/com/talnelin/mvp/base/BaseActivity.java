package com.talnelin.mvp.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.talnelin.mvp.app.BaseApplication;
import com.talnelin.mvp.di.component.AppComponent;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity base: sets the layout, binds the views and lets the screen inject itself, all inside
 * onCreate, so subclasses can use views and injected fields right after super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity implements IView {

    @Inject
    UnUse mUnused;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersive()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        setupActivityComponent(((BaseApplication) getApplication()).getAppComponent());
    }

    protected abstract int getLayoutId();

    protected abstract void setupActivityComponent(AppComponent appComponent);

    /**
     * Id of the title bar view in the layout, 0 for none.
     */
    public int getTitleId() {
        return 0;
    }

    /**
     * Whether the window draws its own status bar background.
     */
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
