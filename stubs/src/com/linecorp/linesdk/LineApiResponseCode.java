/* Stand-in for the LINE SDK (com.linecorp.linesdk), a login service that can't be had here: only the members this app calls. */
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR
}
