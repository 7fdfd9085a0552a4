package com.braralia.dposagent.updatefir;

/*
版本检查响应: version is the build number compared with the installed version code,
changelog the text shown in the update dialog, installUrl the download address.
 */
public class VersionResponse {

    private String version;

    private String changelog;

    private String installUrl;

    public String getVersion() {
        return version;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getInstallUrl() {
        return installUrl;
    }

}
