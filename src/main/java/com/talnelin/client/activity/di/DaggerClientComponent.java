/*
 * Connects the client screens to their presenters, and each presenter to a data source. A caller
 * gets a Builder, supplies an AppComponent and calls build. initialize then links a provider of
 * that AppComponent's repository manager to a memoized provider of ServiceApi. Each public inject
 * call hands the screen to a private inject method. That method sets the screen's base-class
 * fields through the matching members injectors and, for screens with a presenter, builds a new
 * presenter whose data source is a new ClientDataSource. All data sources made by one component
 * share the single ServiceApi held in provideClientApiProvider.
 */
package com.talnelin.client.activity.di;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.api.ClientDataSource_Factory;
import com.talnelin.client.activity.api.ClientDataSource_MembersInjector;
import com.talnelin.client.activity.api.ServiceApi;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;
import com.talnelin.client.activity.presenter.BindPhoneActivityPresenter;
import com.talnelin.client.activity.presenter.BindPhoneActivityPresenter_Factory;
import com.talnelin.client.activity.presenter.ExportUserInfoPresenter;
import com.talnelin.client.activity.presenter.ExportUserInfoPresenter_Factory;
import com.talnelin.client.activity.presenter.ExportUserInfoVerifyPresenter;
import com.talnelin.client.activity.presenter.ExportUserInfoVerifyPresenter_Factory;
import com.talnelin.client.activity.presenter.LogOffPresenter;
import com.talnelin.client.activity.presenter.LogOffPresenter_Factory;
import com.talnelin.client.activity.presenter.LoginPresenter;
import com.talnelin.client.activity.presenter.LoginPresenter_Factory;
import com.talnelin.client.activity.presenter.MainActivityPresenter;
import com.talnelin.client.activity.presenter.MainActivityPresenter_Factory;
import com.talnelin.client.activity.presenter.MainFragmentPresenter;
import com.talnelin.client.activity.presenter.MainFragmentPresenter_Factory;
import com.talnelin.client.activity.presenter.MineFragmentPresenter;
import com.talnelin.client.activity.presenter.MineFragmentPresenter_Factory;
import com.talnelin.client.activity.presenter.UserInfoActivityPresenter;
import com.talnelin.client.activity.presenter.UserInfoActivityPresenter_Factory;
import com.talnelin.client.activity.presenter.UsertInfoEditActivityPresenter;
import com.talnelin.client.activity.presenter.UsertInfoEditActivityPresenter_Factory;
import com.talnelin.client.activity.presenter.WxActivityPresenter;
import com.talnelin.client.activity.presenter.WxActivityPresenter_Factory;
import com.talnelin.client.activity.ui.SplashActivity;
import com.talnelin.client.activity.ui.activity.BindPhoneActivity;
import com.talnelin.client.activity.ui.activity.ExportUserInfoActivity;
import com.talnelin.client.activity.ui.activity.ExportUserInfoVerifyActivity;
import com.talnelin.client.activity.ui.activity.LogOffActivity;
import com.talnelin.client.activity.ui.activity.LoginActivity;
import com.talnelin.client.activity.ui.activity.MainActivity;
import com.talnelin.client.activity.ui.activity.UserInfoActivity;
import com.talnelin.client.activity.ui.activity.UsertInfoEditActivity;
import com.talnelin.client.activity.ui.fragment.MainFragment;
import com.talnelin.client.activity.ui.fragment.MineFragment;
import com.talnelin.client.activity.ui.scan.ScanActivity;
import com.talnelin.client.activity.wxapi.WXEntryActivity;
import com.talnelin.mvp.base.BaseActivity_MembersInjector;
import com.talnelin.mvp.base.BasePresenterFragment_MembersInjector;
import com.talnelin.mvp.base.UnUse;
import com.talnelin.mvp.di.component.AppComponent;
import com.talnelin.mvp.integration.IRepositoryManager;
import com.talnelin.view.activity.BasePresenterActivity_MembersInjector;
import com.talnelin.view.activity.BaseTitleActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerClientComponent implements ClientComponent {
  /**
   * Wrapped by DoubleCheck in initialize, so the first get builds the ServiceApi and every later
   * get on this component returns that same instance; it is read only by injectClientDataSource.
   */
  private Provider<ServiceApi> provideClientApiProvider;
  /**
   * Reads the repository manager from the AppComponent on each get; it is used only in initialize,
   * where it feeds the ServiceApi factory.
   */
  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that
   * appComponent is set.
   */
  private DaggerClientComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new ClientDataSource on every call, so each presenter gets its own data source; only
   * the ServiceApi inside it is shared across the component.
   */
  private ClientDataSource getClientDataSource() {
    return injectClientDataSource(ClientDataSource_Factory.newClientDataSource());
  }

  /**
   * Creates a new MainActivityPresenter on every call and fills in its data source; each
   * get...Presenter method below follows the same two steps for its own presenter type.
   */
  private MainActivityPresenter getMainActivityPresenter() {
    return injectMainActivityPresenter(MainActivityPresenter_Factory.newMainActivityPresenter());
  }

  private LoginPresenter getLoginPresenter() {
    return injectLoginPresenter(LoginPresenter_Factory.newLoginPresenter());
  }

  private MainFragmentPresenter getMainFragmentPresenter() {
    return injectMainFragmentPresenter(MainFragmentPresenter_Factory.newMainFragmentPresenter());
  }

  private WxActivityPresenter getWxActivityPresenter() {
    return injectWxActivityPresenter(WxActivityPresenter_Factory.newWxActivityPresenter());
  }

  private MineFragmentPresenter getMineFragmentPresenter() {
    return injectMineFragmentPresenter(MineFragmentPresenter_Factory.newMineFragmentPresenter());
  }

  private UserInfoActivityPresenter getUserInfoActivityPresenter() {
    return injectUserInfoActivityPresenter(UserInfoActivityPresenter_Factory.newUserInfoActivityPresenter());
  }

  private UsertInfoEditActivityPresenter getUsertInfoEditActivityPresenter() {
    return injectUsertInfoEditActivityPresenter(UsertInfoEditActivityPresenter_Factory.newUsertInfoEditActivityPresenter());
  }

  private BindPhoneActivityPresenter getBindPhoneActivityPresenter() {
    return injectBindPhoneActivityPresenter(BindPhoneActivityPresenter_Factory.newBindPhoneActivityPresenter());
  }

  private ExportUserInfoPresenter getExportUserInfoPresenter() {
    return injectExportUserInfoPresenter(ExportUserInfoPresenter_Factory.newExportUserInfoPresenter());
  }

  private ExportUserInfoVerifyPresenter getExportUserInfoVerifyPresenter() {
    return injectExportUserInfoVerifyPresenter(ExportUserInfoVerifyPresenter_Factory.newExportUserInfoVerifyPresenter());
  }

  private LogOffPresenter getLogOffPresenter() {
    return injectLogOffPresenter(LogOffPresenter_Factory.newLogOffPresenter());
  }

  /**
   * Order matters here: repositoryManagerProvider must exist before the ServiceApi factory is
   * created, because the factory keeps the provider it is given. Nothing is fetched yet; the
   * AppComponent is first asked for its repository manager when provideClientApiProvider.get()
   * first runs.
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.provideClientApiProvider = DoubleCheck.provider(ServiceModule_ProvideClientApiFactory.create(repositoryManagerProvider));
  }

  /**
   * Each inject overload only forwards to its private inject method, and Java picks the overload
   * from the argument's static type. For example, inject(loginActivity) runs injectLoginActivity,
   * which builds a LoginPresenter holding a new ClientDataSource.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(MainFragment fragment) {
    injectMainFragment(fragment);
  }

  @Override
  public void inject(WXEntryActivity activity) {
    injectWXEntryActivity(activity);
  }

  @Override
  public void inject(MineFragment fragment) {
    injectMineFragment(fragment);
  }

  @Override
  public void inject(UserInfoActivity activity) {
    injectUserInfoActivity(activity);
  }

  @Override
  public void inject(UsertInfoEditActivity activity) {
    injectUsertInfoEditActivity(activity);
  }

  @Override
  public void inject(BindPhoneActivity activity) {
    injectBindPhoneActivity(activity);
  }

  @Override
  public void inject(ScanActivity activity) {
    injectScanActivity(activity);
  }

  @Override
  public void inject(ExportUserInfoActivity activity) {
    injectExportUserInfoActivity(activity);
  }

  @Override
  public void inject(ExportUserInfoVerifyActivity activity) {
    injectExportUserInfoVerifyActivity(activity);
  }

  @Override
  public void inject(LogOffActivity activity) {
    injectLogOffActivity(activity);
  }

  /**
   * Sets mApi from the memoized provider. For example, the first data source built in this
   * component triggers repositoryManager.obtainRetrofitService(ServiceApi.class); a later one, say
   * for a LoginPresenter after a MainActivityPresenter, gets that very same ServiceApi object.
   */
  private ClientDataSource injectClientDataSource(ClientDataSource instance) {
    ClientDataSource_MembersInjector.injectMApi(instance, provideClientApiProvider.get());
    return instance;
  }

  /**
   * Every presenter injector below performs this single step, giving the presenter a fresh data
   * source from getClientDataSource.
   */
  private MainActivityPresenter injectMainActivityPresenter(MainActivityPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, getClientDataSource());
    return instance;
  }

  /**
   * Activity injectors set each base-class field with its own new UnUse and then set the
   * presenter. Because the presenter is new on every call, injecting the same activity twice
   * replaces its presenter with a second one that has a second data source.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, new UnUse());
    // This call is what creates the new presenter and, through it, the new ClientDataSource; the
    // earlier lines create nothing but UnUse objects.
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, getMainActivityPresenter());
    return instance;
  }

  /**
   * SplashActivity receives only the two base-class fields and no presenter, so no data source or
   * ServiceApi is touched when it is injected.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, new UnUse());
    return instance;
  }

  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, getClientDataSource());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
    return instance;
  }

  private MainFragmentPresenter injectMainFragmentPresenter(MainFragmentPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, getClientDataSource());
    return instance;
  }

  /**
   * Fragments receive only their presenter, set through the fragment base-class injector, with no
   * UnUse fields.
   */
  private MainFragment injectMainFragment(MainFragment instance) {
    BasePresenterFragment_MembersInjector.injectMPresenter(instance, getMainFragmentPresenter());
    return instance;
  }

  private WxActivityPresenter injectWxActivityPresenter(WxActivityPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, getClientDataSource());
    return instance;
  }

  private WXEntryActivity injectWXEntryActivity(WXEntryActivity instance) {
    BaseActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, getWxActivityPresenter());
    return instance;
  }

  private MineFragmentPresenter injectMineFragmentPresenter(MineFragmentPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, getClientDataSource());
    return instance;
  }

  private MineFragment injectMineFragment(MineFragment instance) {
    BasePresenterFragment_MembersInjector.injectMPresenter(instance, getMineFragmentPresenter());
    return instance;
  }

  private UserInfoActivityPresenter injectUserInfoActivityPresenter(UserInfoActivityPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, getClientDataSource());
    return instance;
  }

  private UserInfoActivity injectUserInfoActivity(UserInfoActivity instance) {
    BaseActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, getUserInfoActivityPresenter());
    return instance;
  }

  private UsertInfoEditActivityPresenter injectUsertInfoEditActivityPresenter(UsertInfoEditActivityPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, getClientDataSource());
    return instance;
  }

  private UsertInfoEditActivity injectUsertInfoEditActivity(UsertInfoEditActivity instance) {
    BaseActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, getUsertInfoEditActivityPresenter());
    return instance;
  }

  private BindPhoneActivityPresenter injectBindPhoneActivityPresenter(BindPhoneActivityPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, getClientDataSource());
    return instance;
  }

  private BindPhoneActivity injectBindPhoneActivity(BindPhoneActivity instance) {
    BaseActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, getBindPhoneActivityPresenter());
    return instance;
  }

  /**
   * Same two base-class fields as SplashActivity, and no presenter.
   */
  private ScanActivity injectScanActivity(ScanActivity instance) {
    BaseActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, new UnUse());
    return instance;
  }

  private ExportUserInfoPresenter injectExportUserInfoPresenter(ExportUserInfoPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, getClientDataSource());
    return instance;
  }

  private ExportUserInfoActivity injectExportUserInfoActivity(ExportUserInfoActivity instance) {
    BaseActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, getExportUserInfoPresenter());
    return instance;
  }

  private ExportUserInfoVerifyPresenter injectExportUserInfoVerifyPresenter(ExportUserInfoVerifyPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, getClientDataSource());
    return instance;
  }

  private ExportUserInfoVerifyActivity injectExportUserInfoVerifyActivity(ExportUserInfoVerifyActivity instance) {
    BaseActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, getExportUserInfoVerifyPresenter());
    return instance;
  }

  private LogOffPresenter injectLogOffPresenter(LogOffPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, getClientDataSource());
    return instance;
  }

  private LogOffActivity injectLogOffActivity(LogOffActivity instance) {
    BaseActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, new UnUse());
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, getLogOffPresenter());
    return instance;
  }

  /**
   * Adapts the AppComponent's repositoryManager() method to a Provider, so that it can feed the
   * ServiceApi factory.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    /**
     * Held for the life of the component; each get reads through it rather than caching the
     * manager.
     */
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Asks the AppComponent again on each call. A null result makes Preconditions.checkNotNull
      // throw a NullPointerException with this message, instead of passing null on to
      // obtainRetrofitService.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the AppComponent before build. A Builder can be built more than once, and each build
   * gives a separate component with its own ServiceApi provider, so the ServiceApi instance is not
   * shared between them.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public ClientComponent build() {
      // The AppComponent is the only required input. Without it, build fails at once with an
      // IllegalStateException naming the AppComponent type, instead of failing later when a
      // ServiceApi is first needed.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself; initialize copies appComponent from it once, so setting a
      // different AppComponent on the builder afterwards does not change this component.
      return new DaggerClientComponent(this);
    }

    @Deprecated
    public Builder serviceModule(ServiceModule serviceModule) {
      Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once with a NullPointerException, so after a call here build never sees a
      // null appComponent; a second call replaces the earlier value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
