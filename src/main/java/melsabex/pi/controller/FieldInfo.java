package melsabex.pi.controller;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Attaches a label and a description to a field
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FieldInfo {

	/**
	 * Return the associated label
	 */
	String label();

	/**
	 * Return the description of the field
	 */
	String description();
}
