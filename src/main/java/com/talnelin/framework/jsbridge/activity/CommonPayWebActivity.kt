/*
 * A web activity subtype with no changes to CommonWebActivity's behavior.
 */
package com.talnelin.framework.jsbridge.activity

class CommonPayWebActivity : CommonWebActivity() {
}
