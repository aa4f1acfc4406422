/*
 * Connects PhotoPagerActivity's @BindView fields and its onViewClicked handler to the views under
 * a given root; the one-argument constructor uses the window's decor view as that root. Each view
 * is looked up by id and cast to its field type, failing with the quoted field description if
 * absent or of the wrong type. The share and delete views get debouncing click listeners that
 * forward to onViewClicked. unbind reverses this by nulling the fields and detaching both
 * listeners, and it may run only once.
 */
package com.taltalia.eye.file.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.eye.publico.widget.HackyViewPager;

public class PhotoPagerActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PhotoPagerActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view later.
   */
  private View shareViewClick;
  private View deleteViewClick;

  @UiThread
  public PhotoPagerActivity_ViewBinding(PhotoPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPagerActivity_ViewBinding(final PhotoPagerActivity target, View source) {
    // The parent binding is given the same target and root first, so its own fields are bound
    // before this class's.
    super(target, source);

    this.target = target;

    target.pagerPhoto = Utils.findRequiredViewAsType(source, R.id.pager_file_photo, "field 'pagerPhoto'", HackyViewPager.class);
    View view;
    // A single lookup serves both the field and the click binding, which is why the error
    // description names both.
    view = Utils.findRequiredView(source, R.id.iv_file_photo_pager_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_file_photo_pager_share, "field 'ivShare'", ImageView.class);
    shareViewClick = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, then calls doClick; the activity's ClickFilter applies on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file_photo_pager_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_file_photo_pager_delete, "field 'ivDelete'", ImageView.class);
    deleteViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_file_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
    target.rlGlobalView = Utils.findRequiredViewAsType(source, R.id.rl_file_global_view, "field 'rlGlobalView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhotoPagerActivity target = this.target;
    // A repeated unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerPhoto = null;
    target.ivShare = null;
    target.ivDelete = null;
    target.llBottomMenu = null;
    target.rlGlobalView = null;

    // Detaching the listeners drops the views' references to the anonymous classes that hold
    // target.
    shareViewClick.setOnClickListener(null);
    shareViewClick = null;
    deleteViewClick.setOnClickListener(null);
    deleteViewClick = null;

    // The parent clears its own bindings last, mirroring the constructor order.
    super.unbind();
  }
}
