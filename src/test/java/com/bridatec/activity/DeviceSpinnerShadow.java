package com.bridatec.activity;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Host part: Robolectric's own AbsSpinner shadow calls OnItemSelectedListener inside setSelection(); a device
 * calls it after the next layout. This shadow keeps the framework's own setSelection, as on a device
 * (registered in robolectric.properties).
 */
@Implements(AbsSpinner.class)
public class DeviceSpinnerShadow extends ShadowAdapterView {
}
