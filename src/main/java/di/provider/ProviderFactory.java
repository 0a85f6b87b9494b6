/*
 * Builds a SignInComponent from two providers. a() calls a() on each provider, casts the first
 * result to Context and the second to CoreDependency, and passes them to createComponent, so every
 * call yields a new component.
 */
package di.provider;

import android.content.Context;

import com.google.android.gms.internal.ads.oc4;
import com.google.android.gms.internal.ads.yb4;

import core.CoreDependency;

public final class ProviderFactory implements yb4 {
    private final oc4 firstProvider;
    private final oc4 secondProvider;

    public ProviderFactory(oc4 firstProvider, oc4 secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static ProviderFactory create(oc4 firstProvider, oc4 secondProvider) {
        return new ProviderFactory(firstProvider, secondProvider);
    }

    public static SignInComponent createComponent(Context context, CoreDependency dependency){
        return new SignInComponent(context, dependency);
    }

    @Override
    public SignInComponent a() {
        // Each cast throws ClassCastException if its provider returns a different type.
        return createComponent((Context) firstProvider.a(), (CoreDependency) secondProvider.a());
    }
}
