/*
 * A single skin's image preview: a ViewPager of pages with a title and previous/next arrows.
 * newInstance stores the title and the SkinAssets in the fragment arguments, and createPresenter
 * builds a GalleryScreen from those assets. The presenter then drives this view through the
 * LayoutListener callbacks: title, pages, pager padding and layout params, and arrow dimming. Page
 * selection goes back to the presenter, and arrow clicks move the pager one page at a time within
 * its bounds.
 */
package com.proj.minecraftskins.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.adapter.PreviewPagerAdapter;
import com.proj.minecraftskins.views.BaseView;
import com.proj.minecraftskins.views.ProgressView;
import com.proj.minecraftskins.models.SkinAssets;
import com.proj.minecraftskins.presenter.GalleryScreen;
import com.proj.minecraftskins.listeners2.LayoutListener;

import java.util.ArrayList;

public class PreviewFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
		LayoutListener {
	ViewPager pager;
	TextView titleText;
	PreviewPagerAdapter adapter;
	ImageView nextButton;
	ImageView prevButton;
	ProgressView presenter;
	FrameLayout pagerContainer;

	/**
	 * The keys "name" and "obj" are read back by getTitle and createPresenter, so all three places
	 * must use the same strings.
	 */
	public static PreviewFragment newInstance(SkinAssets obj, String title) {
		PreviewFragment fragment = new PreviewFragment();
		Bundle b = new Bundle();
		b.putString("name", title);
		b.putSerializable("obj", obj);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onPageSelected(int arg0) {
		// Only page selection reaches the presenter; the scroll callbacks are left empty.
		presenter.onPageSelected(arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void setPagerPadding(int padding, int margin) {
		// Clip-to-padding off lets the neighbouring pages draw inside the side padding, so with
		// padding 40 and margin 10 the edges of the next and previous pages show 40 px in on each
		// side, spaced 10 px apart.
		pager.setPadding(padding, 0, padding, 0);
		pager.setClipToPadding(false);
		pager.setPageMargin(margin);
	}

	@Override
	public void initViews(View rootView) {
		titleText = (TextView) rootView.findViewById(R.id.tvPreviewText);
		pager = (ViewPager) rootView.findViewById(R.id.viewPager);
		pagerContainer = (FrameLayout) rootView.findViewById(R.id.flPager);
		prevButton = (ImageView) rootView.findViewById(R.id.ivPreviewPrev);
		nextButton = (ImageView) rootView.findViewById(R.id.ivPreviewNext);
	}

	@Override
	public void applyFrameParams(FrameLayout.LayoutParams layoutParams) {
		pager.setLayoutParams(layoutParams);
	}

	@Override
	public void applyContainerParams(LinearLayout.LayoutParams linearParams) {
		pagerContainer.setLayoutParams(linearParams);
	}

	@Override
	public void setTitle(String title) {
		titleText.setText(title);
	}

	@Override
	public void setPages(ArrayList<String> items) {
		// A new adapter replaces any earlier one, so calling this again swaps the whole page set.
		adapter = new PreviewPagerAdapter(items, getActivity());
		pager.setAdapter(adapter);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_usage;
	}

	@Override
	public void setupContent() {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void createPresenter() {
		// Expects newInstance to have put a SkinAssets under "obj"; the cast fails on any other
		// type.
		presenter = new GalleryScreen(getActivity(), (SkinAssets) getArguments()
				.getSerializable("obj"), this);
	}

	@Override
	public void updateArrows(int count) {
		// Dim the arrows when the first or last page is shown
		if (count == 0)
			prevButton.setAlpha(0.5f);
		else
			prevButton.setAlpha(1.0f);
		// Reads the adapter set by setPages, so setPages must run first. With 3 pages, count 2
		// dims next; with a single page, count 0 dims both arrows.
		if (count == adapter.getCount() - 1)
			nextButton.setAlpha(0.5f);
		else
			nextButton.setAlpha(1.0f);
	}

	@Override
	public String getTitle() {
		return getArguments().getString("name");
	}

	@Override
	public boolean isShowBack() {
		return true;
	}

	@Override
	public BaseView getPresenter() {
		return presenter;
	}

	@Override
	public boolean isFavoriteVisible() {
		return false;
	}

	@Override
	public void bindListeners() {
		pager.setOnPageChangeListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// favoriteButton is not declared here, so it comes from BaseFragment; its clicks reach
		// onClick and are left to super.onClick.
		favoriteButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles every click first; only the two arrow ids are handled below.
		super.onClick(v);
		if (v.getId() == R.id.ivPreviewPrev) {
			// The checks keep the target inside 0 to getCount() - 1, so previous on page 0 and
			// next on the last page do nothing.
			if (pager.getCurrentItem() > 0)
				pager.setCurrentItem(pager.getCurrentItem() - 1);
		} else if (v.getId() == R.id.ivPreviewNext) {
			if (pager.getCurrentItem() < adapter.getCount() - 1)
				pager.setCurrentItem(pager.getCurrentItem() + 1);
		}
	}
}
