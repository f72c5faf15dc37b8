package com.normevo.granitec.newdesign.front;

import com.normevo.granitec.dao.NewDesignsConstants;
import com.normevo.granitec.fragments.abstracts.BaseFragment;

/**
 * Base of the new design's tab screens. index is the tab shown now; the home screen treats itself
 * as the tab's root only while it is NewDesignsConstants.HOME.
 */
public abstract class HomeAbstractFragment extends BaseFragment {
    /**
     * Static, so one value is shared by every tab screen and lasts as long as the process.
     */
    public static int index = NewDesignsConstants.HOME;
}
