package app.model;

/**
 * Result of /user/login and /user/register: the session token that later requests send back.
 */
public class LoginResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
