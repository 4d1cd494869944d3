// Stand-in for the roughike BottomBar tab selection callback.
package com.roughike.bottombar;

public interface OnTabSelectListener {

    void onTabSelected(int tabId);
}
