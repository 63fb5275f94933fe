/*
 * Plain holder for an installed package's name, version code, version name and first install time,
 * with public fields that can be changed.
 */
package com.vivo.authentication;

/**
 * 已安装应用的版本信息
 */
public class VersionInfo {
    public String packageName;
    public int versionCode;
    public String versionName;
    public long firstInstallTime;

    public VersionInfo(String packageName, int versionCode, String versionName, long firstInstallTime) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.firstInstallTime = firstInstallTime;
    }
}
