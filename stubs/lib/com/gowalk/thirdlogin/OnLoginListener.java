// Stand-in for the third-party sign-in helper (ShareSDK based): told when a platform user has signed in.
package com.gowalk.thirdlogin;

import java.util.HashMap;

public interface OnLoginListener {
	boolean onSignin(String platform, HashMap<String, Object> res);

	boolean onSignUp(ThirdUserInfo info);
}
