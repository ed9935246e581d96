/*
 * Creates the app-wide ModelManager and MusicManager once per process and publishes itself as a
 * static instance.
 */
package com.prisario.music.activity.base;

import android.app.Application;

import com.prisario.music.model.manager.ModelManager;
import com.prisario.music.model.manager.MusicManager;

public class MyApplication extends Application {
	/** The running application, for the managers that are reached through getInstance(). */
	public static MyApplication instance;
	public MusicManager musicManager;
	public ModelManager modelManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the managers are built, so code they run through MyApplication.instance
		// already finds the application.
		instance = this;
		this.modelManager = new ModelManager(this);
		this.musicManager = new MusicManager(this);
	}
}
