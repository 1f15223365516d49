/*
 * Gives the command the server's empty-tick counter and its pause limit.
 */
package com.zendelix.alertserverwakeup;

public interface ServerPauseAccessor {
	int getEmptyTicks();
	
	int getPauseSeconds();
}
