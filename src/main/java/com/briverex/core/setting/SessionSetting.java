package com.briverex.core.setting;

/**
 * A per-session setting, stored in SessionSettingValue by ordinal: append new constants, never
 * reorder or remove them.
 */
public enum SessionSetting {
  /**
   * CURRENT_DOCUMENT_ID is ordinal 0; every later id depends on its place.
   */
  CURRENT_DOCUMENT_ID,
  ENCRYPTION_KEYS,
  IS_ELIGIBLE_FOR_RATE_QUESTION,
  LAST_AD_TIMESTAMP,
  SHOW_INSTRUCTION_VIDEO_CARD,
  SHOW_RATE_ME
}
