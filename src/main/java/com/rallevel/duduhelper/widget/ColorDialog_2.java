package com.rallevel.duduhelper.widget;

/**
 * 加载中对话框(同ColorDialog)
 */
public class ColorDialog_2 extends ColorDialog {
}
