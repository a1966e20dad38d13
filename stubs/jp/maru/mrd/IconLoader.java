// Stand-in for the icon-ad SDK's IconLoader: keeps the cells added to it, the refresh interval
// and whether it is loading (between startLoading and stopLoading). It fetches no icon.
package jp.maru.mrd;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IconLoader<T> {
	public final String mediaCode;
	public final List<IconCell> cells = new ArrayList<IconCell>();
	public int refreshInterval;
	public boolean loading = false;

	public IconLoader(String mediaCode, Context context) {
		this.mediaCode = mediaCode;
	}

	void addCell(IconCell cell) {
		cells.add(cell);
	}

	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public void startLoading() {
		loading = true;
	}

	public void stopLoading() {
		loading = false;
	}
}
