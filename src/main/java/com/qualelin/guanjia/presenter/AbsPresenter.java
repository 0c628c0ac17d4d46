/*
 * The constructor calls init(), so a subclass's init runs before that subclass's own field
 * initializers and constructor body. A value set in init can therefore be overwritten by a
 * subclass field initializer.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every presenter: the view it reports to, a hook run once on creation, and the
 * subscriptions it cancels when the view goes away.
 */
public abstract class AbsPresenter<V extends BaseView> implements BasePresenter<V> {
    public V view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public AbsPresenter() {
        init();
    }

    /**
     * Creates the repository and the presenter's own state.
     */
    public void init() {
    }

    public void addCallBack(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void detachView() {
        // clear() unsubscribes everything added so far but leaves the composite usable, so new
        // calls can still be added afterwards.
        subscriptions.clear();
        view = null;
    }
}
