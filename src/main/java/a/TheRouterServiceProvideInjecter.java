package a;

import android.content.Context;
import com.therouter.flow.Digraph;
import com.therouter.router.RouteMapKt;
import java.lang.reflect.Method;

/**
 * TheRouter's hook class, which its build plugin writes for an app (the AAR holds an empty one):
 * routes come from assets/therouter/routeMap.json, and inject(page) runs the page's generated
 * *__TheRouter__Autowired class (and its superclasses'), which sets its fields from the extras.
 */
public final class TheRouterServiceProvideInjecter {

    /** True: the hooks below are in place, so TheRouter doesn't scan the dex for them. */
    public static boolean asm = true;

    private TheRouterServiceProvideInjecter() {
    }

    public static void trojan() {
    }

    public static void autowiredInject(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Method inject = Class.forName(c.getName() + "__TheRouter__Autowired", true, c.getClassLoader())
                        .getMethod("autowiredInject", Object.class);
                inject.invoke(null, target);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // this class has no routed fields
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot inject " + c.getName(), e);
            }
        }
    }

    public static void addFlowTask(Context context, Digraph digraph) {
    }

    public static void initDefaultRouteMap() {
        RouteMapKt.initRouteMap();
    }
}
