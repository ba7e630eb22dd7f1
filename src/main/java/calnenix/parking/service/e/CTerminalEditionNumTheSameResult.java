package calnenix.parking.service.e;

import java.io.Serializable;

/**
 * The latest app version on the server. A versionCode above the installed one means an update
 * can be downloaded from downloadAddress.
 */
public class CTerminalEditionNumTheSameResult implements Serializable {

    private int versionCode;
    private String ver;
    private String downloadAddress;
    private String updateContent;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVer() {
        return ver;
    }

    public String getDownloadAddress() {
        return downloadAddress;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
