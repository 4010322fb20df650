/*
 * Inflates the subclass's layout without attaching it, because the fragment manager adds the
 * returned view. It then hands the root to initViews before returning, so subclasses look up their
 * views there.
 */
package com.alvatra.dplight.fragment.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tab: inflates getLayoutId() and hands the root view to initViews.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initViews(root);
        return root;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View root);
}
