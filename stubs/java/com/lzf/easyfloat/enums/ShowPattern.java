// Stand-in for com.lzf.easyfloat.enums.ShowPattern of EasyFloat: FOREGROUND shows the app float
// only while one of the app's activities is on screen.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    FOREGROUND
}
