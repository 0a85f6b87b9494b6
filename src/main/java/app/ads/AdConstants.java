/*
 * Builds one FeatureVersion named "additional_video_csi" at version 1 and exposes that same
 * instance both alone and as the only element of csiFields.
 */
package app.ads;

import feature.FeatureVersion;

public abstract class AdConstants {
   public static final FeatureVersion additionalVideoCsi;
   public static final FeatureVersion[] csiFields;

   static {
      FeatureVersion feature = new FeatureVersion("additional_video_csi", 1L);
      additionalVideoCsi = feature;
      csiFields = new FeatureVersion[]{feature};
   }
}
