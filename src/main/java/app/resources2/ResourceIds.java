/*
 * Exposes one Android resource id as a constant assigned statically.
 */
package app.resources2;

abstract
public class ResourceIds {
	// Android resource id
	public final static int resourceId;

	public ResourceIds() {

	}

	static {
		resourceId= 2131099739;
	}
}
