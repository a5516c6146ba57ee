/*
 * Stand-in for the IDE that hosts the plug-in: runs it in Equinox and, as the external tools
 * plug-in does, asks its resolver for the MPU OpenOCD environment.
 */
package host;

import fr.ac6.mcu.externaltools.MCUUnixLocalEnvResolver;

import java.io.File;
import java.util.Map;
import java.util.ServiceLoader;

import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class Host {

	private static Framework framework;

	public static Bundle start() throws Exception {
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
				Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "fr.ac6.mcu.externaltools,org.eclipse.core.runtime,org.eclipse.ui.plugin", //$NON-NLS-1$
				Constants.FRAMEWORK_STORAGE, "target/osgi", //$NON-NLS-1$
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		Bundle plugin = framework.getBundleContext().installBundle("reference:" + new File("target/classes").toURI()); //$NON-NLS-1$ //$NON-NLS-2$
		plugin.start();
		return plugin;
	}

	public static void stop() throws Exception {
		framework.stop();
		framework.waitForStop(0);
	}

	public static MCUUnixLocalEnvResolver resolver(Bundle plugin) throws Exception {
		return (MCUUnixLocalEnvResolver) plugin
				.loadClass("com.st.stm32ide.mpu.externaltools.openocd.linux64.MPUUnixLocalEnvResolver").getConstructor().newInstance(); //$NON-NLS-1$
	}

	public static void main(String[] args) throws Exception {
		MCUUnixLocalEnvResolver resolver = resolver(start());
		System.out.println(resolver.getResolverIdentifier() + ": " + resolver.getOpenOcdEnvp()); //$NON-NLS-1$
		stop();
	}
}
