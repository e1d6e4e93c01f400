/*
 * Exposes the running Application through a static field set at creation.
 */
package com.mj.express.application;

import android.app.Application;

public class App extends Application {

	public static App instance;

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
	}

}
