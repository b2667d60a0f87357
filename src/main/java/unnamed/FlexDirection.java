/*
 * Flex layout directions, each carrying a fixed integer code in value.
 */
package unnamed;

public enum FlexDirection {
    COLUMN(0),
    COLUMN_REVERSE(1),
    ROW(2),
    ROW_REVERSE(3);

    public final int value;

    private FlexDirection(int value) {
        this.value = value;
    }
}
