/*
 * Gives every passed TextView one width, that of four CJK characters measured with the first
 * view's paint; at least one view is required, each with LinearLayout.LayoutParams.
 */
package app.common;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * textView宽度统一工具
 */
public class TextWidthUtil {
    public static void equalizeWidth(TextView... texts){
        // 以第一个控件画笔下四个汉字的宽度作为统一宽度
        int getTextWidth = (int) texts[0].getPaint().measureText("正正正正");
        for(TextView text:texts){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) text.getLayoutParams();
            new StringBuilder().append(params.width).append("");
            params.width = getTextWidth;
            text.setLayoutParams(params);
        }
    }
}
