/*
 * Backs SkinActivity's grid with SkinItems. Each cell shows the skin's drawable, and the item
 * equal to current gets a coloured background. removeItem and createItem change the list and hand
 * it to SkinManager.saveCustomSkins before redrawing.
 */
package com.prisario.music.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prisario.music.model.skin.SkinItem;
import com.prisario.music.model.skin.SkinManager;

import java.util.ArrayList;

/** The skins' images in a grid; the current one has a coloured frame. */
public class SkinAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList items;
	private final SkinManager skinManager;
	private SkinItem current;

	public SkinAdapter(Context context, ArrayList items, SkinManager skinManager, SkinItem current) {
		this.context = context;
		this.items = items;
		this.skinManager = skinManager;
		this.current = current;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public SkinItem getSkinItem(int position) {
		return (SkinItem) this.items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(this.context);
			// Cells are 240 pixels tall and fill the column; the 8-pixel padding leaves a band of
			// background around the image, which forms the frame.
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setPadding(8, 8, 8, 8);
		}
		SkinItem item = this.getSkinItem(position);
		view.setImageDrawable(SkinManager.getDrawable(this.context, item));
		// A skin counts as current when both its type and its path match, so two skins with one
		// path but different types stay apart.
		boolean selected = item.type == this.current.type && item.path.equals(this.current.path);
		view.setBackgroundColor(selected ? Color.rgb(255, 152, 0) : Color.TRANSPARENT);
		return view;
	}

	public void removeItem(int position) {
		// remove(int) drops by index, and the remaining list is then passed whole to
		// saveCustomSkins.
		this.items.remove(position);
		this.skinManager.saveCustomSkins(this.context, this.items);
		this.notifyDataSetChanged();
	}

	public void select(SkinItem item) {
		// Only records the new current skin; the frame moves when cells are next drawn, for
		// example after notifyDataSetChanged.
		this.current = item;
	}

	/** A custom skin for the image at path, stored and added to the grid. */
	public SkinItem createItem(String path) {
		SkinItem item = SkinManager.createItem(1, path);
		this.items.add(item);
		this.skinManager.saveCustomSkins(this.context, this.items);
		this.notifyDataSetChanged();
		return item;
	}
}
