package app.refresh;

/**
 * Run after a document screen has been built. Nothing is left to refresh at that point, so it
 * does nothing.
 */
public class RefreshTask {

	/**
	 * Callers may run it any number of times; it changes nothing.
	 */
	public void execute() {
	}
}
