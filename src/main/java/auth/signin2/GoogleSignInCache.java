/*
 * Reads a Google sign-in account cached in the "com.google.android.gms.signin" shared preferences,
 * through one process-wide instance. getInstance builds that instance lazily under a static lock.
 * getSignInAccount then makes two reads through getString, each guarded by the instance lock:
 * first the default account id, then the entry keyed by that id.
 */
package auth.signin2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

import checks.Arguments;

public class GoogleSignInCache {
	private static final Lock staticLock = new ReentrantLock();
	private static GoogleSignInCache instance;
	private final Lock lock = new ReentrantLock();
	private final SharedPreferences preferences;

	/**
	 * Keeps the application context rather than the caller's context, since the instance outlives
	 * any single caller.
	 */
	public static GoogleSignInCache getInstance(final Context context)  {
		Arguments.checkNotNull(context);
		staticLock.lock();
		try {
			if (instance == null)
				instance = new GoogleSignInCache(context.getApplicationContext());
			return instance;
		} finally {
			staticLock.unlock();
		}
	}

	/**
	 * Joins prefix and id with a colon, so ("googleSignInAccount", "42") gives
	 * "googleSignInAccount:42"; a null id becomes the text "null".
	 */
	private static final String buildKey(final String prefix, final String id) {
		StringBuilder builder = new StringBuilder(String.valueOf(id).length() + 1 + prefix.length());
		builder.append(prefix).append(":").append(id);
		return builder.toString();
	}

	GoogleSignInCache(final Context context) {
		preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
	}

	protected final String getString(final String key) {
		lock.lock();

		String value;
		try {
			value = preferences.getString(key, (String)null);
		} finally {
			lock.unlock();
		}

		return value;
	}

	public GoogleSignInAccount getSignInAccount() {
		String accountId = this.getString("defaultGoogleSignInAccount");
		if (TextUtils.isEmpty(accountId)) {
			return null;
		} else {
			String serializedAccount = this.getString(buildKey("googleSignInAccount", accountId));
			if (serializedAccount != null) {
				try {
					// A JSONException from q yields null, the same result as a missing id or a
					// missing entry.
					GoogleSignInAccount account = GoogleSignInAccount.q(serializedAccount);
					return account;
				} catch (JSONException e) {
					return null;
				}
			} else {
				return null;
			}
		}

	}

}
