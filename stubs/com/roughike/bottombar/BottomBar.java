// Stand-in for the roughike BottomBar view: builds one clickable tab per <tab> of the XML named by app:bb_tabXmlResource.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

public class BottomBar extends LinearLayout {

    private OnTabSelectListener listener;
    private int selectedId;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int xml = 0;
        // Only bb_tabXmlResource is read, matched by bare attribute name. The other bb_ attributes
        // that the library uses for colours, tab behaviour and the like have no effect here.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                xml = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (xml != 0) {
            addTabs(xml);
        }
    }

    private void addTabs(int xml) {
        Resources res = getResources();
        try (XmlResourceParser parser = res.getXml(xml)) {
            for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) {
                    continue;
                }
                final int id = parser.getAttributeResourceValue(null, "id", 0);
                int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                int icon = parser.getAttributeResourceValue(null, "icon", 0);
                TextView tab = new TextView(getContext());
                tab.setId(id);
                tab.setText(titleRes != 0 ? res.getString(titleRes) : parser.getAttributeValue(null, "title"));
                tab.setGravity(Gravity.CENTER);
                if (icon != 0) {
                    tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
                }
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(id);
                    }
                });
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                if (selectedId == 0) {
                    selectedId = id;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad bb_tabXmlResource", e);
        }
        markSelected();
    }

    public void setOnTabSelectListener(OnTabSelectListener l) {
        listener = l;
        if (l != null && selectedId != 0) {
            l.onTabSelected(selectedId);
        }
    }

    private void selectTab(int id) {
        if (id == selectedId) {
            return;
        }
        selectedId = id;
        markSelected();
        if (listener != null) {
            listener.onTabSelected(id);
        }
    }

    private void markSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(tab.getId() == selectedId);
            tab.setAlpha(tab.getId() == selectedId ? 1f : 0.5f);
        }
    }
}
