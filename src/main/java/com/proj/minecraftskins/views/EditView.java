package com.proj.minecraftskins.views;

import android.os.Bundle;

public interface EditView extends BaseView {
    void showDialog(int stringResId);

    boolean isEditable();

    void hideKeyboard();

    void showKeyboard();

    void showMessage(String message);

    void restoreState(Bundle state);
}
