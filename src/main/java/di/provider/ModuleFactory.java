/*
 * Factory that hands out a new ServiceComponent on every call to a() or newInstance(). instance()
 * returns whatever ModuleHolder.get() gives.
 */
package di.provider;

import com.google.android.gms.internal.ads.yb4;

public final class ModuleFactory implements yb4 {
    public static ModuleFactory instance() {
        return ModuleHolder.get();
    }

    public static ServiceComponent newInstance(){
        return new ServiceComponent();
    }

    @Override
    public ServiceComponent a() {
        return newInstance();
    }
}
