// Part of the stand-in for the app's server: The coin histories and the admin's notifications.
package stubserver;

final class Histories {
    private Histories() {
    }

    static void register(StubServer s) {
    }
}
