// Stand-in for ExpandableRelativeLayout (com.github.aakira.expandablelayout), which the registry
// does not serve. The app only inflates it (layout recycler_membership, RecyclerMembershipBinding)
// and calls none of its expand/collapse/toggle members, so it is a plain RelativeLayout here.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {
    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
