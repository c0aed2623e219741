package melsabex.pi.controller;

/**
 * Codes don't follow declaration order (PWM is 4), so use getVal, not ordinal().
 */
public enum OutputType {
	STOP(0),
	PWM(4),
	SPEED(1);

	private final int val;

	private OutputType(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}

	// returns null if no type has the given value
	public static OutputType getByVal(int val) {
		for (OutputType e : values()) {
			if (e.val == val) {
				return e;
			}
		}
		return null;
	}
}
