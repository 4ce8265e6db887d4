package com.mitanex.bbc.util;

import android.widget.PopupWindow;

/**
 * 我的足迹弹出窗口；商品详情和个人中心只声明了这个类型的字段，未创建或显示
 */
public class MyFootprintPopupWindow extends PopupWindow {
}
