// Part of the stand-in for the app's server: Coins: buying, requests, offers, withdrawals, bank and UPI details.
package stubserver;

final class Coins {
    private Coins() {
    }

    static void register(StubServer s) {
    }
}
