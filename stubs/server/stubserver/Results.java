// Part of the stand-in for the app's server: Results: posting them, settling bids into wins, rates and the result, win and play histories.
package stubserver;

final class Results {
    private Results() {
    }

    static void register(StubServer s) {
    }
}
