/*
 * A mutable bean of a version code, a version name and an action string, left at 0 or null until
 * the setters run.
 */
package com.platform.models;

public class UpgradeModel {
	private int versionCode;
	private String action;
	private String versionName;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
