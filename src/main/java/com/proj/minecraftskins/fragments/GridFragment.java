/*
 * Grid screen for a list of skins passed in through fragment arguments, with a search field that
 * filters as the user types. newInstance packs the list, title, back and search flags and a
 * SkinAssets usage object into a Bundle. createPresenter hands the list and usage to a
 * SearchPresenter, which calls back here to fill the grid or to push another screen. Results can
 * open a detail image (premium only), a preview, a list of search results or a nested grid of
 * filtered results, each added to the back stack. Touching the grid or tapping the back button
 * hides the keyboard.
 */
package com.proj.minecraftskins.fragments;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.activ.MainActivity;
import com.proj.minecraftskins.adapter.GridAdapter;
import com.proj.minecraftskins.listeners2.GalleryListener;
import com.proj.minecraftskins.views.BaseView;
import com.proj.minecraftskins.views.SkinDetailView;
import com.proj.minecraftskins.models.Gallery;
import com.proj.minecraftskins.models.SkinAssets;
import com.proj.minecraftskins.models.SkinItem;
import com.proj.minecraftskins.presenter.SearchPresenter;

import java.util.ArrayList;

public class GridFragment
        extends BaseFragment
        implements TextWatcher, View.OnTouchListener, AdapterView.OnItemClickListener, GalleryListener
{
    LinearLayout actionBar;
    ImageView clearButton;
    GridView gridView;
    GridAdapter adapter;
    CardView usageCard;
    EditText searchInput;
    SkinDetailView presenter;

    /**
     * The keys written here must match those read by createPresenter, getTitle, isShowBack and
     * setupContent. The list must be Parcelable and the usage Serializable to be stored in the
     * Bundle.
     */
    public static GridFragment newInstance(ArrayList<SkinItem> paramArrayList, boolean isShowBack, String paramString, boolean isSearch, SkinAssets paramSkinAssets)
    {
        GridFragment localGridFragment = new GridFragment();
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("isShowBack", isShowBack);
        localBundle.putString("name", paramString);
        localBundle.putParcelableArrayList("tab", paramArrayList);
        localBundle.putBoolean("isSearch", isSearch);
        localBundle.putSerializable("usage", paramSkinAssets);
        localGridFragment.setArguments(localBundle);
        return localGridFragment;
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
        this.gridView = ((GridView)paramView.findViewById(R.id.gridViewItems));
        this.searchInput = ((EditText)paramView.findViewById(R.id.etSearch));
        this.clearButton = ((ImageView)paramView.findViewById(R.id.ivIconClear));
        this.actionBar = ((LinearLayout)paramView.findViewById(R.id.llActionBar));
        this.usageCard = ((CardView)paramView.findViewById(R.id.cardViewUsage));
    }

    /**
     * Uses the same premium gate as the other screens. Without an activity nothing happens,
     * non-premium users see the shop dialog, and otherwise an ImageFragment tagged Image replaces
     * the container and is kept on the back stack.
     */
    public void onGalleryOpened(Gallery paramGallery, String paramString)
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
     * Pushes a PreviewFragment titled with the app name, without the premium check used for
     * galleries. getActivity must be non-null when this is called.
     */
    public void onAssetsLoaded(SkinAssets paramSkinAssets)
    {
        getActivity().getFragmentManager().beginTransaction().setCustomAnimations(R.animator.enter, R.animator.exit, R.animator.pop_enter, R.animator.pop_exit).replace(R.id.fragmentContainer, PreviewFragment.newInstance(paramSkinAssets, getString(R.string.app_name))).addToBackStack(null).commit();
    }

    /**
     * The item click listener is registered only here, once an adapter exists, so onItemClick
     * always has an adapter to read from.
     */
    public void onListLoaded(ArrayList<SkinItem> paramArrayList)
    {
        this.adapter = new GridAdapter(paramArrayList, getActivity());
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this);
    }

    /**
     * Search results open as a ListFragment with back shown, and the boolean becomes its isSearch
     * flag.
     */
    public void onSearchResults(ArrayList<SkinItem> paramArrayList, String paramString, boolean paramBoolean)
    {
        getActivity().getFragmentManager().beginTransaction().setCustomAnimations(R.animator.enter, R.animator.exit, R.animator.pop_enter, R.animator.pop_exit).replace(R.id.fragmentContainer, ListFragment.newInstance(paramArrayList, true, paramString, paramBoolean), "List").addToBackStack(null).commit();
    }

    public int getLayoutId()
    {
        return R.layout.fragment_grid;
    }

    /**
     * Filter results open a new nested GridFragment with back shown and an empty SkinAssets as its
     * usage.
     */
    public void onFilterResults(ArrayList<SkinItem> paramArrayList, String paramString, boolean paramBoolean)
    {
        getActivity().getFragmentManager().beginTransaction().setCustomAnimations(R.animator.enter, R.animator.exit, R.animator.pop_enter, R.animator.pop_exit).replace(R.id.fragmentContainer, newInstance(paramArrayList, true, paramString, paramBoolean, new SkinAssets()), "Grid").addToBackStack(null).commit();
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after) {}

    /**
     * Runs in onCreate, before any view exists, so setUsage must not call back into view fields.
     */
    public void createPresenter()
    {
        this.presenter = new SearchPresenter(getActivity(), this, getArguments().getParcelableArrayList("tab"));
        this.presenter.setUsage((SkinAssets)getArguments().getSerializable("usage"));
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

    /**
     * Runs after setupHeader and before bindListeners; the presenter decides search-field
     * visibility from the isSearch argument.
     */
    public void setupContent()
    {
        this.presenter.setSearchVisible(getArguments().getBoolean("isSearch"));
    }

    public void bindListeners()
    {
        this.searchInput.addTextChangedListener(this);
        this.clearButton.setOnClickListener(this);
        this.gridView.setOnTouchListener(this);
        this.usageCard.setOnClickListener(this);
    }

    public BaseView getPresenter()
    {
        return this.presenter;
    }

    /**
     * super handles share and back first, so a back tap pops the stack and then hides the
     * keyboard.
     */
    public void onClick(View paramView)
    {
        super.onClick(paramView);
        if (paramView.getId() == R.id.ivIconClear) {
            // Clearing the text fires onTextChanged, which hides this button and filters with an
            // empty query.
            this.searchInput.setText("");
        } else if (paramView.getId() == R.id.ivBack) {
            hideKeyboard(this.searchInput);
        } else if (paramView.getId() == R.id.cardViewUsage) {
            this.presenter.openUsage();
        }
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        this.presenter.openItem((SkinItem)this.adapter.getItem(paramInt));
    }

    /**
     * Runs on every keystroke. The clear button shows only for non-empty text, and the presenter
     * filters with the whole current text; for example, typing "ab" filters twice, with "a" and
     * then with "ab".
     */
    public void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
    {
        this.clearButton.setVisibility(paramCharSequence.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        this.presenter.filter(paramCharSequence);
    }

    /**
     * Returning false leaves the touch to the grid, so scrolling and item clicks still work after
     * the keyboard is hidden.
     */
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        hideKeyboard(this.searchInput);
        return false;
    }
}
