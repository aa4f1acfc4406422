/*
 * Connects the three bound views of PlaybackBottomMenuPanel to their fields and to onViewClicked,
 * and removes those links on unbind. The constructor finds each view by id, casts it into the
 * target's field and gives it a DebouncingOnClickListener that forwards to the target. It keeps
 * the views so unbind can detach the listeners later.
 */
package com.taltalia.eye.playback.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.BadgeImageView;

public class PlaybackBottomMenuPanel_ViewBinding implements Unbinder {
  private PlaybackBottomMenuPanel target;

  private View viewed1;

  private View viewe35;

  private View viewd6b;

  public PlaybackBottomMenuPanel_ViewBinding(final PlaybackBottomMenuPanel target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks this id; the message names the field and method
    // involved.
    view = Utils.findRequiredView(source, R.id.playback_iv_menu_rewind_speed, "field 'ivRewindSpeed' and method 'onViewClicked'");
    target.ivRewindSpeed = Utils.castView(view, R.id.playback_iv_menu_rewind_speed, "field 'ivRewindSpeed'", BadgeImageView.class);
    viewed1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_iv_menu_forward_speed, "field 'ivForwardSpeed' and method 'onViewClicked'");
    target.ivForwardSpeed = Utils.castView(view, R.id.playback_iv_menu_forward_speed, "field 'ivForwardSpeed'", BadgeImageView.class);
    viewe35 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playback_iv_menu_jump_preview, "field 'ivJumpPreview' and method 'onViewClicked'");
    target.ivJumpPreview = Utils.castView(view, R.id.playback_iv_menu_jump_preview, "field 'ivJumpPreview'", ImageView.class);
    viewd6b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlaybackBottomMenuPanel target = this.target;
    // A second unbind throws, because target is set to null before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRewindSpeed = null;
    target.ivForwardSpeed = null;
    target.ivJumpPreview = null;

    // Listeners are detached so the views no longer call back into the fragment.
    viewed1.setOnClickListener(null);
    viewed1 = null;
    viewe35.setOnClickListener(null);
    viewe35 = null;
    viewd6b.setOnClickListener(null);
    viewd6b = null;
  }
}
