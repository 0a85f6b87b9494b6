/*
 * Marker interface that places ValueProvider under the app.inject package.
 */
package app.inject;

public interface Provider extends provider.ValueProvider {
}
