/*
 * Supplies a SchedulerConfig built from a Clock. get takes a clock from the provider on each call
 * and passes it to createConfig. createConfig calls SchedulerConfigModule.provideConfig and
 * rejects a null config.
 */
package app.scheduling;

import internal.Factory;
import internal.Preconditions;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import inject.Provider;

import time.Clock;

public final class SchedulerConfigFactory implements Factory<SchedulerConfig> {
  /**
   * Supplies the Clock passed to createConfig.
   */
  private final Provider<Clock> configProvider;

  public SchedulerConfigFactory(Provider<Clock> config) {
    this.configProvider = config;
  }

  public static SchedulerConfig createConfig(Clock config) {
    return Preconditions.checkNotNull(
            SchedulerConfigModule.provideConfig(config));
  }

  public static SchedulerConfigFactory create(Provider<Clock> config) {
    return new SchedulerConfigFactory(config);
  }

  @Override
  public SchedulerConfig get() {
    return createConfig(configProvider.get());
  }
}
