/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.sso.SinaSsoHandler),
 * which the Maven registry does not serve in this form. Sharing: UMSocialService hands the text
 * set to the system's share sheet; pictures, platforms and sign-in only let the code run.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

public class SinaSsoHandler extends UMSsoHandler {
}
