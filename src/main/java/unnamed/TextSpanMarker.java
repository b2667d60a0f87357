package unnamed;

/**
 * Marks the library's text spans.
 */
public interface TextSpanMarker {
}
