package app.model;

import java.io.Serializable;

/**
 * Result of /versionCheck. ver is "major.minor.patch", url points at the apk, msg is the release
 * note and is_update is "1" for a forced update.
 */
public class VersionInfo implements Serializable {
    private String ver;
    private String url;
    private String msg;
    private String is_update;

    public String getVer() {
        return ver;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }

    public String getIs_update() {
        return is_update;
    }
}
