/*
 * A mutable string pair; toWritableArray maps it to key and value entries.
 */
package unnamed;

public class KeyValuePair {

    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
