/*
 * Builds a ComponentSpec binding a new empty ComponentKey instance to the ComponentKey type; each
 * call creates a fresh instance.
 */
package heartbeat;

import components.ComponentSpec;

public abstract class HeartBeatComponents {

    public static ComponentSpec getComponent() {
        return ComponentSpec.forInstance(
                new ComponentKey() {

                },
                ComponentKey.class
        );
    }

}
