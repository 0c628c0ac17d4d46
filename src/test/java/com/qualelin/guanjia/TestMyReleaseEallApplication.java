/*
 * Clears static state that one JVM keeps from test to test, then runs the normal application
 * start-up. onCreate sets each value before super.onCreate(), and reset() writes private static
 * fields by reflection.
 */
package com.qualelin.guanjia;

import butterknife.internal.DebouncingOnClickListener;

import com.qualelin.guanjia.component.SPManager;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.util.ResubmitUtil;

import java.lang.reflect.Field;

/**
 * Robolectric starts this in place of the manifest's application for every test. One process
 * holds one App, but a test JVM holds many in turn: the statics that a process would start
 * without are cleared, so that no test sees an earlier test's storage or token, nor a click guard
 * that an earlier test left shut (its clock starts again with every test).
 */
public class TestMyReleaseEallApplication extends MyReleaseEallApplication {
    @Override
    public void onCreate() {
        SPManager.instance = null;
        RequestParamKeeper.clearToken();
        // Every value is reset before super.onCreate(), so anything start-up reads or builds from
        // these statics sees the cleared values.
        reset(DebouncingOnClickListener.class, "enabled", true);
        reset(ResubmitUtil.class, "lastClickTime", 0L);
        super.onCreate();
    }

    /**
     * Field.set unboxes the value and may only widen it. The long field therefore needs 0L: a
     * boxed Integer would widen, but a Long sent to an int field would throw. A missing field
     * becomes an IllegalStateException, so the test application fails at start-up and not later in
     * a test.
     */
    private static void reset(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
