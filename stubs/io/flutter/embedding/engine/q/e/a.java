// Stand-in for Flutter's ActivityAware, under the name the app's files use (no registry serves
// Flutter's engine): c when attached to the activity, g when detached; h and m are the
// configuration-change pair, which this stand-in never raises.
package io.flutter.embedding.engine.q.e;

public interface a {
   void c(d_2 binding);

   void g();

   void h(d_2 binding);

   void m();
}
