// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): the layout type handed to the listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
