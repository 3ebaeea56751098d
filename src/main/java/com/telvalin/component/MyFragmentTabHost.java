package com.telvalin.component;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * FragmentTabHost that hides and shows the tab fragments instead of detaching them, so every
 * opened tab keeps its fragment added under its tab tag and keeps its views between switches.
 * The first tab is added by FragmentTabHost when the host is attached to the window; later
 * switches are done here.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    private boolean mAttached;

    /**
     * Tab tag to fragment class and arguments, in the order the tabs were added.
     */
    private final Map<String, Class<?>> mTabClasses = new LinkedHashMap<String, Class<?>>();
    private final Map<String, Bundle> mTabArgs = new HashMap<String, Bundle>();
    /**
     * Fragments added by this host, so a second switch before the add has run does not add the
     * same tab twice.
     */
    private final Map<String, Fragment> mFragments = new HashMap<String, Fragment>();

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Recorded before the super call, which may switch to the first tab at once.
        mTabClasses.put(tabSpec.getTag(), clss);
        mTabArgs.put(tabSpec.getTag(), args);
        super.addTab(tabSpec, clss, args);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        // FragmentTabHost adds (and executes) the current tab's fragment here.
        super.onAttachedToWindow();
        mAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    /**
     * Shows the fragment of the selected tab, adding it on its first selection, and hides all
     * others. Before the host is attached only the listener is told; the attach then adds the
     * current tab.
     */
    @Override
    public void onTabChanged(String tabId) {
        if (mAttached && mFragmentManager != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Map.Entry<String, Class<?>> entry : mTabClasses.entrySet()) {
                String tag = entry.getKey();
                Fragment fragment = mFragments.get(tag);
                if (fragment == null) {
                    fragment = mFragmentManager.findFragmentByTag(tag);
                }
                if (tag.equals(tabId)) {
                    if (fragment == null) {
                        fragment = Fragment.instantiate(mContext, entry.getValue().getName(), mTabArgs.get(tag));
                        ft.add(mContainerId, fragment, tag);
                    } else {
                        // FragmentTabHost detaches restored fragments of other tabs on attach.
                        if (fragment.isDetached()) {
                            ft.attach(fragment);
                        }
                        ft.show(fragment);
                    }
                } else if (fragment != null && !fragment.isHidden()) {
                    ft.hide(fragment);
                }
                if (fragment != null) {
                    mFragments.put(tag, fragment);
                }
            }
            ft.commit();
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }
}
