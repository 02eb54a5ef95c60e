/*
 * Carries one share target's package name, launcher class, label and icon; each field is filled by
 * its own setter and stored as given.
 */
package com.wd.sharepop.adapter;

import android.graphics.drawable.Drawable;

/**
 * One application that can receive a share.
 */
public class AppInfo {

	private String appPkgName;
	private String appLauncherClassName;
	private String appName;
	private Drawable appIcon;

	public void setAppPkgName(String appPkgName) {
		this.appPkgName = appPkgName;
	}

	public void setAppLauncherClassName(String appLauncherClassName) {
		this.appLauncherClassName = appLauncherClassName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}
}
