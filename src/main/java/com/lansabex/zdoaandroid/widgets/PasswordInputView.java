/*
 * Draws a PIN-style field over a numeric EditText: a row of passwordLength square outlines and one
 * filled dot per typed character. The constructor scales the built-in defaults to pixels, lets XML
 * attributes override them, configures the two paints and restricts input. onTextChanged stores
 * the text length in filledCount and invalidates, and onDraw reads that count. The setters update
 * a field, plus the matching paint for color and width, then invalidate.
 */
package com.lansabex.zdoaandroid.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import com.lansabex.zdoaandroid.R;

/**
 *
 * 专门用来绘制密码框的View,并监听内容的输入情况,外部接口用来对密码位数、内容、样式进行修改或获取。
 *
 */
@SuppressLint("AppCompatCustomView")
public class PasswordInputView extends EditText {
	/**
	 * 边框颜色
	 */
	private int borderColor = 0xff323232;
	/**
	 * 边框的线宽
	 */
	private float borderWidth = 5f;
	/**
	 * 边框的圆角半径
	 */
	private float borderRadius = 3f;

	/**
	 * 密码框的位数
	 */
	private int passwordLength = 4;
	/**
	 * 密码的颜色
	 */
	private int passwordColor = 0xff323232;
	/**
	 * 密码的角宽 对应的是圆点半径
	 */
	private float passwordWidth = 8f;
	/**
	 * 密码的圆角度数
	 */
	private float passwordRadius = 3f;

	/**
	 * 用来绘制密码圆点的画笔
	 */
	private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * 用来绘制边框的画笔
	 */
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * 边框线距视图边缘的内缩距离
	 */
	private float lineInset = 5f;


	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Defaults are scaled before the attributes are read, so an absent attribute falls back to
		// the scaled default, while getDimension already returns pixels for one that is set. Each
		// result is truncated to an int; for example 5sp at scale 2.75 becomes 13px.
		DisplayMetrics refMetrics = getResources().getDisplayMetrics();
		// 将默认值按sp单位换算为像素
		borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderWidth, refMetrics);
		borderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderRadius, refMetrics);
		// passwordLength is a count of boxes, so it is kept unscaled.
		passwordLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, passwordLength, refMetrics);
		passwordWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, passwordWidth, refMetrics);
		passwordRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, passwordRadius, refMetrics);

		// 获取自定义属性的值
		TypedArray passwordInputStyle = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordInputView,
				0, 0);
		borderColor = passwordInputStyle.getColor(R.styleable.PasswordInputView_BorderColor, borderColor);
		borderWidth = passwordInputStyle.getDimension(R.styleable.PasswordInputView_BorderWidth, borderWidth);
		borderRadius = passwordInputStyle.getDimension(R.styleable.PasswordInputView_BorderRadius, borderRadius);
		passwordLength = passwordInputStyle.getInt(R.styleable.PasswordInputView_PasswordLength, passwordLength);
		passwordColor = passwordInputStyle.getColor(R.styleable.PasswordInputView_PasswordColor, passwordColor);
		passwordWidth = passwordInputStyle.getDimension(R.styleable.PasswordInputView_PasswordWidth, passwordWidth);
		passwordRadius = passwordInputStyle.getDimension(R.styleable.PasswordInputView_PasswordRadius, passwordRadius);
		lineInset = passwordInputStyle.getDimension(R.styleable.PasswordInputView_LineInset, lineInset);
		// Recycling hands the TypedArray back for reuse, so it must follow the last read from it.
		passwordInputStyle.recycle();

		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);

		dotPaint.setStrokeWidth(passwordWidth);
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setColor(passwordColor);

		// A transparent background hides the EditText's own background, leaving only what onDraw
		// paints.
		setBackgroundColor(Color.TRANSPARENT);

		// Caps the text at four characters, which also caps filledCount and so the number of dots
		// drawn.
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(4);
		setFilters(new InputFilter[] { lengthFilter });
		// 软键盘显示数字
		setInputType(InputType.TYPE_CLASS_NUMBER);
		// The cursor is hidden since onDraw never paints the typed characters.
		setCursorVisible(false);

		setFocusable(true);
		setFocusableInTouchMode(true);

	}

	public int getBorderColor() {
		return borderColor;
	}

	public float getBorderRadius() {
		return borderRadius;
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public int getPasswordColor() {
		return passwordColor;
	}

	public int getPasswordLength() {
		return passwordLength;
	}

	public float getPasswordRadius() {
		return passwordRadius;
	}

	public float getPasswordWidth() {
		return passwordWidth;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so only boxes and dots appear. passwordLength must be
		// positive, as it divides the width. Each cell is w / passwordLength wide (integer
		// division), and inset centres an h-wide square in it. For example, with w 400, h 80, four
		// boxes and lineInset 5: cell 100, inset 10, and box 0 runs from x 15 to 85 and y 5 to 75.
		int w = getWidth();
		int h = getHeight();
		borderPaint.setColor(borderColor);
		int inset = ((w / passwordLength) - h) / 2;
		borderPaint.setStrokeWidth(borderWidth);
		// This loop draws the left and right side of each box; the next loop draws its top and
		// bottom.
		for (int i = 0; i < passwordLength; i++) {
			canvas.drawLine((w / passwordLength) * i + inset + lineInset, lineInset,
					(w / passwordLength) * i + inset + lineInset, h - lineInset, borderPaint);
			canvas.drawLine((w / passwordLength) * (i + 1) - inset - lineInset, lineInset,
					(w / passwordLength) * (i + 1) - inset - lineInset, h - lineInset, borderPaint);
		}

		borderPaint.setColor(borderColor);
		for (int i = 0; i < passwordLength; i++) {
			canvas.drawLine((w / passwordLength) * i + inset + lineInset, lineInset,
					(w / passwordLength) * (i + 1) - inset - lineInset, lineInset, borderPaint);
			canvas.drawLine((w / passwordLength) * i + inset + lineInset, h - lineInset,
					(w / passwordLength) * (i + 1) - inset - lineInset, h - lineInset, borderPaint);
		}

		// Dot i is centred in cell i at half the height, with radius passwordWidth; in the example
		// above, dot 1 sits at (150, 40).
		for (int i = 0; i < filledCount; i++) {
			canvas.drawCircle(w * i / passwordLength + ((w / passwordLength / 2)), h / 2, passwordWidth, dotPaint);
		} // 填充每个圆

	}

	// 获取输入的长度
	private int filledCount;

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int count) {
		super.onTextChanged(text, start, before, count);
		// Length of the whole current text, which the four-character filter keeps at four or
		// fewer.
		filledCount = text.toString().length();
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		borderPaint.setColor(borderColor);
		invalidate();

	}

	public void setBorderRadius(float borderRadius) {
		this.borderRadius = borderRadius;
		invalidate();
	}

	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
		borderPaint.setStrokeWidth(borderWidth);
		invalidate();
	}

	public void setPasswordColor(int passwordColor) {
		this.passwordColor = passwordColor;
		dotPaint.setColor(passwordColor);
		invalidate();
	}

	public void setPasswordLength(int passwordLength) {
		this.passwordLength = passwordLength;
		invalidate();
	}

	public void setPasswordRadius(float passwordRadius) {
		this.passwordRadius = passwordRadius;
		invalidate();
	}

	public void setPasswordWidth(float passwordWidth) {
		this.passwordWidth = passwordWidth;
		dotPaint.setStrokeWidth(passwordWidth);
		invalidate();
	}

}
