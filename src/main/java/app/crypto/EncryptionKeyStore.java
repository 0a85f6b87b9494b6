/*
 * Looks up a key string by id in a JSON object held in session storage, reading and parsing the
 * stored JSON again on every lookup.
 */
package app.crypto;

import com.briverex.core.setting.SessionSetting;

import storage.SessionStorage;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class EncryptionKeyStore {

    private JSONObject loadKeys() {
        // When nothing is stored, the default is an empty JSON object, so getKey then returns null
        // for any id.
        String json = new SessionStorage().getValue(SessionSetting.ENCRYPTION_KEYS, new JSONObject().toJSONString());
        return (JSONObject) JSONValue.parse(json);
    }

    public String getKey(String keyId) {
        return (String) loadKeys().get(keyId);
    }
}
