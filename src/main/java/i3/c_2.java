/*
 * Declares a contract that takes a dropped-event count with its LogEventDropped.Reason and source,
 * plus two more operations.
 */
package i3;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface c_2 {

  void m(long count, LogEventDropped.Reason reason, String source);

  void e();

  d3.a_2 j();
}
