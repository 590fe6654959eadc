package com.jalrarex.common.PhotoView;

/**
 * 图片旋转监听
 */
interface OnRotateListener {
    /** degrees 当前图片角度   pivotX  旋转焦点 pivotY 旋转焦点*/
    public void onRotate(float degrees, float pivotX,float pivotY);
}
