/*
 * Reports the result of a load: the loaded ad, or a ResponseAdError.
 */
package app.ads;

public abstract class LoadCallback {

    public abstract void onSuccess(Object ad);

    public abstract void onFailure(ResponseAdError error);
}
