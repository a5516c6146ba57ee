package com.st.stm32ide.mpu.externaltools.openocd.linux64;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class MPUOpenOCDActivator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.st.stm32ide.mpu.externaltools.openocd.linux64"; //$NON-NLS-1$

	// The shared instance
	private static MPUOpenOCDActivator plugin;
	
	// The bundle context
	private static BundleContext context;

	static BundleContext getContext() {
		return context;
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	private static MPUOpenOCDActivator getDefault() {
		return plugin;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext bundleContext) throws Exception {
		super.start(bundleContext);
		// log relies on this shared instance, which is set only between start and stop, so log
		// must not be called outside that window.
		context = bundleContext;
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext bundleContext) throws Exception {
		context = null;
		plugin = null;
		super.stop(bundleContext);
	}

	/**
	 * Logs the specified status with this plug-in's log.
	 *
	 * @param throwable
	 *            exception to log
	 */
	public static void log(Throwable throwable) {
		// Retrieve exception if invocation exception
		Throwable e = throwable;
		// Reflective calls wrap the real failure, so unwrapping logs the underlying cause rather
		// than the wrapper.
		if (e instanceof InvocationTargetException)
			e = ((InvocationTargetException) e).getTargetException();

		// Transform into corresponding status
		IStatus status = null;
		// A CoreException already carries its own status, which is logged unchanged.
		if (e instanceof CoreException) {
			status = ((CoreException) e).getStatus();
		} else {
			// Any other throwable becomes an ERROR status with its message and the throwable
			// attached.
			status = new Status(IStatus.ERROR, PLUGIN_ID, IStatus.OK, e.getMessage(), e);
		}

		// Log it
		MPUOpenOCDActivator.getDefault().getLog().log(status);
	}

}
