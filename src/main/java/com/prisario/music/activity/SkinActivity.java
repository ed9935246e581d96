/*
 * Shows a grid of built-in skins followed by custom skins, marks the one saved in default shared
 * preferences, and saves a new choice. The grid click listener, the context menu and the image
 * picker all end in applySkin. applySkin stores the skin as "type&&path" under "background", and
 * onCreate splits the same format back apart. The adapter is created in onCreate and is read by
 * every later step, so onCreate must run first.
 */
package com.prisario.music.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.adapter.SkinAdapter;
import com.prisario.music.model.skin.SkinItem;
import com.prisario.music.model.skin.SkinManager;

import java.util.ArrayList;

import mp3.music.musicplayerforandroid.R;

public class SkinActivity extends BaseActivity {
	private SkinManager skinManager;
	SkinAdapter adapter;
	private GridView gridView;

	// Entry point for the grid listeners, which cannot reach the private applySkin.
	static void onSkinSelected(SkinActivity activity, SkinItem item) {
		activity.applySkin(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_skin);

		this.gridView = (GridView) this.findViewById(R.id.grid_skin_view);
		// Landscape gets 6 columns and any other orientation gets 3.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.gridView.setNumColumns(6);
		} else {
			this.gridView.setNumColumns(3);
		}

		this.skinManager = new SkinManager();
		Context context = getApplicationContext();
		// Built-in skins come first so custom skins follow them in the grid; a null or empty list
		// is skipped.
		ArrayList allSkinItems = new ArrayList();
		ArrayList builtInSkins = SkinManager.getBuiltInSkins(context);
		ArrayList customSkins = SkinManager.getCustomSkins(context);
		if (builtInSkins != null && !builtInSkins.isEmpty()) {
			allSkinItems.addAll(builtInSkins);
		}
		if (customSkins != null && !customSkins.isEmpty()) {
			allSkinItems.addAll(customSkins);
		}

		// The saved background is stored as "type&&path".
		String background = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext())
				.getString("background", "");
		SkinItem nowSkinItem = new SkinItem();
		// With nothing saved, the first built-in path with type 0 counts as current. Otherwise the
		// text before "&&" must parse as an int, so "1&&/sdcard/a.jpg" gives type 1 and path
		// "/sdcard/a.jpg".
		if (TextUtils.isEmpty(background)) {
			nowSkinItem.type = 0;
			nowSkinItem.path = "skin/res/bg_001.jpg";
		} else {
			String[] parts = background.split("&&");
			nowSkinItem.type = Integer.parseInt(parts[0]);
			nowSkinItem.path = parts[1];
		}
		// The adapter gets the parsed item as its starting selection, so that grid cell shows as
		// chosen.
		this.adapter = new SkinAdapter(this, allSkinItems, this.skinManager, nowSkinItem);
		this.gridView.setAdapter(adapter);
		this.gridView.setFocusable(true);
		this.gridView.setOnItemClickListener(new SkinItemClickListener(this));
		this.gridView.setOnCreateContextMenuListener(new SkinContextMenuListener(this));

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int position = menuInfo.position;
		// Menu id 0 applies the long-pressed skin and id 1 removes it from the adapter; other ids
		// do nothing here.
		switch (item.getItemId()) {
		case 0:
			this.applySkin(this.adapter.getSkinItem(position));
			break;
		case 1:
			this.adapter.removeItem(position);
			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Writes with commit, so the value is stored before the grid is redrawn. For example, type 0
	 * with path "skin/res/bg_001.jpg" is saved as "0&&skin/res/bg_001.jpg", which onCreate splits
	 * back into the same pair.
	 */
	private void applySkin(SkinItem item) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String value = item.type + "&&" + item.path;
		preferences.edit().putString("background", value).commit();
		this.adapter.select(item);
		this.adapter.notifyDataSetChanged();
	}

	public void handleBackClicked(View v) {
		this.onBackPressed();
	}

	public void handleMoreClicked(View v) {
		// Opens an image picker on external media with request code 0.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		this.startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a returned intent decides this; requestCode and resultCode are not read.
		if (data != null) {
			String imagePath = SkinManager.getImagePath(this.getApplicationContext(), data.getData());
			if (imagePath == null) {
				Toast.makeText(this, getString(R.string.skin_result_null), Toast.LENGTH_SHORT).show();
				return;
			}
			// The adapter builds an item from the picked path, and applying it saves it and makes
			// it the selection.
			this.applySkin(adapter.createItem(imagePath));
		}
	}

}
