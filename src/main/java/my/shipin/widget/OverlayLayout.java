package my.shipin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import my.shipin.R;

/**
 * Stacks an inflated content layout under a shared info overlay whose margins follow watched
 * views.
 */
public class OverlayLayout extends RelativeLayout {
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout topLayout;
    private View contentView;
    private boolean measured = false;
    private Context context;
    int topOffset = 0;
    int bottomOffset = 0;
    View overlayView;
    
    public OverlayLayout(Context context, int layoutRes) {
        super(context);
        this.context = context;
        inflateLayout(layoutRes);
    }

    private void inflateLayout(int layoutRes) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(layoutRes, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(contentView, params);

        // The overlay is added after the content, so it draws on top of it.
        overlayView = inflater.inflate(R.layout.vitamio_video_info_overlay, null);
        topLayout = (LinearLayout)overlayView.findViewById(R.id.topOverly);
        titleView = (TextView)overlayView.findViewById(R.id.textOverly);
        subtitleView = (TextView)overlayView.findViewById(R.id.bottomOverly);
        // Shares the MATCH_PARENT params with the content; the layout listeners later give the
        // overlay its own params with margins.
        addView(overlayView, params);
    }

    /**
     * The overlay's top margin tracks the bottom edge of v.
     */
    public void watchTop(View v) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(new OverlayTopLayoutListener(this, v));
    }

    /**
     * The overlay's bottom margin tracks the height of v.
     */
    public void watchBottom(View v) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(new OverlayBottomLayoutListener(this, v));
    }
}
