/*
 * Proxy handler that records every interface call, in order, into two lists that share one index.
 * It answers each call with a default value so presenter code keeps running. One recorder can back
 * several proxies, and then their calls share one sequence.
 */
package com.qualelin.guanjia;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A presenter's view for tests: records each callback the presenter makes, by name with its
 * arguments.
 */
public final class ViewRecorder implements InvocationHandler {
    /**
     * names.get(i) and args.get(i) always describe the same call. Tests read both lists directly,
     * and count and last read them too.
     */
    public final List<String> names = new ArrayList<>();
    public final List<Object[]> args = new ArrayList<>();

    /** A view implementing the given contract interfaces; cast it to the one needed. */
    public Object view(Class<?>... types) {
        // One proxy implements every given interface. A presenter that holds it as one contract,
        // and a cast to another, both reach this handler.
        return Proxy.newProxyInstance(getClass().getClassLoader(), types, this);
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] arguments) {
        // Object methods are answered without being recorded: equals by identity, hashCode by
        // identity hash and toString with fixed text. So storing or printing the view never adds
        // an entry.
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == arguments[0]
                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "ViewRecorder";
        }
        names.add(method.getName());
        // No-argument calls arrive with null, which is stored as an empty array so last() can
        // check its length.
        args.add(arguments == null ? new Object[0] : arguments);
        Class<?> r = method.getReturnType();
        // A null return for a primitive result would fail on unboxing, so boolean methods get
        // false and int methods get 0.
        return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
    }

    /**
     * Synchronized like invoke, because callbacks may be recorded on another thread while a test
     * counts them.
     */
    public synchronized int count(String name) {
        int n = 0;
        for (String s : names) {
            if (s.equals(name)) {
                n++;
            }
        }
        return n;
    }

    /** The first argument of the latest call of that name. */
    public synchronized Object last(String name) {
        // Searches from the end, so the newest matching call wins. The result is null if there was
        // no such call or it had no arguments.
        for (int i = names.size() - 1; i >= 0; i--) {
            if (names.get(i).equals(name)) {
                return args.get(i).length > 0 ? args.get(i)[0] : null;
            }
        }
        return null;
    }
}
