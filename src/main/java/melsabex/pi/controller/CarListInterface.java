/*
 * Finds car images by int position or by byte address, and reports how many.
 */
package melsabex.pi.controller;

public interface CarListInterface {

	CarImageInterface getByPos(int pos);

	CarImageInterface getByAddr(byte addr);
	
	int size();
	
}
