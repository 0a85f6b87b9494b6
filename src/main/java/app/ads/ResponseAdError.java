/*
 * AdError that also carries the ResponseInfo of the failed request. toJson adds it under "Response
 * Info" after the inherited fields, and toString pretty-prints that JSON with a two-space indent.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseAdError extends AdError {
   private final ResponseInfo responseInfo;

   public ResponseAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
      super(code, message, domain, cause);
      this.responseInfo = responseInfo;
   }

   @Override
   public final JSONObject toJson() throws JSONException {
      JSONObject json = super.toJson();
      ResponseInfo responseInfo = this.getResponseInfo();
      // Like a missing cause, missing response info becomes the string "null". The inherited final
      // toAdapterError does not carry response info.
      if (responseInfo == null) {
         json.put("Response Info", "null");
      } else {
         json.put("Response Info", responseInfo.toJson());
      }

      return json;
   }

   public ResponseInfo getResponseInfo() {
      return this.responseInfo;
   }

   @Override
   public String toString() {
      try {
         return this.toJson().toString(2);
      } catch (JSONException e) {
         return "Error forming toString output.";
      }
   }
}
