package app.model;

/**
 * Result of /common/auth/getToken: the upload token for the file store.
 */
public class TokenBean {
    private String QNYToken;

    public String getQNYToken() {
        return QNYToken;
    }
}
