/*
 * Assigns MeFragment.mListView from the view with id title_list_view inside the given root, and
 * unbind sets it back to null; target is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.leaf.express.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaf.express.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.title_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
