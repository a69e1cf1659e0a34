package com.hc.view;

public final class BuildConfig
	{
		public final static boolean DEBUG = false;
	}
