// Part of the stand-in for the app's server: The home screen's, side menu's, notifications' and background service's calls.
package stubserver;

final class Home {
    private Home() {
    }

    static void register(StubServer s) {
    }
}
