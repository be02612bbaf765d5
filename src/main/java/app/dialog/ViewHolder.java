/*
 * Holds one list row's inflated root view and caches its child views by id, so repeated findView
 * calls on a recycled row skip findViewById. The instance is stored as the root's tag. get uses
 * that tag to reuse the holder whenever the adapter passes back a convertView.
 */
package app.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
	/**
	 * SparseArray maps int ids to views without boxing the keys.
	 */
	private SparseArray<View> views;
	private int position;
	private View convertView;

	public ViewHolder(Context context, ViewGroup parent, int layoutId,
					  int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		// Inflated against parent with attachToRoot set to false, so the row takes the parent's
		// layout params without being added to it.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView,
								 ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The reused holder takes the new position, and its cached child views stay valid because
		// the root view is the same.
		holder.position = position;
		return holder;
	}

	public View getRootView() {
		return convertView;
	}

	/**
	 * @param <T>
	 *            返回view的具体类型
	 */

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			// The first lookup for an id searches the row and stores the result, and later calls
			// return the stored view.
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
		// at the caller's assignment.
		return (T) view;
	}
}
