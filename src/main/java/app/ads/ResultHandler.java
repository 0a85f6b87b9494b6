/*
 * Single-method callback that receives one Result.
 */
package app.ads;

import result.Result;

public interface ResultHandler {
   void handle(Result result);
}
