/*
 * Base for fragments whose layout comes from getLayoutResId; view lookups go through the
 * fragment's own view, so AutoInjector.inject can use this fragment as its ViewFinder.
 */
package com.pelrerix.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements AutoInjector.ViewFinder{


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView is non-null when findViewById is called through the
        // injector.
        AutoInjector.inject(this, BaseFragment.class, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the layout's root is inflated without container layout params.
        return inflater.inflate(getLayoutResId(), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    protected abstract int getLayoutResId();

}
