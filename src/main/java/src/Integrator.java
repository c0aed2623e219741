/*
 * Accumulator that adds h times each increment to a stored value and clamps the result to min and
 * max on every write. The value starts at zero, and setValue goes through the same clamp as add.
 */
package src;

public class Integrator {

    private float value;
    /**
     * h scales every increment, acting as the integration step; the shorter constructors use 1.
     */
    private final float min, max, h;

    public Integrator(float h, float min, float max) {
        this.min = min;
        this.max = max;
        this.h = h;
    }

    public Integrator(float min, float max) {
        this(1, min, max);
    }

    public Integrator(float h) {
        this(h, -Float.MAX_VALUE, Float.MAX_VALUE);
    }

    public Integrator() {
        this(1);
    }

    public void add(float increment) {
        setValue(getValue() + h * increment);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float val) {
        // Clamping happens on every write, so the value never leaves [min, max].
        this.value = Nonlinearities.saturation(val, min, max);
    }
}
