/* Stand-in for the LINE SDK (com.linecorp.linesdk), a login service that can't be had here: only the members this app calls. */
package com.linecorp.linesdk;

/** Carries the login result back to the screen that started it. */
public interface LoginDelegate {

    final class Factory {
        private Factory() {
        }

        public static LoginDelegate create() {
            return new LoginDelegate() {
            };
        }
    }
}
