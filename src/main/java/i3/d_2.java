/*
 * Declares a closeable contract of operations on events. Most are keyed by backend p_2, and D also
 * takes a next-call time.
 */
package i3;

import a3.p_2;

import java.io.Closeable;

public interface d_2 extends Closeable {

  Iterable L();

  boolean b0(p_2 backend);

  int p();

  void D(p_2 backend, long nextCallTime);

  long H(p_2 backend);

  void B0(Iterable events);

  Iterable s(p_2 backend);

  void q(Iterable events);

  k_2 q0(p_2 backend, a3.i_2 event);
}
