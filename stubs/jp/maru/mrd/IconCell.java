// Stand-in for the icon-ad SDK's IconCell: an empty view placed in layouts that joins an
// IconLoader. It shows no icon.
package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IconCell extends View {
	public IconCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addToIconLoader(IconLoader<?> loader) {
		loader.addCell(this);
	}
}
