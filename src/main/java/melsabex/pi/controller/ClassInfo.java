package melsabex.pi.controller;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Attaches a label, a description, an author and a version to a class
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ClassInfo {

	/**
	 * Return the associated label
	 */
	String label();

	/**
	 * Return the description of the class
	 */
	String description();

	/**
	 * Return the author of the class
	 */
	String author();

	/**
	 * Return the version of the class
	 */
	String version();
}
