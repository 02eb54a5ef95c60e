/*
 * Draws a bitmap background with a blue arc over it whose length shows used storage as a share of
 * a fixed 280-degree track starting at 130 degrees. The host sets the drawn area with setViewSize,
 * the arc bounds with setRectFSize and the stroke widths, then sets the arc from used and total
 * sizes with setPointSweepAngle or directly with setPointAngle. onDraw reads these fields on each
 * pass, and none of the setters calls invalidate, so the host must request the redraw.
 */
package com.wd.uicustom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

import ratocnew.wd.activities.R;

public class CustomProgressBar extends View {

    private Paint mPaint;
    private Bitmap mBitmap;
    /**
     * 圆弧起始角
     */
    private final int startAngle = 130;
    /**
     * 圆弧的总角度
     */
    private final int sweepAngle = 280;
    /**
     * 根据已用存储空间大小渲染颜色
     */
    private float pointAngle = 0;
    private float usedPercent = 0;// 已用容量百分比
    private Context mContext;

    /**
     * Both stay 0 until set, and with a zero-sized rectangle onDraw copies none of the bitmap.
     */
    private int cpwidth = 0;
    private int cpheight = 0;
    private int pointArcStroke = 9;
    private int pointFontStroke = 9;
    private int rectFLeft = 22;
    private int rectFTop = 22;
    private int rectFRight = 103;
    private int rectFBottom = 103;
    private int pfontX = 100; private int pfontY = 100;
    private int leftX = 5;
    private int textSize = 100;

    public CustomProgressBar(Context context) {
        super(context);
        initUI(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
    }

    private void initUI(Context context) {
        mContext = context;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.phone_disk_progress_bar);
        mBitmap = bmp;
        mPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same rectangle is source and destination, so the top-left cpwidth by cpheight pixels
        // of the bitmap are drawn unscaled.
        Rect oval = new Rect(0, 0, cpwidth, cpheight);
        canvas.drawBitmap(mBitmap, oval, oval, null);

        // 画外圆弧
        mPaint.setColor(0xff0000ff);// 设置画笔颜色,为蓝
        mPaint.setStyle(Paint.Style.STROKE);// 敞开式（不含圆心）,边缘的厚度就是paint的lineWidth
        mPaint.setStrokeWidth(pointArcStroke);
        RectF oval2 = new RectF(rectFLeft, rectFTop, rectFRight, rectFBottom);
        // useCenter false draws only the curved stroke, starting at startAngle and sweeping
        // pointAngle degrees clockwise.
        canvas.drawArc(oval2, startAngle, pointAngle, false, mPaint);

        // 画已用
        mPaint.setColor(0xff000000);// 黑色
        mPaint.setStyle(Paint.Style.FILL);// 填充式（含圆心）,边缘的厚度自动扩大
        mPaint.setStrokeWidth(pointFontStroke);
        mPaint.setTextSize(textSize);
    }

    /**
     * 获取已渲染的角度
     */
    public float getPointAngle() {
        return pointAngle;
    }

    /**
     * 设置颜色的大小度数
     */
    public void setPointAngle(int pointAngle) {
        this.pointAngle = pointAngle;
    }

    /**
     * 已用存储空间和总存储空间之比来渲染颜色
     */
    public void setPointSweepAngle(long size, long total) {
        // 柱状图按百分比渲染
        this.pointAngle = (float) ((size / (total / (sweepAngle / 10.0))) * 10.0);
        // Size 0 with total 0 gives 0.0 / 0.0, which is NaN, so the arc is reset to empty.
        if (Float.isNaN(this.pointAngle)) {
            this.pointAngle = 0;
        }
        // The angle divided by 280 is the used share as a fraction from 0 to 1, rounded half up to
        // two places, so 140 degrees gives 0.5.
        BigDecimal bg = new BigDecimal(pointAngle / 10 / 28.0F);
        this.usedPercent = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 获取宽度
     * 
     * @return
     */
    public float getCpwidth() {
        return cpwidth;
    }

    public void setCpwidth(int cpwidth) {
        this.cpwidth = cpwidth;
    }

    /**
     * 获取高度
     * 
     * @return
     */
    public float getCpheight() {
        return cpheight;
    }

    public void setCpheight(int cpheight) {
        this.cpheight = cpheight;
    }

    public void setPointStroke(int pointArcStroke, int pointFontStroke) {
        this.pointArcStroke = pointArcStroke;
        this.pointFontStroke = pointFontStroke;
    }

    public void setViewSize(int w, int h) {
        this.cpwidth = w;
        this.cpheight = h;
    }

    /**
     * Values are pixels in view coordinates; note that textSize comes before leftX in the
     * parameter order.
     */
    public void setRectFSize(int rectFLeft, int rectFTop, 
                             int rectFRight, int rectFBottom,
                             int pfontX, int pfontY, 
                             int textSize, int leftX) {
        this.rectFLeft = rectFLeft;
        this.rectFTop = rectFTop;
        this.rectFRight = rectFRight;
        this.rectFBottom = rectFBottom;
        this.pfontX = pfontX;
        this.pfontY = pfontY;
        this.leftX = leftX;
        this.textSize = textSize;
    }
}
