/*
 * Wraps finished ad request settings. Builder gathers options through AdRequestBuilder, and
 * build() passes the builder's RequestParamsBuilder, with null as the second argument, into one
 * RequestParams that getConfig returns.
 */
package app.ads;

import client.RequestParams;

public class AdConfig {
   protected final RequestParams config;

   protected AdConfig(AdRequestBuilder builder) {
      this.config = new RequestParams(builder.requestConfig, null);
   }

   public final RequestParams getConfig() {
      return this.config;
   }

   public static class Builder extends AdRequestBuilder {
      @Override
      public Builder self() {
         return this;
      }

      public AdConfig build() {
         return new AdConfig(this);
      }
   }
}
