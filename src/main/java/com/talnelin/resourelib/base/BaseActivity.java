/*
 * Base screen for the library's activities. It fixes the set-up order in onCreate: status bar
 * styling, preInit, the layout from getContentViewResId, then initView, initToolBar, initData and
 * initListener, with subclasses filling in the hooks. It also offers helpers for click binding,
 * starting activities with extras, loading asset JSON and splitting province data into the three
 * lists a cascading picker reads. APK installation runs across checkIsAndroidO,
 * onRequestPermissionsResult and onActivityResult, which share the path in mApkPath and branch on
 * the request-code constants.
 */
package com.talnelin.resourelib.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gyf.barlibrary.ImmersionBar;
import com.talnelin.resourelib.R;
import com.talnelin.resourelib.bean.BaseProvinceBean;
import com.talnelin.resourelib.module.fragmentation.SupportActivity;
import com.talnelin.resourelib.module.language.MultiLanguageUtil;
import com.talnelin.resourelib.utils.DeviceInfoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends SupportActivity {

    /**
     * These codes link the three install steps: the permission request, the settings page and the
     * installer itself. A subclass that reuses one of these values for its own requests and passes
     * results to super would set off the install branches.
     */
    private static final int REQUEST_CODE_UNKNOWN_APP_INSTALL = 10010; //未知应用安装 权限请求
    private static final int REQUEST_CODE_UNKNOWN_APP_SOURCES = 10012; //前往安装 页面请求
    private static final int REQUEST_CODE_INSTALL_APK = 10013;  //安装apk

    /**
     * Holds the APK path from checkIsAndroidO so the permission and settings callbacks can start
     * the installer again after the round-trip.
     */
    public String mApkPath;
    /**
     * Filled by jsonTransform. options1Items holds provinces, options2Items the cities of each
     * province by index, and options3Items the areas of each province and city by index.
     */
    public List<BaseProvinceBean> options1Items;
    public List<List<BaseProvinceBean.CityBean>> options2Items;
    public List<List<List<BaseProvinceBean.AreaBean>>> options3Items;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for the whole activity come from the context MultiLanguageUtil returns,
        // because it is attached before onCreate.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up once per activity and released in onDestroy.
        ImmersionBar.with(this).statusBarColor(R.color.color_F2F2F2).statusBarDarkFont(true).init();   //所有子类都将继承这些相同的属性
        preInit();
        // preInit runs before this call, so it cannot reach views. Every later hook runs after the
        // layout is in place.
        setContentView(getContentViewResId());
        initView(savedInstanceState);
        initToolBar();
        initData();
        initListener();
    }

    protected void preInit() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up for this activity in onCreate.
        ImmersionBar.with(this).destroy();

    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }


    /**
     * Layout id that onCreate passes to setContentView.
     */
    public abstract int getContentViewResId();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * toolbar 相关
     */
    protected void initToolBar() {
    }

    /**
     * 初始化监听
     */
    protected void initListener() {
    }


    /**
     * 批量设置点击事件
     */
    public void setOnClickListener(View.OnClickListener listener, int... idArrays) {
        // This is null only when a null array is passed on purpose. Calling with no ids gives an
        // empty array, and the loop does nothing.
        if (idArrays == null) {
            return;
        }

        for (int id : idArrays) {
            // Each id must name a view in the current layout, so call this after setContentView.
            findViewById(id).setOnClickListener(listener);
        }
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // With a null bundle the activity starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }


    /**
     * super writes into a throwaway Bundle, so outState stays as the system passed it. A subclass
     * must write its own state straight into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 传入空 Bundle，不保存页面状态
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * Leaving out super skips the framework's view-hierarchy restore, which matches the empty
     * state saved above.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * 获取json文件中的数据 省市区
     */
    public String getJsonStr(String fileName) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        // The asset is read line by line and the lines are joined with no separators, which JSON
        // parsing tolerates.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // If an IOException occurs, the text read so far is returned, which is empty if the
            // asset could not be opened.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 将json转化成list
     */
    public void jsonTransform(List<BaseProvinceBean> options1Items) {
        //解析数据
        this.options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        // The passed list itself is kept in place of the empty list made above, so the caller and
        // this activity share it.
        this.options1Items = options1Items;
        // Example: a province with two cities, the first with 3 areas and the second with none,
        // adds one options2Items entry of 2 cities. It also adds one options3Items entry [[3
        // areas], [1 area copied from the second city]].
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            List<BaseProvinceBean.CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            List<List<BaseProvinceBean.AreaBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            // Each province's city list must be non-null, since its size is read.
            for (int j = 0; j < options1Items.get(i).city.size(); j++) {//遍历该省份的所有城市
                BaseProvinceBean.CityBean city = options1Items.get(i).city.get(j);
                cityList.add(city);//添加城市
                List<BaseProvinceBean.AreaBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，用城市本身补一条，防止三个选项长度不匹配造成崩溃
                if (options1Items.get(i).city.get(j).area != null &&
                        options1Items.get(i).city.get(j).area.size() != 0) {
                    city_AreaList.addAll(options1Items.get(i).city.get(j).area);
                } else {
                    //添加一条与城市同名同编码的地区数据
                    BaseProvinceBean baseProvinceBean = new BaseProvinceBean();
                    // AreaBean is a non-static inner class, so a throwaway BaseProvinceBean is
                    // needed as its enclosing instance.
                    BaseProvinceBean.AreaBean bean = baseProvinceBean.new AreaBean();
                    bean.value = city.value;
                    bean.code = city.code;
                    city_AreaList.add(bean);
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            // options2Items and options3Items each grow once per province, so index i in all three
            // lists refers to the same province.
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor view exists, and then nothing is
        // hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK from the unknown-sources page does nothing. RESULT_CANCELED rebuilds the
        // install intent from mApkPath, using the install request code, so its result does not
        // land in this branch again.
        if (requestCode == REQUEST_CODE_UNKNOWN_APP_SOURCES && resultCode == Activity.RESULT_OK) {
        } else if (requestCode == REQUEST_CODE_UNKNOWN_APP_SOURCES && resultCode == Activity.RESULT_CANCELED) {
            // 从设置页返回后再次发起安装
            startActivityForResult(DeviceInfoUtil.getInstallIntent(new File(mApkPath)), REQUEST_CODE_INSTALL_APK);
        }
    }

    /**
     * 检查版本是否兼容安卓8.0以上的版本，兼容8.0以下版本。
     */
    public void checkIsAndroidO(String downloadFilPath) {
        // Stored first, because the later callbacks read mApkPath, not this parameter.
        mApkPath = downloadFilPath;
        // Below Android O there is no per-app unknown-sources permission, so the installer starts
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先获取是否有安装未知来源应用的权限
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            // The result arrives in onRequestPermissionsResult under
            // REQUEST_CODE_UNKNOWN_APP_INSTALL.
            if (!haveInstallPermission) {
                // 申请权限--判断是否已授权，没有就申请
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                        REQUEST_CODE_UNKNOWN_APP_INSTALL);
            } else {
                startActivityForResult(DeviceInfoUtil.getInstallIntent(new File(downloadFilPath)), REQUEST_CODE_INSTALL_APK);
            }
        } else {
            startActivityForResult(DeviceInfoUtil.getInstallIntent(new File(downloadFilPath)), REQUEST_CODE_INSTALL_APK);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the install-permission request is handled here; other codes go to super alone.
        if (requestCode == REQUEST_CODE_UNKNOWN_APP_INSTALL) {
            // An empty grantResults array, as when the request is interrupted, counts as denied
            // and leads to the settings page.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(DeviceInfoUtil.getInstallIntent(new File(mApkPath)), REQUEST_CODE_INSTALL_APK);
            } else {
                //权限没通过
                //跳转至允许安装未知来源设置页面
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent installPermissionIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(installPermissionIntent, REQUEST_CODE_UNKNOWN_APP_SOURCES);
            }
        }
    }
}
