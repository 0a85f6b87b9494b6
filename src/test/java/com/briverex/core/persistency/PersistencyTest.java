/*
 * Each test gets a fresh database from the @Before method: the platform is initialised, the schema
 * is built, and sessions 100 and 200 exist. The tests then work through Persistency directly or
 * through SessionStorage. They count rows with FieldFilter, AndFilter and OrFilter to check what
 * the queries and the delete cascade matched.
 */
package com.briverex.core.persistency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.briverex.android.AndroidPlatform;
import com.briverex.core.framework.App;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.setting.SessionSetting;
import com.briverex.core.setting.SessionSettingValue;
import com.briverex.resume.beans.Resume;
import com.briverex.resume.beans.ResumeEducation;
import com.briverex.resume.beans.ResumeOther;
import com.briverex.resume.beans.ResumeTemplate01Settings;

import filter.AndFilter;
import filter.FieldFilter;
import filter.OrFilter;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppBridge;
import app.ui.AppFacade;
import schema.SchemaInitializer;
import storage.SessionStorage;

/** Filter queries (as SessionStorage makes them) and the delete cascade from a resume to its rows. */
@RunWith(RobolectricTestRunner.class)
public class PersistencyTest {
    /**
     * Persistency of the current test's database, set again in openDatabase before every test.
     */
    private Persistency p;

    @Before
    public void openDatabase() {
        // The app's statics outlive a test; the schema is built again for each test's database.
        AppBridge.init(new AndroidPlatform(RuntimeEnvironment.getApplication()));
        p = AppFacade.getPersistency();
        new SchemaInitializer(p).initialize();
        // Two sessions in every test, so rows of session 200 can show that work on session 100
        // leaves them alone.
        AppBridge.createSession(100L);
        AppBridge.createSession(200L);
    }

    @Test
    public void sessionSettingsAreFoundBySessionAppAndSetting() {
        // A value for the same setting under session 200; SessionStorage must not see it, so its
        // first get returns null.
        SessionSettingValue other = new SessionSettingValue();
        other.sessionId = 200L;
        other.app = App.RESUME;
        other.sessionSetting = SessionSetting.CURRENT_DOCUMENT_ID;
        other.value = "9";
        p.persist(other);

        SessionStorage storage = new SessionStorage();
        assertNull(storage.get(SessionSetting.CURRENT_DOCUMENT_ID, null));
        storage.setValue(SessionSetting.CURRENT_DOCUMENT_ID, "7");
        storage.setBoolean(SessionSetting.SHOW_RATE_ME, false);
        assertEquals("7", storage.get(SessionSetting.CURRENT_DOCUMENT_ID, null));
        assertFalse(storage.getBoolean(SessionSetting.SHOW_RATE_ME, true));
        // Expects exactly one row for session 100 and this setting; the AND drops the session 200
        // row with the same setting.
        assertEquals(1, p.count(SessionSettingValue.class, new AndFilter(
                new FieldFilter("sessionId", 100L), new FieldFilter("sessionSetting", SessionSetting.CURRENT_DOCUMENT_ID))));

        // After null is set, get falls back to its default; the count has a null filter, so its
        // two rows span all sessions.
        storage.setItem(SessionSetting.CURRENT_DOCUMENT_ID, null);
        assertNull(storage.get(SessionSetting.CURRENT_DOCUMENT_ID, null));
        assertEquals(2, p.count(SessionSettingValue.class, null));
    }

    @Test
    public void deletingAResumeDeletesItsRowsAndNoOtherResumes() {
        Resume resume = new Resume();
        resume.id = 100L;
        p.persist(resume);
        Resume otherResume = new Resume();
        otherResume.id = 200L;
        p.persist(otherResume);
        ResumeTemplate01Settings settings = new ResumeTemplate01Settings();
        settings.id = 100L;
        p.persist(settings);
        ResumeOther other = new ResumeOther();
        other.sessionId = 100L;
        p.persist(other);
        // Two education rows for session 100 and one for 200, so the count of one left separates
        // the cascade from a whole-table delete.
        for (long sessionId : new long[] {100L, 100L, 200L}) {
            ResumeEducation education = new ResumeEducation();
            education.sessionId = sessionId;
            p.persist(education);
        }

        // Deleting resume 100 should remove settings row 100 and the ResumeOther and
        // ResumeEducation rows of session 100, while resume 200, its education row and session 100
        // stay.
        p.delete(resume);

        assertNull(p.findById(Resume.class, 100L));
        assertNull(p.findById(ResumeTemplate01Settings.class, 100L));
        assertEquals(0, p.count(ResumeOther.class, null));
        assertEquals(1, p.count(ResumeEducation.class, null));
        assertEquals(1, p.count(ResumeEducation.class, new FieldFilter("sessionId", 200L)));
        assertNotNull(p.findById(Resume.class, 200L));
        assertNotNull(p.findById(Session.class, 100L));
    }

    @Test
    public void anEmptyOrMatchesNothingAndAliasedColumnsAreNotGrouped() {
        // Sessions 100 and 200 are stored.
        assertEquals(0, p.count(Session.class, new OrFilter()));
        // count(1) is selected under the alias count; a single row reporting 2 means both sessions
        // were counted together, not grouped.
        List<Persistency.CountResult> rows = p.selectInto(Session.class, Persistency.CountResult.class,
                Map.of("count", "count(1)"), null, null, null, null);
        assertEquals(Long.valueOf(2L), rows.get(0).count);
    }
}
