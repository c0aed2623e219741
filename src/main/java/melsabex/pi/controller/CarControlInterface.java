/*
 * Getters for a car's output mode, reference targets, time headway and controller name.
 */
package melsabex.pi.controller;

public interface CarControlInterface {

	OutputType getOutputType();
	
	float getReferencePwm();
	
	float getReferenceSpeed();
	
	float getReferenceDistance();

	float getTimeHeadway();
	
	String getController();
	
}
