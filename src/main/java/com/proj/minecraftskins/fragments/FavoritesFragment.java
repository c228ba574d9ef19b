/*
 * Favorites screen: an ItemListPresenter loads the saved skins and supplies a swipe menu, and this
 * fragment shows them in a SwipeMenuListView through a FavoriteAdapter. Tapping a row asks the
 * presenter to open that favorite by position, and the first swipe-menu action asks it to remove
 * one. The adapter drops a row whenever onItemRemoved is called with its position. Opening another
 * screen goes through showFragment, which is gated on the host's premium status.
 */
package com.proj.minecraftskins.fragments;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.activ.MainActivity;
import com.proj.minecraftskins.adapter.FavoriteAdapter;
import com.proj.minecraftskins.listeners2.FavoritesListener;
import com.proj.minecraftskins.views.BaseView;
import com.proj.minecraftskins.views.PageView;
import com.proj.minecraftskins.models.SkinItem;
import com.proj.minecraftskins.presenter.ItemListPresenter;

import java.util.ArrayList;

public class FavoritesFragment
        extends BaseFragment
        implements AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener, FavoritesListener
{
    FavoriteAdapter adapter;
    SwipeMenuListView favoritesList;
    PageView presenter;

    public static Fragment newInstance()
    {
        return new FavoritesFragment();
    }

    public void onItemRemoved(int paramInt)
    {
        this.adapter.removeItem(paramInt);
    }

    public void initViews(View paramView)
    {
        this.favoritesList = ((SwipeMenuListView)paramView.findViewById(R.id.listViewFavorites));
    }

    public void onMenuCreated(SwipeMenuCreator menuCreator)
    {
        this.favoritesList.setMenuCreator(menuCreator);
    }

    /**
     * Needs the host to be a MainActivity. With no attached activity nothing happens, and
     * non-premium users get the shop dialog instead of the new screen. A premium push replaces
     * fragmentContainer and joins the back stack, so goBack returns here.
     */
    public void showFragment(BaseFragment paramBaseFragment)
    {
        if (getActivity() != null) {
            if (((MainActivity)getActivity()).isPremium()) {
                getActivity().getFragmentManager().beginTransaction().setCustomAnimations(R.animator.enter, R.animator.exit, R.animator.pop_enter, R.animator.pop_exit).replace(R.id.fragmentContainer, paramBaseFragment).addToBackStack(null).commit();
            } else {
                ((MainActivity)getActivity()).showShopDialog();
            }
        }
    }

    /**
     * Each load builds a new adapter, replacing any previous one together with its rows.
     */
    public void onItemsLoaded(ArrayList<SkinItem> paramArrayList)
    {
        this.adapter = new FavoriteAdapter(paramArrayList, getActivity());
        this.favoritesList.setAdapter(this.adapter);
    }

    public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
    {
        // Only the menu's first action, index 0, is handled; the row position goes to the
        // presenter, not the item itself.
        if (index == 0) {
            this.presenter.removeFavorite(position);
        }
        return false;
    }

    public int getLayoutId()
    {
        return R.layout.fragment_favorites;
    }

    public void createPresenter()
    {
        this.presenter = new ItemListPresenter(getActivity(), this);
    }

    public String getTitle()
    {
        return getString(R.string.favorites);
    }

    /**
     * False hides the back button, so no back-key listener is installed for this screen.
     */
    public boolean isShowBack()
    {
        return false;
    }

    public boolean isFavoriteVisible()
    {
        return false;
    }

    public void setupContent()
    {
        this.favoritesList.setSwipeDirection(1);
    }

    public void bindListeners()
    {
        this.favoritesList.setOnMenuItemClickListener(this);
        this.favoritesList.setOnItemClickListener(this);
    }

    public BaseView getPresenter()
    {
        return this.presenter;
    }

    /**
     * Closes any open swipe menu before the presenter removes its row.
     */
    public void closeMenu()
    {
        this.favoritesList.smoothCloseMenu();
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        this.presenter.openFavorite(paramInt);
    }
}
