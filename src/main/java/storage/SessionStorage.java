/*
 * Reads and writes per-session settings kept as text rows. find looks up the row that matches the
 * current session id, app and setting. The getters fall back to the caller's default when there is
 * no such row, and setValue inserts, updates or deletes that row. The typed accessors convert
 * values to and from strings.
 */
package storage;

import app.ui.AppFacade;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.setting.SessionSetting;
import com.briverex.core.setting.SessionSettingValue;

import filter.AndFilter;
import filter.FieldFilter;

import java.util.List;

/**
 * The settings of the current session: one SessionSettingValue row per (session id, app, setting)
 * holding the value as text. Setting null deletes the row, so the caller's default applies again.
 */
public class SessionStorage {

    private SessionSettingValue find(SessionSetting setting) {
        List rows = AppFacade.getPersistency().findAll(SessionSettingValue.class, new AndFilter(
                new FieldFilter("sessionId", AppFacade.getSessionId()),
                new FieldFilter("app", AppFacade.getApp()),
                new FieldFilter("sessionSetting", setting)));
        // If several rows match, the first one returned is used.
        return rows.isEmpty() ? null : (SessionSettingValue) rows.get(0);
    }

    public String getValue(SessionSetting setting, String defaultValue) {
        SessionSettingValue row = find(setting);
        return row == null ? defaultValue : row.value;
    }

    public String get(SessionSetting setting, String defaultValue) {
        return getValue(setting, defaultValue);
    }

    public boolean getBoolean(SessionSetting setting, boolean defaultValue) {
        // Passing null as the default tells a missing row apart from a stored value. parseBoolean
        // gives true only for "true", ignoring case, so a stored "yes" reads as false.
        String value = getValue(setting, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public void setValue(SessionSetting setting, String value) {
        Persistency persistency = AppFacade.getPersistency();
        SessionSettingValue row = find(setting);
        if (value == null) {
            // Clearing a setting that has no row does nothing.
            if (row != null) {
                persistency.delete(row);
            }
        } else if (row == null) {
            // A new row gets all three key columns, so a later find matches it.
            row = new SessionSettingValue();
            row.sessionId = AppFacade.getSessionId();
            row.app = AppFacade.getApp();
            row.sessionSetting = setting;
            row.value = value;
            persistency.persist(row);
        } else {
            // An existing row keeps its identity; only its value changes.
            row.value = value;
            persistency.save(row);
        }
    }

    public void setItem(SessionSetting setting, String value) {
        setValue(setting, value);
    }

    public void setBoolean(SessionSetting setting, boolean value) {
        setValue(setting, Boolean.toString(value));
    }

    public void set(SessionSetting setting, long value) {
        // Stored as decimal text, for example 42 becomes "42".
        setValue(setting, Long.toString(value));
    }
}
