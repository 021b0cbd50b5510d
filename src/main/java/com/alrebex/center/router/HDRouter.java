/*
 * Routes calls on the IHDRouter interface to modules registered at runtime, through a JDK dynamic
 * proxy built once for the singleton. Each interface method carries a ModuleName key and an
 * ActionName key. The proxy finds the module in moduleMap by the first key, asks it for the action
 * by the second, runs the action with the call's arguments, and returns the result data only when
 * the result code is 1. Modules must be registered with registerModule before their interface
 * methods are called; otherwise the call is reported through HDAssert and returns null.
 */
package com.alrebex.center.router;

import com.alrebex.center.app.HDActionResult;
import com.alrebex.center.app.HDBaseAction;
import com.alrebex.center.app.HDBaseModule;
import com.alrebex.rooban.tools.test.HDAssert;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class HDRouter {

    //<editor-fold desc="singleton">
    private volatile static HDRouter instance = null;


    /**
     * Double-checked locking: because the field is volatile, the second null check inside the lock
     * sees an instance fully built by another thread.
     */
    public static HDRouter sharedInstance() {
        if (instance == null) {
            synchronized (HDRouter.class) {
                if (instance == null) {
                    instance = new HDRouter();
                }
            }
        }

        return instance;
    }

    private HDRouter() {
    }
    //</editor-fold>

    private IHDRouter router = create(IHDRouter.class);

    public IHDRouter router() {
        return router;
    }


    /**
     * The proxy reads this map only when a method is invoked, so initialising it after the router
     * field causes no problem.
     */
    private HashMap<String, HDBaseModule> moduleMap = new HashMap<>();

    public void registerModule(String moduleName, HDBaseModule module) {
        // A second registration under the same name replaces the earlier module.
        moduleMap.put(moduleName, module);
    }

    private IHDRouter create(final Class<?> aClass) {
        return (IHDRouter) Proxy.newProxyInstance(aClass.getClassLoader(), new Class[]{aClass}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object... args) throws Throwable {

                // Every routed method needs both annotations, because getAnnotation returns null
                // for a missing one and calling value() on it would throw.
                String moduleName = method.getAnnotation(ModuleName.class).value();
                String actionName = method.getAnnotation(ActionName.class).value();

                HDBaseModule module = moduleMap.get(moduleName);
                if (module == null) {
                    HDAssert.assertTrue("module [" + moduleName + "] have not been registered", false);

                    return null;
                }

                HDBaseAction action = module.getAction(actionName);
                if (action == null) {
                    HDAssert.assertTrue("action [" + actionName + "] not found in module [" + moduleName + "]", false);
                    return null;
                }

                // args is passed through unchanged, in the interface method's parameter order.
                HDActionResult result = action.invoke(args);
                if (result == null) {
                    return null;
                }
                // Only code 1 yields the action's data; any other code gives null. Every IHDRouter
                // method is void, so the value returned here is discarded for them.
                switch (result.getCode()) {
                    case 1:
                        return result.getData();
                    default:
                        return null;
                }
            }
        });
    }

}
