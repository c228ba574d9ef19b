/*
 * Shared base for presenters: holds a Context and turns resource ids into strings, pixel sizes and
 * colors.
 */
package com.proj.minecraftskins.presenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public abstract class BasePresenter {
	Context context;

	BasePresenter(Context c) {
		context = c;
	}

	public String getString2(int id) {
		return context.getResources().getString(id);
	}

	int getDimenPixels(int id) {
		// The float dimension is truncated, so 12.7 px becomes 12.
		return (int) context.getResources().getDimension(id);
	}

	int getColor(int id) {
		return ContextCompat.getColor(context, id);
	}

}
