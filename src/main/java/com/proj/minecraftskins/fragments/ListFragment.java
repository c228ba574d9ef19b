/*
 * List screen for skins passed in through fragment arguments, with a search field that filters as
 * the user types. A CollectionListPresenter receives the list and calls back to fill the ListView
 * or to push a detail image (premium only), a new filtered list or a grid of results, each added
 * to the back stack. Search handling mirrors the grid screen: the clear button empties the field,
 * and touching the list or tapping back hides the keyboard.
 */
package com.proj.minecraftskins.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.activ.MainActivity;
import com.proj.minecraftskins.adapter.ListAdapter;
import com.proj.minecraftskins.listeners2.ListListener;
import com.proj.minecraftskins.views.BaseView;
import com.proj.minecraftskins.views.PreviewView;
import com.proj.minecraftskins.models.Gallery;
import com.proj.minecraftskins.models.SkinAssets;
import com.proj.minecraftskins.models.SkinItem;
import com.proj.minecraftskins.presenter.CollectionListPresenter;

import java.util.ArrayList;

public class ListFragment
        extends BaseFragment
        implements TextWatcher, View.OnTouchListener, AdapterView.OnItemClickListener, ListListener
{
    LinearLayout actionBar;
    ListAdapter adapter;
    ImageView clearButton;
    EditText searchInput;
    PreviewView presenter;
    ListView listView;

    /**
     * The keys must match those read in createPresenter, getTitle, isShowBack and setupContent.
     * Unlike the grid version, there is no usage entry here.
     */
    public static ListFragment newInstance(ArrayList<SkinItem> paramArrayList, boolean isShowBack, String paramString, boolean isSearch)
    {
        ListFragment localListFragment = new ListFragment();
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("isShowBack", isShowBack);
        localBundle.putString("name", paramString);
        localBundle.putParcelableArrayList("tab", paramArrayList);
        localBundle.putBoolean("isSearch", isSearch);
        localListFragment.setArguments(localBundle);
        return localListFragment;
    }

    public void afterTextChanged(Editable paramEditable) {}

    /**
     * Reuses the existing layout params, so the action bar must sit in a LinearLayout; only the
     * height changes.
     */
    public void setActionBarHeight(int paramInt)
    {
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.actionBar.getLayoutParams();
        localLayoutParams.height = paramInt;
        this.actionBar.setLayoutParams(localLayoutParams);
    }

    public void initViews(View paramView)
    {
        this.listView = ((ListView)paramView.findViewById(R.id.listViewItems));
        this.searchInput = ((EditText)paramView.findViewById(R.id.etSearch));
        this.clearButton = ((ImageView)paramView.findViewById(R.id.ivIconClear));
        this.actionBar = ((LinearLayout)paramView.findViewById(R.id.llActionBar));
    }

    /**
     * Needs a MainActivity host. Without an activity nothing happens, non-premium users get the
     * shop dialog, and otherwise an ImageFragment tagged Image replaces the container and is kept
     * on the back stack.
     */
    public void onGalleryPicked(Gallery paramGallery, String paramString)
    {
        if (getActivity() != null) {
            if (((MainActivity)getActivity()).isPremium()) {
                getActivity().getFragmentManager().beginTransaction().setCustomAnimations(R.animator.enter, R.animator.exit, R.animator.pop_enter, R.animator.pop_exit).replace(R.id.fragmentContainer, ImageFragment.newInstance(paramGallery, paramString), "Image").addToBackStack(null).commit();
            } else {
                ((MainActivity)getActivity()).showShopDialog();
            }
        }
    }

    /**
     * Each call replaces the adapter, and onItemClick reads items from whichever adapter is
     * current.
     */
    public void onEntriesLoaded(ArrayList<SkinItem> paramArrayList)
    {
        this.adapter = new ListAdapter(paramArrayList, getActivity());
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Filtered entries open a nested ListFragment with back shown, and the boolean becomes its
     * isSearch flag.
     */
    public void onEntriesFiltered(ArrayList<SkinItem> paramArrayList, String paramString, boolean paramBoolean)
    {
        getActivity().getFragmentManager().beginTransaction().setCustomAnimations(R.animator.enter, R.animator.exit, R.animator.pop_enter, R.animator.pop_exit).replace(R.id.fragmentContainer, newInstance(paramArrayList, true, paramString, paramBoolean), "List").addToBackStack(null).commit();
    }

    public int getLayoutId()
    {
        return R.layout.fragment_list;
    }

    /**
     * Sorted entries open as a GridFragment with back shown and an empty SkinAssets usage.
     */
    public void onEntriesSorted(ArrayList<SkinItem> paramArrayList, String paramString, boolean paramBoolean)
    {
        getActivity().getFragmentManager().beginTransaction().setCustomAnimations(R.animator.enter, R.animator.exit, R.animator.pop_enter, R.animator.pop_exit).replace(R.id.fragmentContainer, GridFragment.newInstance(paramArrayList, true, paramString, paramBoolean, new SkinAssets()), "Grid").addToBackStack(null).commit();
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after) {}

    public void createPresenter()
    {
        this.presenter = new CollectionListPresenter(getActivity(), this, getArguments().getParcelableArrayList("tab"));
    }

    public String getTitle()
    {
        return getArguments().getString("name");
    }

    public boolean isShowBack()
    {
        return getArguments().getBoolean("isShowBack");
    }

    public boolean isFavoriteVisible()
    {
        return false;
    }

    public void setupContent()
    {
        this.presenter.setSearchVisible(getArguments().getBoolean("isSearch"));
    }

    /**
     * The item click listener is set before any adapter exists. A ListView without an adapter has
     * no rows to click, so adapter is set before onItemClick can run.
     */
    public void bindListeners()
    {
        this.listView.setOnItemClickListener(this);
        this.searchInput.addTextChangedListener(this);
        this.clearButton.setOnClickListener(this);
        this.listView.setOnTouchListener(this);
    }

    public BaseView getPresenter()
    {
        return this.presenter;
    }

    /**
     * super runs first, so a back tap pops the stack and then hides the keyboard.
     */
    public void onClick(View paramView)
    {
        super.onClick(paramView);
        if (paramView.getId() == R.id.ivIconClear) {
            this.searchInput.setText("");
        } else if (paramView.getId() == R.id.ivBack) {
            hideKeyboard(this.searchInput);
        }
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        this.presenter.openItem((SkinItem)this.adapter.getItem(paramInt));
    }

    /**
     * Fires on each edit, including the empty text set by the clear button, which hides that
     * button and filters with an empty query; for example, deleting the last character of "a"
     * filters with "".
     */
    public void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
    {
        this.clearButton.setVisibility(paramCharSequence.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        this.presenter.filter(paramCharSequence);
    }

    /**
     * Returning false keeps the touch for the list, so scrolling and item taps still happen.
     */
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        hideKeyboard(this.searchInput);
        return false;
    }
}
