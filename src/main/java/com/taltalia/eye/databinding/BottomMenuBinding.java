/*
 * Gives typed, non-null access to the views of the bottom_menu layout, whose root is a
 * RelativeLayout. inflate creates the tree, and bind resolves each child by ID in a fixed order,
 * throwing as soon as one is absent. Only a complete set reaches the private constructor. The
 * parent_function_layout child is not exposed as a view but wrapped in a SecondMenuBinding, so its
 * inner views are reached through that nested binding.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.MenuScrollPanel;

public final class BottomMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, taken by a cast in bind rather than a lookup, so getRoot() returns this same
   * object.
   */
  @NonNull
  public final RelativeLayout bottomMenuPanel;

  /**
   * The view with ID hscroll_layout must be a MenuScrollPanel instance, or the assignment in bind
   * throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final MenuScrollPanel hscrollLayout;

  @NonNull
  public final ImageView leftpull;

  @NonNull
  public final ImageView menuAlarmOutput;

  @NonNull
  public final ImageView menuCapture;

  @NonNull
  public final ImageView menuCorridorMode;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final ImageView menuMic;

  @NonNull
  public final ImageView menuPtz;

  @NonNull
  public final ImageView menuRecord;

  @NonNull
  public final ImageView menuSmartLight;

  @NonNull
  public final ImageView menuSound;

  @NonNull
  public final ImageView menuStream;

  /**
   * A nested binding built by SecondMenuBinding.bind over the subtree found at
   * parent_function_layout, stored in place of the view.
   */
  @NonNull
  public final SecondMenuBinding parentFunctionLayout;

  @NonNull
  public final ImageView previewBtnMenuJumpPlayback;

  @NonNull
  public final ImageView previewIvMenuCollect;

  @NonNull
  public final ImageView previewIvMenuFaceRecognition;

  @NonNull
  public final ImageView rightpull;

  /**
   * Private, so every instance comes from bind with all lookups already done.
   */
  private BottomMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomMenuPanel, @NonNull MenuScrollPanel hscrollLayout,
      @NonNull ImageView leftpull, @NonNull ImageView menuAlarmOutput,
      @NonNull ImageView menuCapture, @NonNull ImageView menuCorridorMode,
      @NonNull RelativeLayout menuLayout, @NonNull ImageView menuMic, @NonNull ImageView menuPtz,
      @NonNull ImageView menuRecord, @NonNull ImageView menuSmartLight,
      @NonNull ImageView menuSound, @NonNull ImageView menuStream,
      @NonNull SecondMenuBinding parentFunctionLayout,
      @NonNull ImageView previewBtnMenuJumpPlayback, @NonNull ImageView previewIvMenuCollect,
      @NonNull ImageView previewIvMenuFaceRecognition, @NonNull ImageView rightpull) {
    this.rootView = rootView;
    this.bottomMenuPanel = bottomMenuPanel;
    this.hscrollLayout = hscrollLayout;
    this.leftpull = leftpull;
    this.menuAlarmOutput = menuAlarmOutput;
    this.menuCapture = menuCapture;
    this.menuCorridorMode = menuCorridorMode;
    this.menuLayout = menuLayout;
    this.menuMic = menuMic;
    this.menuPtz = menuPtz;
    this.menuRecord = menuRecord;
    this.menuSmartLight = menuSmartLight;
    this.menuSound = menuSound;
    this.menuStream = menuStream;
    this.parentFunctionLayout = parentFunctionLayout;
    this.previewBtnMenuJumpPlayback = previewBtnMenuJumpPlayback;
    this.previewIvMenuCollect = previewIvMenuCollect;
    this.previewIvMenuFaceRecognition = previewIvMenuFaceRecognition;
    this.rightpull = rightpull;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the call returns the inflated root itself; a non-null parent
    // still lends its layout params.
    View root = inflater.inflate(R.layout.bottom_menu, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup exits this block with id holding the failed ID. bottomMenuPanel is the
    // root itself, so it needs no ID and sets none.
    missingId: {
      RelativeLayout bottomMenuPanel = (RelativeLayout) rootView;

      id = R.id.hscroll_layout;
      MenuScrollPanel hscrollLayout = rootView.findViewById(id);
      if (hscrollLayout == null) {
        break missingId;
      }

      id = R.id.leftpull;
      ImageView leftpull = rootView.findViewById(id);
      if (leftpull == null) {
        break missingId;
      }

      id = R.id.menu_alarmOutput;
      ImageView menuAlarmOutput = rootView.findViewById(id);
      if (menuAlarmOutput == null) {
        break missingId;
      }

      id = R.id.menu_capture;
      ImageView menuCapture = rootView.findViewById(id);
      if (menuCapture == null) {
        break missingId;
      }

      id = R.id.menu_corridorMode;
      ImageView menuCorridorMode = rootView.findViewById(id);
      if (menuCorridorMode == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      RelativeLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.menu_mic;
      ImageView menuMic = rootView.findViewById(id);
      if (menuMic == null) {
        break missingId;
      }

      id = R.id.menu_ptz;
      ImageView menuPtz = rootView.findViewById(id);
      if (menuPtz == null) {
        break missingId;
      }

      id = R.id.menu_record;
      ImageView menuRecord = rootView.findViewById(id);
      if (menuRecord == null) {
        break missingId;
      }

      id = R.id.menu_smartLight;
      ImageView menuSmartLight = rootView.findViewById(id);
      if (menuSmartLight == null) {
        break missingId;
      }

      id = R.id.menu_sound;
      ImageView menuSound = rootView.findViewById(id);
      if (menuSound == null) {
        break missingId;
      }

      id = R.id.menu_stream;
      ImageView menuStream = rootView.findViewById(id);
      if (menuStream == null) {
        break missingId;
      }

      id = R.id.parent_function_layout;
      // Found as a plain View because it is handed to SecondMenuBinding.bind rather than stored.
      // The null check reports parent_function_layout itself as missing before any inner view is
      // examined.
      View parentFunctionLayout = rootView.findViewById(id);
      if (parentFunctionLayout == null) {
        break missingId;
      }
      // If this nested bind throws, the exception propagates unchanged and never passes through
      // the missing-ID report at the end of this method.
      SecondMenuBinding binding_parentFunctionLayout = SecondMenuBinding.bind(parentFunctionLayout);

      id = R.id.preview_btn_menu_jump_playback;
      ImageView previewBtnMenuJumpPlayback = rootView.findViewById(id);
      if (previewBtnMenuJumpPlayback == null) {
        break missingId;
      }

      id = R.id.preview_iv_menu_collect;
      ImageView previewIvMenuCollect = rootView.findViewById(id);
      if (previewIvMenuCollect == null) {
        break missingId;
      }

      id = R.id.preview_iv_menu_face_recognition;
      ImageView previewIvMenuFaceRecognition = rootView.findViewById(id);
      if (previewIvMenuFaceRecognition == null) {
        break missingId;
      }

      id = R.id.rightpull;
      ImageView rightpull = rootView.findViewById(id);
      if (rightpull == null) {
        break missingId;
      }

      // rootView and bottomMenuPanel are the same object, passed in two positions.
      return new BottomMenuBinding((RelativeLayout) rootView, bottomMenuPanel, hscrollLayout,
          leftpull, menuAlarmOutput, menuCapture, menuCorridorMode, menuLayout, menuMic, menuPtz,
          menuRecord, menuSmartLight, menuSound, menuStream, binding_parentFunctionLayout,
          previewBtnMenuJumpPlayback, previewIvMenuCollect, previewIvMenuFaceRecognition,
          rightpull);
    }
    // Reached only after a break, so id names the first child found missing. For example, it is
    // R.id.menu_mic when every lookup up to menu_layout succeeded and menu_mic did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
