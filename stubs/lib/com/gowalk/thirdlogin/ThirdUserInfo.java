// Stand-in for the third-party sign-in helper: the user data the app sends to its server.
package com.gowalk.thirdlogin;

/**
 * A plain holder: each field stays null until its setter is called.
 */
public class ThirdUserInfo {

	public enum Gender {
		BOY, GIRL
	}

	private String userName;
	private String userIcon;
	private String userNote;
	private Gender userGender;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getUserNote() {
		return userNote;
	}

	public void setUserNote(String userNote) {
		this.userNote = userNote;
	}

	public Gender getUserGender() {
		return userGender;
	}

	public void setUserGender(Gender userGender) {
		this.userGender = userGender;
	}

	@Override
	public String toString() {
		return "ThirdUserInfo[" + userName + ", " + userNote + ", " + userGender + "]";
	}
}
