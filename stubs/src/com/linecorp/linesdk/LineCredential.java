/* Stand-in for the LINE SDK (com.linecorp.linesdk), a login service that can't be had here: only the members this app calls. */
package com.linecorp.linesdk;

import java.io.Serializable;
import java.util.List;

public class LineCredential implements Serializable {

    private final LineAccessToken accessToken;
    private final List<Scope> scopes;

    public LineCredential(LineAccessToken accessToken, List<Scope> scopes) {
        this.accessToken = accessToken;
        this.scopes = scopes;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }

    public List<Scope> getScopes() {
        return scopes;
    }
}
