package com.st.stm32ide.mpu.externaltools.openocd.linux64;

/**
 * States Constants used in the plugin 'STM32 MPU External Tools'
 *
 */
public interface IMPUToolsConstants {

	/** Variable holding the MPU OpenOCD path */
	public static final String VAR_MPU_OPENOCD = "openstm32_openocd_mpu_path"; //$NON-NLS-1$

	/** Key identifying the MPU environment resolver */
	public static final String MPU_RESOLVER_IDENTIFIER = "MPU_RESOLVER_KEY"; //$NON-NLS-1$
	/** Key identifying the MPU OpenOCD tool */
	public static final String MPU_OPENOCD_IDENTIFIER = "MPU_OPENOCD_KEY"; //$NON-NLS-1$

}
