// Stand-in for the ShareSDK sign-in service: the stand-in user of a platform, the same every time
// (id "<platform>-<user>" with <user> from the setting ehome.thirdUser, default "standin-user"; name "<platform>用户",
// no icon, gender "m").
package cn.sharesdk.framework;

public class PlatformDb {

	private final String platformName;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	public String getUserId() {
		return platformName + "-" + System.getProperty("ehome.thirdUser", "standin-user");
	}

	public String getUserName() {
		return platformName + "用户";
	}

	public String getUserIcon() {
		return "";
	}

	public String getUserGender() {
		return "m";
	}
}
