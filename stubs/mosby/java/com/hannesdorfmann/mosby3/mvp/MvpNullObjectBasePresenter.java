/*
 * Stand-in for mosby3's MvpNullObjectBasePresenter (module mvp-nullobject-presenter 3.0.4, which no
 * registry serves). Own code, written from this project's callers: HDMvpBasePresenter extends it, and
 * presenters call getView() without null checks, attachView and detachView(boolean), the two
 * methods of mosby 3.0's MvpPresenter.
 */
package com.hannesdorfmann.mosby3.mvp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * A presenter whose getView() never returns null: while no view is attached it returns a proxy of
 * the view interface V whose methods do nothing (and return null, false or 0).
 */
public class MvpNullObjectBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V view;
    private V nullView;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        if (view != null) {
            return view;
        }
        if (nullView == null) {
            nullView = createNullView();
        }
        return nullView;
    }

    @Override
    public void detachView(boolean retainInstance) {
        view = null;
    }

    @SuppressWarnings("unchecked")
    private V createNullView() {
        Class<?> viewClass = findViewClass();
        return (V) Proxy.newProxyInstance(viewClass.getClassLoader(), new Class<?>[]{viewClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getDeclaringClass() == Object.class) {
                            String name = method.getName();
                            if ("equals".equals(name)) {
                                return proxy == args[0];
                            }
                            if ("hashCode".equals(name)) {
                                return System.identityHashCode(proxy);
                            }
                            return "NullView of " + MvpNullObjectBasePresenter.this.getClass().getName();
                        }
                        return defaultValue(method.getReturnType());
                    }
                });
    }

    /**
     * The class given for V by the concrete presenter, found by walking up its generic
     * superclasses. A V left as a type variable stands for its first bound.
     */
    private Class<?> findViewClass() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = getClass();
        while (c != MvpNullObjectBasePresenter.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw;
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                raw = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] given = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type t = given[i];
                    bound.put(vars[i], t instanceof TypeVariable && bound.containsKey(t) ? bound.get(t) : t);
                }
            } else {
                raw = (Class<?>) sup;
            }
            c = raw;
        }
        return erasure(bound.get(MvpNullObjectBasePresenter.class.getTypeParameters()[0]));
    }

    private static Class<?> erasure(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        if (t instanceof TypeVariable) {
            return erasure(((TypeVariable<?>) t).getBounds()[0]);
        }
        // raw use of the presenter: only MvpView is known
        return MvpView.class;
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        return 0d;
    }
}
