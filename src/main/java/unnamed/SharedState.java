/*
 * Holds one immutable int; ensureSharedState keeps a single shared instance of it.
 */
package unnamed;

public final class SharedState {

    public final int value;

    public SharedState(int value) {
        this.value = value;
    }
}
