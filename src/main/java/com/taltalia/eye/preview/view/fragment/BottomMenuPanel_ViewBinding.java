/*
 * Fills the view fields of a BottomMenuPanel from a source view and sends clicks on four of those
 * views to the panel's onViewClicked method. The constructor looks up each view by resource id and
 * casts it to the field's type. It also attaches a DebouncingOnClickListener to the collect, face
 * recognition, PTZ and playback views. unbind reverses all of this: it nulls every bound field and
 * detaches the four listeners. It may run only once, because it clears target first and a second
 * call then throws IllegalStateException.
 */
package com.taltalia.eye.preview.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.eye.R;

public class BottomMenuPanel_ViewBinding implements Unbinder {
  private BottomMenuPanel target;

  /**
   * These four references exist so unbind can detach the listeners later; the playback button has
   * no field on target, so this class holds the only reference to it.
   */
  private View collectClickView;
  private View faceClickView;
  private View ptzClickView;
  private View playbackClickView;

  public BottomMenuPanel_ViewBinding(final BottomMenuPanel target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.rbMainStream = Utils.findRequiredViewAsType(source, R.id.preview_rb_main_stream, "field 'rbMainStream'", RadioButton.class);
    target.rbSubStream = Utils.findRequiredViewAsType(source, R.id.preview_rb_sub_stream, "field 'rbSubStream'", RadioButton.class);
    target.rbThirdStream = Utils.findRequiredViewAsType(source, R.id.preview_rb_third_stream, "field 'rbThirdStream'", RadioButton.class);
    target.rgStreamGroup = Utils.findRequiredViewAsType(source, R.id.preview_rg_stream_group, "field 'rgStreamGroup'", RadioGroup.class);
    target.llStreamGroup = Utils.findRequiredViewAsType(source, R.id.preview_ll_menu_second_stream, "field 'llStreamGroup'", LinearLayout.class);
    // The view is fetched untyped first so that the same instance can be cast into the field and
    // also receive the click listener.
    View collectView = Utils.findRequiredView(source, R.id.preview_iv_menu_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(collectView, R.id.preview_iv_menu_collect, "field 'ivCollect'", ImageView.class);
    collectClickView = collectView;
    // DebouncingOnClickListener drops rapid repeat clicks. Every handler calls the same
    // onViewClicked, so the target has to tell the sources apart by the view passed in.
    collectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbAutoLight = Utils.findRequiredViewAsType(source, R.id.preview_rb_auto_light, "field 'rbAutoLight'", RadioButton.class);
    target.rbOpenLight = Utils.findRequiredViewAsType(source, R.id.preview_rb_open_light, "field 'rbOpenLight'", RadioButton.class);
    target.rbCloseLight = Utils.findRequiredViewAsType(source, R.id.preview_rb_close_light, "field 'rbCloseLight'", RadioButton.class);
    target.rgLightGroup = Utils.findRequiredViewAsType(source, R.id.preview_rg_smart_light_group, "field 'rgLightGroup'", RadioGroup.class);
    target.llMenuSecondLight = Utils.findRequiredViewAsType(source, R.id.preview_ll_menu_second_smart_light, "field 'llMenuSecondLight'", LinearLayout.class);
    View faceRecognitionView = Utils.findRequiredView(source, R.id.preview_iv_menu_face_recognition, "field 'ivFaceRecognition' and method 'onViewClicked'");
    target.ivFaceRecognition = Utils.castView(faceRecognitionView, R.id.preview_iv_menu_face_recognition, "field 'ivFaceRecognition'", ImageView.class);
    faceClickView = faceRecognitionView;
    faceRecognitionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View ptzView = Utils.findRequiredView(source, R.id.menu_ptz, "field 'ivPtz' and method 'onViewClicked'");
    target.ivPtz = Utils.castView(ptzView, R.id.menu_ptz, "field 'ivPtz'", ImageView.class);
    ptzClickView = ptzView;
    ptzView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The playback button only needs a click handler, so it is neither cast nor stored on target.
    playbackClickView = Utils.findRequiredView(source, R.id.preview_btn_menu_jump_playback, "method 'onViewClicked'");
    playbackClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BottomMenuPanel target = this.target;
    // A missing target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so even a partly finished unbind makes later calls
    // hit the guard above.
    this.target = null;

    target.rbMainStream = null;
    target.rbSubStream = null;
    target.rbThirdStream = null;
    target.rgStreamGroup = null;
    target.llStreamGroup = null;
    target.ivCollect = null;
    target.rbAutoLight = null;
    target.rbOpenLight = null;
    target.rbCloseLight = null;
    target.rgLightGroup = null;
    target.llMenuSecondLight = null;
    target.ivFaceRecognition = null;
    target.ivPtz = null;

    // Removing the anonymous listeners breaks the link from each view back to target, since every
    // listener captures target.
    collectClickView.setOnClickListener(null);
    collectClickView = null;
    faceClickView.setOnClickListener(null);
    faceClickView = null;
    ptzClickView.setOnClickListener(null);
    ptzClickView = null;
    playbackClickView.setOnClickListener(null);
    playbackClickView = null;
  }
}
