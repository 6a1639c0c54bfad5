// Stand-in for handmark PullToRefresh ILoadingLayout (not served): the label of a refresh header/footer.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);
}
