/*
 * Builds an "LD_LIBRARY_PATH=..." environment entry for OpenOCD by locating the binary registered
 * under the MPU OpenOCD key and adding the "lib" folder beside it to any inherited value. Any
 * lookup failure is logged and yields null, as does a missing lib folder.
 */
package com.st.stm32ide.mpu.externaltools.openocd.linux64;

import fr.ac6.mcu.externaltools.MCUExternalToolsPlugin;
import fr.ac6.mcu.externaltools.MCUUnixLocalEnvResolver;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

import org.eclipse.core.runtime.OperationCanceledException;

public class MPUUnixLocalEnvResolver extends MCUUnixLocalEnvResolver {

	@Override
	public String getOpenOcdEnvp() {

		String ldLibraryPath = System.getenv("LD_LIBRARY_PATH");

		File openOcdLibs;
		try {
			File openOcdBin = new File(MCUExternalToolsPlugin.getOpenOcdLocation(IMPUToolsConstants.MPU_OPENOCD_IDENTIFIER));
			// For a binary at /opt/ocd/bin/openocd this is /opt/ocd/bin/lib.
			openOcdLibs = new File(openOcdBin.getParentFile(),"lib");
			if (!openOcdLibs.isDirectory())
				return null;

			if (ldLibraryPath != null && !ldLibraryPath.isEmpty()) {
				// Existing entries stay first, so "/usr/lib" becomes
				// "LD_LIBRARY_PATH=/usr/lib:/opt/ocd/bin/lib".
				ldLibraryPath = "LD_LIBRARY_PATH=" + ldLibraryPath + ":" + openOcdLibs.getAbsolutePath();
			} else {
				ldLibraryPath = "LD_LIBRARY_PATH=" + openOcdLibs.getAbsolutePath(); //$NON-NLS-1$
			}

		} catch (OperationCanceledException | IllegalArgumentException | InterruptedException e) {
			MPUOpenOCDActivator.log(e);
			return null;
		} catch (URISyntaxException | IOException e) {
			MPUOpenOCDActivator.log(e);
			return null;
		} 
		return ldLibraryPath;
	}

	@Override
	public String getResolverIdentifier() {
		return IMPUToolsConstants.MPU_RESOLVER_IDENTIFIER;
	}
}
