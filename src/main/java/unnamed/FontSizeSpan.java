package unnamed;

import android.text.style.AbsoluteSizeSpan;

/**
 * A span that sets text size in pixels.
 */
public final class FontSizeSpan extends AbsoluteSizeSpan implements TextSpanMarker {

    /**
     * The size is in pixels, not scaled pixels.
     */
    public FontSizeSpan(int text_size) {
        super(text_size);
    }
}
