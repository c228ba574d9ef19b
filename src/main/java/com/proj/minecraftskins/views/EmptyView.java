/*
 * View that adds nothing to the BaseView lifecycle.
 */
package com.proj.minecraftskins.views;

public interface EmptyView extends BaseView {
}
