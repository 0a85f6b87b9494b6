/*
 * Persisted value of one session setting for one app. It is stored as a child of a Session through
 * sessionId, and the value is held as a string.
 */
package com.briverex.core.setting;

import com.briverex.core.framework.App;
import storage.ParentRef;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.Session;

@ParentRef(parentClass = Session.class, parentReference = "sessionId")
public class SessionSettingValue extends EntityBase {
  public Long sessionId;
  public App app;
  public SessionSetting sessionSetting;
  public String value;
}
