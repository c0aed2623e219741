package melsabex.pi.controller;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A controller that the car runtime loads, whose public fields it writes,
 * and whose step it calls once a control period
 */
public abstract class Controller {

	private final OutputType outputType;

	private final long period;

	/**
	 * @param period the control period in ms
	 */
	public Controller(OutputType outputType, long period) {
		this.outputType = outputType;
		this.period = period;
	}

	public OutputType getOutputType() {
		return outputType;
	}

	public long getPeriod() {
		return period;
	}

	public abstract void init();

	// called after the runtime has written the public fields
	public abstract void afterWritingConstants();

	/**
	 * Called once per control period; me is the car this controller runs on, and cars holds the
	 * platoon by position.
	 */
	public abstract float step(CarImageInterface me, CarListInterface cars);

	// the ClassInfo label (else the simple name), then each public field as name = value
	@Override
	public String toString() {
		ClassInfo classInfo = getClass().getAnnotation(ClassInfo.class);
		// ClassInfo is not marked inherited, so a subclass without its own annotation shows its
		// simple name (CACC gives "CACC", not the ControllerPD label).
		StringBuilder s = new StringBuilder(classInfo != null ? classInfo.label() : getClass().getSimpleName());
		// getFields lists public fields including inherited ones, so a subclass also shows the
		// gains of its parent.
		for (Field field : getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				s.append("\n\t").append(field.getName()).append(" = ").append(field.get(this));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			FieldInfo fieldInfo = field.getAnnotation(FieldInfo.class);
			if (fieldInfo != null) {
				s.append(" (").append(fieldInfo.label()).append(")");
			}
		}
		return s.toString();
	}
}
