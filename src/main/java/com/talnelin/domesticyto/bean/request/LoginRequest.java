/*
 * Declares no members of its own beyond what BaseRequest provides.
 */
package com.talnelin.domesticyto.bean.request;

import com.talnelin.resourelib.base.BaseRequest;

public class LoginRequest extends BaseRequest {
}
