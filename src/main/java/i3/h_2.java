/*
 * Supplies a String from a Context held by an injected provider. get fetches the Context and
 * passes it to the static c, which runs f_2.b and then c3.d_2.d.
 */
package i3;

import android.content.Context;

public final class h_2 implements c3.b_2 {
  private final f7.a_2 a;

  public h_2(f7.a_2 contextProvider) {
    this.a = contextProvider;
  }

  public static h_2 a(f7.a_2 contextProvider) {
    return new h_2(contextProvider);
  }

  public static String c(Context context) {
    return (String) c3.d_2.d(f_2.b(context));
  }

  @Override
  public String get() {
    return c((Context) a.get());
  }
}
