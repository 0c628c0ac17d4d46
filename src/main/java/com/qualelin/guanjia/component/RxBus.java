/*
 * Single app-wide event bus, reached through RxBusHolder.INSTANCE. post pushes any object into a
 * serialized PublishSubject, so subscribers get only the events posted after they subscribe, and
 * posts from several threads are delivered one at a time.
 */
package com.qualelin.guanjia.component;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 处理事件分发
 */
public class RxBus {
    public final Subject<Object, Object> bus;
    private RxBus() {
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    /**
     * 事件的发送
     *
     * @param eventData 事件内容
     */
    public void post(Object eventData) {
        bus.onNext(eventData);
    }

    public static class RxBusHolder {
        public static final RxBus INSTANCE = new RxBus();
    }
}
