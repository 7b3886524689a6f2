/*
 * Registers the routes of the "app" group. When the router asks for this group, loadInto fills the
 * map it is given with one activity entry per path. The class holds no state, and each call writes
 * the same nine entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.talnelin.client.activity.ui.activity.BindPhoneActivity;
import com.talnelin.client.activity.ui.activity.ExportUserInfoActivity;
import com.talnelin.client.activity.ui.activity.ExportUserInfoVerifyActivity;
import com.talnelin.client.activity.ui.activity.LogOffActivity;
import com.talnelin.client.activity.ui.activity.LoginActivity;
import com.talnelin.client.activity.ui.activity.MainActivity;
import com.talnelin.client.activity.ui.activity.UserInfoActivity;
import com.talnelin.client.activity.ui.activity.UsertInfoEditActivity;
import com.talnelin.client.activity.ui.scan.ScanActivity;

import java.util.Map;

public class ARouter$$Group$$App implements IRouteGroup {
  /**
   * A put replaces any entry already under the same key, so calling this twice leaves the map
   * unchanged. A null atlas throws on the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys keep their mixed case, so a lookup must match exactly, e.g. "/App/LoginActivity" and
    // not the lowercased path stored inside the meta. Null means no declared parameter types, -1
    // is the priority and Integer.MIN_VALUE the extra value.
    atlas.put("/App/BindPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/app/bindphoneactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/ExportUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, ExportUserInfoActivity.class, "/app/exportuserinfoactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/ExportUserInfoVerifyActivity", RouteMeta.build(RouteType.ACTIVITY, ExportUserInfoVerifyActivity.class, "/app/exportuserinfoverifyactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/LogOffActivity", RouteMeta.build(RouteType.ACTIVITY, LogOffActivity.class, "/app/logoffactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/loginactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, Integer.MIN_VALUE));
    // ScanActivity lives in a separate package yet shares this group and key prefix.
    atlas.put("/App/ScanActivity", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/app/scanactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/UserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/app/userinfoactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/App/UsertInfoEditActivity", RouteMeta.build(RouteType.ACTIVITY, UsertInfoEditActivity.class, "/app/usertinfoeditactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
