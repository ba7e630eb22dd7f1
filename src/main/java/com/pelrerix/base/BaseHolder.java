/*
 * Holds one entity and looks up views under a fixed root view, letting AutoInjector.inject resolve
 * views as soon as the holder is built.
 */
package com.pelrerix.base;

import android.view.View;

public abstract class BaseHolder<E> implements AutoInjector.ViewFinder{
    protected E entity;
    private final View rootView;

    public BaseHolder(View rootView) {
        this.rootView = rootView;
        // Must follow the rootView assignment, since findViewById dereferences it.
        AutoInjector.inject(this, BaseHolder.class, this);
    }

    @Override
    public View findViewById(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * Only stores the entity; onAfterEntitySet is not called here.
     */
    public void setEntity(E entity) {
        this.entity = entity;
    }

    protected abstract void onAfterEntitySet(int position);
}
