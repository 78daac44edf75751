package com.tortemex.fread.usercenter.view.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴旋转的 3D 动画
 */
public class Rotate3dAnimation extends Animation {

    private final float fromDegrees; //角度变化 开始值
    private final float toDegrees;  //角度变化 结束值

    private final float pivotX;  //动画效果,中心X坐标
    private final float pivotY;  //动画效果,中心Y坐标

    private Camera camera; //Android 动画绘制工具 Camera

    /**
     * Creates a new 3D rotation on the Y axis, from the start angle to the end
     * angle (in degrees), around the given center point.
     *
     * @param fromDegrees   start angle 角度变化 开始值
     * @param toDegrees     end angle    角度变化 结束值
     * @param pivotX        X coordinate of the center point  动画效果,中心X坐标
     * @param pivotY        Y coordinate of the center point   动画效果,中心Y坐标
     * @param depthZ        not used
     * @param reverse       not used
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees,
                             float pivotX, float pivotY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees; //角度变化 开始值
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // Only fromDegrees, toDegrees and the pivot are used; depthZ and reverse are dropped.
        final float fromDegrees = this.fromDegrees; //角度变化 开始值

        //当前角度
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final float x = pivotX; //动画效果,中心X坐标
        final float y = pivotY;
        // Camera is created in initialize, so the animation must be initialized before it can
        // apply a transform.
        final Camera camera = this.camera; //Android 动画绘制工具 Camera

        final Matrix matrix = t.getMatrix();

        //Camera 用法,注意点
        //1.调用save()这个方法
        //2.调用rotateY()等方法
        //3.调用getMatrix或者，applyToCanvas.这个方法，获得Camera中的矩阵，或应用到画布中
        //4.调用restore()这个方法

        String logStr = interpolatedTime + "";

        camera.save();

        camera.rotateY(degrees);  //在Y轴上旋转角度
        camera.getMatrix(matrix);  //应用到画布矩阵
        camera.restore();

        // Moves the pivot to the origin, rotates, then moves it back, so the rotation happens
        // around pivotX and pivotY.
        matrix.preTranslate(-x, -y); //图形变换效果,中心坐标变化有关 负数左移
        matrix.postTranslate(x, y);  //图形变换效果,中心坐标变化有关
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera(); //Android 动画绘制工具 Camera
    }
}
