/*
 * Grid view whose measuring passes an AT_MOST height so large that it takes the full height of all
 * its rows instead of clipping to a smaller parent.
 */
package my.shipin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context)
    {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
     }

    public MyGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 重写该方法，让GridView按全部内容高度测量
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Integer.MAX_VALUE >> 2 fits within the 30 size bits of a MeasureSpec, whose top two bits
        // hold the mode, and serves as an effectively unlimited bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);//设置了显示空间，但是没说是固定死了，还是仅供参考
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
