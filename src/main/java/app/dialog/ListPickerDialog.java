/*
 * Shows a list of strings as a full-width picker placed at the bottom of the activity's window,
 * sliding in with a bottom animation. The layout is inflated in onCreate, not in the constructor,
 * so the views exist only after the dialog is first shown. Tapping a row calls the callback from
 * setItemClickCallback, which must be set first, and then dismisses the dialog. The confirm button
 * and a tap outside dismiss without any callback. The first, last, middle and only row each get
 * their own background drawable.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

import java.util.List;

public class ListPickerDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Held by reference and shared with ItemAdapter, which reads its size and entries on every
	 * getView.
	 */
	private List<String> items;
	/**
	 * Supplies the layout inflater, the resources and the display height used for placement.
	 */
	private Activity activity;
	private String message;
	private Button confirmButton;
	private TextView messageView;
	private int selectedColor;
	private int normalColor;
	private boolean colorsInitialized = false;
	/**
	 * Package-visible callback that onItemClick invokes, set through setItemClickCallback.
	 */
	OnItemClickCallback itemClickCallback;

	private OnItemClickCallback itemListener;

	/**
	 * The theme id goes to Dialog, and no views are created until onCreate.
	 */
	public ListPickerDialog(Activity activity, int theme, List<String> items) {
		super(activity, theme);
		this.activity = activity;
		this.itemListener = itemClickCallback;
		this.items = items;
		this.setCanceledOnTouchOutside(true);
	}

	/**
	 * Runs at the end of onCreate, after setContentView, because the findViewById calls here need
	 * the content view in place.
	 */
	private void setupViews() {
		ItemAdapter adapter = new ItemAdapter(items);
		ListView listView = this.findViewById(R.id.id_lpd_listview);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		confirmButton = this.findViewById(R.id.id_dlv_confirm_button);
		messageView = this.findViewById(R.id.id_dlv_message);
		// The confirm button only closes the picker and reports no selection.
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// An empty or null message hides the message line, and any other message is shown there.
		if (TextUtils.isEmpty(message) || null == messageView) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}
	}

	public static interface OnItemClickCallback{
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	public void setItemClickCallback(OnItemClickCallback callback){
		this.itemClickCallback = callback;
	}

	/**
	 * An inner class, so it can reach the dialog's activity for its inflater and resources.
	 */
	private class ItemAdapter extends BaseAdapter {
		private List<String> items;
		private LayoutInflater inflater;
		/**
		 * A reused field that holds whichever row holder getView handled last.
		 */
		private ItemHolder holder;

		public ItemAdapter(List<String> items) {
			this.items = items;
			this.inflater = ListPickerDialog.this.activity.getLayoutInflater();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated, and its holder stored as the tag, only when the list gives no
			// view to reuse. A recycled row gets its holder back from the tag.
			if (convertView == null) {
				holder = new ItemHolder();
				convertView = inflater.inflate(R.layout.item_dialog_list_picker, null);
				holder.textView = convertView.findViewById(R.id.id_dlpi_item);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			holder.textView.setText(items.get(position));
			if (!colorsInitialized){
				selectedColor = ListPickerDialog.this.activity.getResources().getColor(R.color.white_text_color);
				normalColor = ListPickerDialog.this.activity.getResources().getColor(R.color.white_text_color);
			}
			// The single-row case is checked first, so one item gets the plain window background
			// instead of the first-row drawable. Example with three items: position 0 gets the
			// first drawable, 2 the last and 1 the other.
			if (1 == items.size()) {
				holder.textView.setTextColor(selectedColor);
				holder.textView.setBackgroundResource(R.drawable.dialog_window_background);
			} else if (0 == position) {
				holder.textView.setTextColor(selectedColor);
				holder.textView.setBackgroundResource(R.drawable.dialog_picker_list_item_background_first);
			} else if (items.size() - 1 == position) {
				holder.textView.setTextColor(normalColor);
				holder.textView.setBackgroundResource(R.drawable.dialog_picker_list_item_background_last);
			} else {
				holder.textView.setTextColor(normalColor);
				holder.textView.setBackgroundResource(R.drawable.dialog_picker_list_item_background_other);
			}
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content is set to full width with its height wrapping the list.
		setContentView(getLayoutInflater().inflate(R.layout.dialog_list_picker, null), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = getWindow();
		window.setWindowAnimations(R.style.MenuDialogBottomAnimation);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		// The vertical offset is the full display height in pixels, and x stays at 0 with full
		// width.
		params.y = activity.getWindowManager().getDefaultDisplay().getHeight();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(params);// 更新参数
		// Runs after setContentView, because the lookups in setupViews need the inflated content.
		setupViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The callback runs before dismiss, so it sees the dialog still showing, and position
		// indexes items directly.
		itemClickCallback.onItemClick(parent, view , position,id);
		ListPickerDialog.this.dismiss();
	}

	public static class ItemHolder {
		public TextView textView;
	}

	public static interface ListPickerCallback {
	}
}
