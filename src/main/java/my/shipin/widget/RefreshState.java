/*
 * Enumerates refresh states, each tied to a fixed integer code from 0 to 4 that getValue returns.
 */
package my.shipin.widget;

enum RefreshState {
	NONE(0), PULL(1), RELEASE(2), REFRESHING(3), LOADMORE(4);

	private int value = 0;

	private RefreshState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
