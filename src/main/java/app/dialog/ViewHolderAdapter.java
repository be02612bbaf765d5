package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A base BaseAdapter for lists backed by a List<T> and one row layout. getView gets a ViewHolder,
 * new or recycled, and passes it with the item and position to the subclass's convert, which fills
 * the row. Item ids are just the positions.
 */
public abstract class ViewHolderAdapter<T> extends BaseAdapter {

	protected Context context;

	protected LayoutInflater inflater;

	/**
	 * Held by reference, so changes to the list show after notifyDataSetChanged.
	 */
	protected List<T> items;

	private int layoutId;

	public ViewHolderAdapter(Context context, List<T> items, int layoutId){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent,layoutId,position);
		// convert runs on every getView, recycled rows included, so it must set every view it uses
		// or old values remain.
		this.convert(holder, getItem(position),position);
		return holder.getRootView();
	}

	public abstract void convert(ViewHolder vh, T item,int position);
}
