// Part of the stand-in for the app's server: Sign-up, log-in, MPIN and password calls.
package stubserver;

final class Accounts {
    private Accounts() {
    }

    static void register(StubServer s) {
    }
}
