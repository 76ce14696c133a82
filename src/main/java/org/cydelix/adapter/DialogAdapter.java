/*
 * Adapts a list of DialogDetails to the rows of the long-press dialog. Each row is inflated from
 * the dialog_items layout, or reused when the list passes back a recycled view, and then filled
 * with that entry's icon resource and name.
 */
package org.cydelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanroza.sdcardmanagerandroidroot.R;

import java.util.List;

import org.cydelix.java.DialogDetails;

/**
 * Feeds the rows of the long-press dialog: the operation's icon and name.
 */
public class DialogAdapter extends BaseAdapter{

	/**
	 * Assigned as given in the constructor, so the adapter reads the caller's own list.
	 */
	List<DialogDetails> dialogItems;
	LayoutInflater inflater;

	public DialogAdapter(Context context, List<DialogDetails> dialogItems) {
		this.dialogItems = dialogItems;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dialogItems.size();
	}

	@Override
	public Object getItem(int position) {
		return dialogItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id stays tied to a row only while the list is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; the icon and name are both set on every call, so
		// nothing from its last item stays.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.dialog_items, parent, false);
		}
		ImageView icon = (ImageView)convertView.findViewById(R.id.img_dialog_icon);
		TextView name = (TextView)convertView.findViewById(R.id.text_dialog_item_name);
		icon.setImageResource(dialogItems.get(position).getIcon());
		name.setText(dialogItems.get(position).getName());
		return convertView;
	}
}
