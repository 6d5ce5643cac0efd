// Stand-in for the Zendesk support SDK's JwtIdentity: a user identified by a JWT.
package zendesk.core;

public class JwtIdentity {
    public final String token;

    public JwtIdentity(String token) {
        this.token = token;
    }
}
