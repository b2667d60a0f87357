package unnamed;

import com.horcrux.svg.SVGLength$UnitType;

/**
 * A length value with its SVG unit.
 */
public class SvgLength {

    public double value;
    public SVGLength$UnitType unit;

    public SvgLength(double value, SVGLength$UnitType unit) {
        this.value = value;
        this.unit = unit;
    }
}
