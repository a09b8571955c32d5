// Stands in for com.hjq.bar.OnTitleBarListener of the TitleBar library (com.github.getActivity:TitleBar,
// not served here): only what the app calls.
package com.hjq.bar

interface OnTitleBarListener {
    fun onLeftClick(titleBar: TitleBar?)

    fun onTitleClick(titleBar: TitleBar?)

    fun onRightClick(titleBar: TitleBar?)
}
