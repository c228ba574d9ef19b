/*
 * View notified with the index of the page that became selected.
 */
package com.proj.minecraftskins.views;

public interface ProgressView extends BaseView {
    void onPageSelected(int position);
}
