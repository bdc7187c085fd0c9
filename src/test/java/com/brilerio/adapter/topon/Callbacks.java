package com.brilerio.adapter.topon;

import com.anythink.core.api.ATBiddingResult;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Plays the listeners that TopOn hands to an adapter: each callback is printed and its name and
 * arguments are kept, in order.
 */
final class Callbacks {
    final List<String> names = new ArrayList<>();
    final List<Object[]> args = new ArrayList<>();

    <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            record(method, a == null ? new Object[0] : a);
            return null;
        }));
    }

    private void record(Method method, Object[] a) {
        names.add(method.getName());
        args.add(a);
        StringBuilder line = new StringBuilder("  " + method.getDeclaringClass().getSimpleName() + "." + method.getName());
        for (Object o : a) {
            line.append(' ').append(show(o));
        }
        System.out.println(line);
    }

    private static String show(Object o) {
        if (o instanceof Object[]) {
            return Arrays.stream((Object[]) o).map(Callbacks::show).collect(Collectors.toList()).toString();
        }
        return o instanceof ATBiddingResult ? "price=" + ((ATBiddingResult) o).price
                : o instanceof String ? '"' + (String) o + '"' : o == null ? "null" : o.getClass().getSimpleName();
    }

    /**
     * The first argument of the last call with this name.
     */
    Object arg(String name) {
        return args.get(names.lastIndexOf(name))[0];
    }
}
