package com.fgw.kefu.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/** The dialog's tabs by number, one view each, shown one at a time in the container. */
public class ViewStrategy {
	private final FrameLayout container;
	private final Map<Integer, View> tabs = new HashMap<Integer, View>();
	private int currentTab;

	public ViewStrategy(Context context, FrameLayout container) {
		this.container = container;
	}

	public void addTab(int tab) {
		tabs.put(tab, null);
	}

	public int getTabViewCount(int tab) {
		return tabs.get(tab) == null ? 0 : 1;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	/** Shows the tab's view (view is the tab's new view, or null to keep the one it has); no animation is played. */
	public void switchToTab(int tab, AbstractView view, boolean animated) {
		if (view != null) {
			tabs.put(tab, view);
			container.addView(view);
		}
		for (Map.Entry<Integer, View> entry : tabs.entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().setVisibility(entry.getKey() == tab ? View.VISIBLE : View.GONE);
			}
		}
		currentTab = tab;
	}
}
