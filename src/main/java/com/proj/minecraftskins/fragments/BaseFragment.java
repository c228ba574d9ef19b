/*
 * Abstract base for the app's screens: it inflates the subclass's layout, sets up a shared header
 * (title, back, share and favorite buttons) and forwards lifecycle events to a presenter. Each
 * subclass supplies its layout id, title, header flags and presenter through the abstract hooks.
 * onCreate builds the presenter before any view exists. onViewCreated then finds the header views,
 * lets the subclass find its own, configures the header, fills content, binds listeners and
 * finally calls start on the presenter; resume and stop follow onResume and onStop. Share and back
 * clicks are handled here, and the subclasses that override onClick call super first.
 */
package com.proj.minecraftskins.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.views.BaseView;
import com.proj.minecraftskins.util.AppUtils;
import com.proj.minecraftskins.util.ShareUtils;

public abstract class BaseFragment
        extends Fragment
        implements View.OnClickListener
{
    ImageView backButton;
    ImageView favoriteButton;
    LayoutInflater layoutInflater;
    ImageView shareButton;
    public int screenWidth;
    TextView titleView;
    public Typeface titleFont;

    /**
     * The header ids looked up here must exist in every subclass layout, because setupHeader and
     * onViewCreated use these views without null checks.
     */
    private void bindViews(View paramView)
    {
        this.shareButton = ((ImageView)paramView.findViewById(R.id.ivShare));
        this.titleView = ((TextView)paramView.findViewById(R.id.tvTitle));
        this.backButton = ((ImageView)paramView.findViewById(R.id.ivBack));
        this.favoriteButton = ((ImageView)paramView.findViewById(R.id.ivAddFavorites));
    }

    private void setBackKeyListener(View paramView)
    {
        // The root must be focusable and hold focus, or its OnKeyListener never receives the back
        // key.
        paramView.setFocusableInTouchMode(true);
        paramView.requestFocus();
        paramView.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View paramAnonymousView, int paramAnonymousInt, KeyEvent paramAnonymousKeyEvent)
            {
                boolean bool = false;
                // goBack runs once per press, not again on release.
                if ((paramAnonymousKeyEvent.getAction() == KeyEvent.ACTION_DOWN) && (paramAnonymousInt == KeyEvent.KEYCODE_BACK))
                {
                    BaseFragment.this.goBack();
                    bool = true;
                }
                return bool;
            }
        });
    }

    /**
     * Needs bindViews to have run, since it writes to titleView and backButton. INVISIBLE, unlike
     * GONE, keeps the back button's space in the header.
     */
    private void setupHeader()
    {
        this.titleFont = Typeface.createFromAsset(getActivity().getAssets(), "pe_fonts/mine_web.ttf");
        this.layoutInflater = getActivity().getLayoutInflater();
        this.screenWidth = AppUtils.getScreenWidth(getActivity());
        this.titleView.setText(getTitle());
        this.titleView.setTypeface(this.titleFont);
        this.backButton.setVisibility(isShowBack() ? View.VISIBLE : View.INVISIBLE);
        if (!isFavoriteVisible()) {
            hideFavoriteButton();
        }
    }

    /**
     * Collapses the button to zero width and height rather than changing its visibility; the new
     * params are LinearLayout ones, so the button's parent is expected to be a LinearLayout.
     */
    public void hideFavoriteButton()
    {
        this.favoriteButton.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
    }

    public abstract void initViews(View paramView);

    /**
     * Does nothing when no view in the activity has focus. Otherwise it clears the given field's
     * focus and hides the soft keyboard using the focused view's window token, which may belong to
     * a view other than the field.
     */
    public void hideKeyboard(EditText paramEditText)
    {
        View localView = getActivity().getCurrentFocus();
        if (localView != null)
        {
            paramEditText.clearFocus();
            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    public abstract int getLayoutId();

    public abstract void createPresenter();

    public abstract String getTitle();

    public abstract boolean isShowBack();

    public abstract boolean isFavoriteVisible();

    public abstract void setupContent();

    public abstract void bindListeners();

    public abstract BaseView getPresenter();

    /**
     * Pops the top back stack entry when there is one; with an empty stack the call does nothing.
     */
    public void goBack()
    {
        FragmentManager fragmentManager = getFragmentManager();
        if(fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStack();
    }



    /**
     * Share passes the activity's fragmentContainer to ShareUtils, and back goes through goBack.
     * Other ids fall through, so subclasses can handle them after calling super.
     */
    public void onClick(View paramView)
    {
        if (paramView.getId() == R.id.ivShare)
        {
            FrameLayout localFrameLayout = (FrameLayout)getActivity().findViewById(R.id.fragmentContainer);
            ShareUtils.share(getActivity(), localFrameLayout);
        } else {
            if(paramView.getId() == R.id.ivBack)
                goBack();
        }
    }

    /**
     * The presenter is created here, not in onViewCreated, so getPresenter is non-null for start,
     * resume and stop.
     */
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        createPresenter();
    }

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        return paramLayoutInflater.inflate(getLayoutId(), paramViewGroup, false);
    }

    public void onResume()
    {
        super.onResume();
        getPresenter().resume();
    }

    public void onStop()
    {
        super.onStop();
        getPresenter().stop();
    }

    public void onViewCreated(View paramView, Bundle paramBundle)
    {
        super.onViewCreated(paramView, paramBundle);
        bindViews(paramView);
        initViews(paramView);
        setupHeader();
        // Back-key handling is installed only when setupHeader made the back button visible, so
        // isShowBack also decides whether the hardware back key pops the stack.
        if (this.backButton.getVisibility() == View.VISIBLE) {
            setBackKeyListener(paramView);
        }
        setupContent();
        bindListeners();
        this.shareButton = ((ImageView)paramView.findViewById(R.id.ivShare));
        this.shareButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // Called last, after all views and listeners exist, so presenter callbacks can use them.
        getPresenter().start();
    }
}
