package app.logging;

import c.h.d.n.d;
import c.h.d.n.e.k.o;
import c.h.d.n.e.k.v_2;

/**
 * Stores the name into controller.e_3, then queues an o task built with that same e_3 object.
 */
public final class SessionNameTask implements Runnable {
   public final String name;

   @Override
   public final void run() {
      d crashlytics = d.a();
      String name = this.name;
      v_2 controller = crashlytics.a.g;
      controller.e_3.a(name);
      controller.f.b(new o(controller, controller.e_3));
   }

   public SessionNameTask(String name) {
      this.name = name;
   }
}
