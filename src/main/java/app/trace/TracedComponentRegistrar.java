/*
 * Returns the registrar's components in their original order. Each component whose i() is non-null
 * is replaced by what r() returns for a lambda that runs original.h().a(container) between
 * TraceSection.begin with that tag and TraceSection.end. The finally closes the section even when
 * that call throws.
 */
package app.trace;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import s1.c_2;
import s1.i_2;

public class TracedComponentRegistrar implements i_2 {
  // Wraps the factory of every named component so its creation runs inside a trace section.
  @Override
  public List<c_2<?>> a(ComponentRegistrar registrar) {
    List<c_2<?>> traced = new ArrayList<>();
    for (c_2 component : registrar.getComponents()) {
      String tag = component.i();
      if (tag != null) {
        // original keeps the unwrapped component, because component is reassigned and the lambda
        // needs an effectively final variable.
        c_2 original = component;
        component = component.r(
            container -> {
              try {
                TraceSection.begin(tag);
                return original.h().a(container);
              } finally {
                TraceSection.end();
              }
            });
      }
      traced.add(component);
    }
    return traced;
  }
}
