// Part of the stand-in for the app's server: Bids: placing, listing, limits and deleting.
package stubserver;

final class Play {
    private Play() {
    }

    static void register(StubServer s) {
    }
}
