/*
 * Stand-in for the external tools host plug-in, which no registry serves.
 */
package fr.ac6.mcu.externaltools;

import java.io.IOException;
import java.net.URISyntaxException;

public class MCUExternalToolsPlugin {

	/** The OpenOCD binary registered under a tool identifier: the system property of that name. */
	public static String getOpenOcdLocation(String toolIdentifier) throws IOException, URISyntaxException, InterruptedException {
		String location = System.getProperty(toolIdentifier);
		if (location == null)
			throw new IllegalArgumentException("No OpenOCD registered for " + toolIdentifier); //$NON-NLS-1$
		return location;
	}
}
