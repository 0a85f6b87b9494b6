/*
 * Error value holding a code, message, domain and optional cause, and causes can be chained to any
 * depth. toAdapterError turns it into client ErrorInfo objects, while toJson and toString render
 * the same fields as JSON.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

import client.ErrorInfo;

public class AdError {
   private final int code;
   private final String message;
   private final String domain;
   private final AdError cause;

   public AdError(int code, String message, String domain) {
      this(code, message, domain, (AdError)null);
   }

   public AdError(int code, String message, String domain, AdError cause) {
      this.code = code;
      this.message = message;
      this.domain = domain;
      this.cause = cause;
   }

   public int getCode() {
      return this.code;
   }

   public String getDomain() {
      return this.domain;
   }

   public String getMessage() {
      return this.message;
   }

   /**
    * Converts one level of cause only: the cause's own cause is dropped, and both ErrorInfo
    * objects get null as their last argument.
    */
   public final ErrorInfo toAdapterError() {
      ErrorInfo causeInfo;
      if (this.cause == null) {
         causeInfo = null;
      } else {
         AdError cause = this.cause;
         causeInfo = new ErrorInfo(cause.code, cause.message, cause.domain, (ErrorInfo)null, null);
      }

      return new ErrorInfo(this.code, this.message, this.domain, causeInfo, null);
   }

   public JSONObject toJson() throws JSONException {
      JSONObject json = new JSONObject();
      json.put("Code", this.code);
      json.put("Message", this.message);
      json.put("Domain", this.domain);
      // A missing cause is written as the string "null", not JSON null. A present cause is
      // serialized through its own toJson, so a ResponseAdError cause also adds its extra key.
      if (this.cause == null) {
         json.put("Cause", "null");
      } else {
         json.put("Cause", this.cause.toJson());
      }

      return json;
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
