// Stand-in for the ShareSDK sign-in service: a platform whose signed-in user is always its stand-in user.
package cn.sharesdk.framework;

public class Platform {

	private final String name;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return new PlatformDb(name);
	}

	/** Forgets the signed-in account; the stand-in user stays the same for the next sign-in. */
	public void removeAccount(boolean removeCookie) {
	}
}
