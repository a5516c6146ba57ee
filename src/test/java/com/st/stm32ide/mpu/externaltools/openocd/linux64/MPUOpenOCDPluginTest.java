/*
 * Tests the plug-in's activator and its OpenOCD environment resolver inside the OSGi framework
 * that Host starts once for the whole class. Classes are loaded through the installed bundle, so
 * the tests see the same static state the running plug-in uses. Standard output is redirected into
 * the shared LOG buffer for the whole class, and each test that reads it resets it first.
 */
package com.st.stm32ide.mpu.externaltools.openocd.linux64;

import static org.junit.Assert.*;

import fr.ac6.mcu.externaltools.MCUUnixLocalEnvResolver;
import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;

/**
 * Runs the plug-in as the host does, its classes loaded from its bundle. With no log service, its
 * log prints to standard output, which is read here.
 */
public class MPUOpenOCDPluginTest {

	private static final PrintStream STDOUT = System.out;
	private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
	private static Bundle plugin;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		plugin = Host.start();
		// With autoflush on, each println reaches LOG before an assertion reads it.
		System.setOut(new PrintStream(LOG, true));
	}

	@AfterClass
	public static void stop() throws Exception {
		System.setOut(STDOUT);
		Host.stop();
	}

	private static Class<?> load(String name) throws Exception {
		// A class referenced directly from the test classpath would be a different Class with its
		// own statics, so lookups go through the bundle.
		return plugin.loadClass(MPUOpenOCDActivator.PLUGIN_ID + "." + name); //$NON-NLS-1$
	}

	private static Object shared(String getter) throws Exception {
		Method method = load("MPUOpenOCDActivator").getDeclaredMethod(getter); //$NON-NLS-1$
		// getDeclaredMethod also finds non-public getters, and invoke with a null receiver needs
		// them to be static.
		method.setAccessible(true);
		return method.invoke(null);
	}

	@Test
	public void startSetsAndStopClearsTheSharedInstanceAndContext() throws Exception {
		// The bundle is restarted at the end, so later tests still find it running.
		plugin.stop();
		assertNull(shared("getDefault")); //$NON-NLS-1$
		assertNull(shared("getContext")); //$NON-NLS-1$
		plugin.start();
		assertSame(load("MPUOpenOCDActivator"), shared("getDefault").getClass()); //$NON-NLS-1$ //$NON-NLS-2$
		assertSame(plugin.getBundleContext(), shared("getContext")); //$NON-NLS-1$
	}

	@Test
	public void logUnwrapsAnInvocationTargetExceptionAndKeepsACoreExceptionsStatus() throws Exception {
		IStatus own = new Status(IStatus.WARNING, "other", 7, "own", null); //$NON-NLS-1$ //$NON-NLS-2$
		LOG.reset();
		load("MPUOpenOCDActivator").getMethod("log", Throwable.class) //$NON-NLS-1$ //$NON-NLS-2$
				.invoke(null, new InvocationTargetException(new CoreException(own)));
		// The line must equal the inner status's text, so both wrappers are removed and the status
		// is not replaced.
		assertEquals(own.toString(), LOG.toString().trim());
	}

	@Test
	public void resolverAppendsTheLibFolderBesideTheBinaryToTheExistingPath() throws Exception {
		File lib = folder.newFolder("lib"); //$NON-NLS-1$
		// The binary sits at root/openocd, so the lib folder created above is its sibling.
		System.setProperty(IMPUToolsConstants.MPU_OPENOCD_IDENTIFIER, folder.getRoot() + "/openocd"); //$NON-NLS-1$
		MCUUnixLocalEnvResolver resolver = Host.resolver(plugin);
		assertEquals(IMPUToolsConstants.MPU_RESOLVER_IDENTIFIER, resolver.getResolverIdentifier());
		// pom.xml gives the tests LD_LIBRARY_PATH=/usr/lib
		assertEquals("LD_LIBRARY_PATH=/usr/lib:" + lib.getAbsolutePath(), resolver.getOpenOcdEnvp()); //$NON-NLS-1$
		assertTrue(lib.delete());
		assertNull(resolver.getOpenOcdEnvp());

		// With no property, getOpenOcdLocation throws, and the resolver must return null and log
		// an ERROR status with code 0.
		System.clearProperty(IMPUToolsConstants.MPU_OPENOCD_IDENTIFIER);
		LOG.reset();
		assertNull(resolver.getOpenOcdEnvp());
		assertTrue(LOG.toString().startsWith("Status ERROR: " + MPUOpenOCDActivator.PLUGIN_ID + " code=0 ")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
