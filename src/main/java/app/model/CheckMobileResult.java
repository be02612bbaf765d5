package app.model;

/**
 * Result of /user/checkOldMobile: the token that /user/updateMobileNew must carry.
 */
public class CheckMobileResult {
    private String mobileToken;

    public String getMobileToken() {
        return mobileToken;
    }
}
