// Stand-in for the ShareSDK sign-in service: gives the Platform of a name (QQ, Wechat, SinaWeibo).
package cn.sharesdk.framework;

public class ShareSDK {

	private ShareSDK() {
	}

	public static Platform getPlatform(String name) {
		return name == null ? null : new Platform(name);
	}
}
