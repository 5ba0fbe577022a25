/*
 * An empty marker interface that declares no methods.
 */
package app.download.marker;

public interface Marker {}
