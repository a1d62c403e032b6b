// Part of the stand-in for the app's server: Refer & Earn, Spin & Earn and the terms.
package stubserver;

final class Extras {
    private Extras() {
    }

    static void register(StubServer s) {
    }
}
