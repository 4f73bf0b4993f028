// Stand-in for com.lzf.easyfloat.enums.SidePattern of EasyFloat: LEFT keeps the float at the left edge.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    LEFT
}
