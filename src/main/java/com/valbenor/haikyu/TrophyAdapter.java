/*
 * Binds each item to a trophyrow view, reusing the row the list hands back when it has one, and
 * reads the won flag from the shared preferences on every bind, so a redrawn list shows newly
 * stored trophies.
 */
package com.valbenor.haikyu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of a trophy page. Each item is "{group}_{label}"; the row at position n-1 shows the label
 * and whether TROPHY{group}{nnn} is stored as won.
 */
public class TrophyAdapter extends ArrayAdapter<String> {

	private final LayoutInflater inflater;
	private final SharedPreferences pref;

	public TrophyAdapter(Context context, ArrayList<String> items) {
		super(context, R.layout.trophyrow, items);
		inflater = LayoutInflater.from(context);
		pref = context.getSharedPreferences("ANAUMEQUIZKENTEI_HAIKYU", Activity.MODE_PRIVATE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled below, so both its text and its image must be set on every
		// call.
		View v = convertView != null ? convertView : inflater.inflate(R.layout.trophyrow, parent, false);
		String item = getItem(position);
		int sep = item.indexOf('_');
		// The key comes from the row's position, not its label: item "1_…" at position 2 reads
		// TROPHY1003, so items must follow trophy-number order. An item without an underscore
		// makes sep -1, and substring throws.
		boolean get = pref.getBoolean("TROPHY" + item.substring(0, sep) + String.format("%1$03d", position + 1), false);
		((TextView) v.findViewById(R.id.trophyname)).setText(item.substring(sep + 1));
		((ImageView) v.findViewById(R.id.trophyimage)).setImageResource(get ? R.drawable.trophy_get : R.drawable.trophy_none);
		return v;
	}
}
