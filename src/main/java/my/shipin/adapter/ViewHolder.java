/*
 * Holds the two cards' views for one VideoGridAdapter2 row, kept in the row's tag so recycled rows
 * skip findViewById.
 */
package my.shipin.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import my.shipin.widget.RoundedImageView;

class ViewHolder{
	final VideoGridAdapter2 adapter;
	
	ViewHolder(VideoGridAdapter2 adapter){
		this.adapter = adapter;
	}
	
	public LinearLayout leftCard, rightCard;
	public TextView leftTitle, rightTitle;
	public RoundedImageView leftImage, rightImage;
}
