/*
 * Parcelable creator that rebuilds MyScrollView.SavedState from a Parcel; createFromParcel and
 * newArray forward to createState and createStateArray.
 */
package my.shipin.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class MyScrollViewSavedStateCreator implements Parcelable.Creator<MyScrollView.SavedState> {

	public MyScrollView.SavedState createState(Parcel in) {
		return new MyScrollView.SavedState(in);
	}

	public MyScrollView.SavedState[] createStateArray(int size) {
		// Every slot of the new array starts out null.
		return new MyScrollView.SavedState[size];
	}

	@Override
	public MyScrollView.SavedState createFromParcel(Parcel source) {
		return createState(source);
	}

	@Override
	public MyScrollView.SavedState[] newArray(int size) {
		return createStateArray(size);
	}
	
}
