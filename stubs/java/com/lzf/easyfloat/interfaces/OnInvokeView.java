// Stand-in for com.lzf.easyfloat.interfaces.OnInvokeView of EasyFloat: hands over the inflated
// float layout so the caller can fill it in.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {

    void invoke(View view);
}
