/*
 * An int id with a name; toString gives only the name, not the id.
 */
package unnamed;

/**
 * A named marker value.
 */
public final class NamedSymbol {

    public final int id;
    public final String name;

    public NamedSymbol(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
