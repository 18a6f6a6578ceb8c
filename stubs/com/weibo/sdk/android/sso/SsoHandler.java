// Stand-in for the Weibo SDK SsoHandler (another app's sign-in, not rebuilt): a(requestCode,
// resultCode, data) takes the Weibo app's answer to an authorize call. The tree never makes one
// (nor a handler), so there is nothing to hand on.
package com.weibo.sdk.android.sso;

import android.content.Intent;

public class SsoHandler {
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
