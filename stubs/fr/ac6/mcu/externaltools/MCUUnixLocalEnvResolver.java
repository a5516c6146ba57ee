/*
 * Stand-in for the external tools host plug-in, which no registry serves.
 */
package fr.ac6.mcu.externaltools;

public abstract class MCUUnixLocalEnvResolver {

	public abstract String getOpenOcdEnvp();

	public abstract String getResolverIdentifier();
}
