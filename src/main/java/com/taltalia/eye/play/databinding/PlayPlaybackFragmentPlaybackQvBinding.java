/*
 * Holds typed references to the views of the play_playback_fragment_playback_qv layout, whose root
 * is a PlaybackLayout. The inflate overloads build that layout from its resource, optionally add
 * it to a parent, and then pass the root to bind, the single place where views are resolved. bind
 * finds each required child by id in a fixed order and either builds the binding in one
 * constructor call or throws, naming the first id it could not find. Two included sublayouts are
 * exposed as their own binding objects rather than as plain views, and the root itself is also
 * exposed as playbackLlParent.
 */
package com.taltalia.eye.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.publico.widget.PlaybackLayout;
import com.taltalia.eye.play.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Instances come only from bind, because the constructor is private, and all fields are final, so
 * a binding stays tied to the one view tree it was built from.
 */
public final class PlayPlaybackFragmentPlaybackQvBinding implements ViewBinding {
  /**
   * Private, so callers reach the root through getRoot; it is the same object as playbackLlParent.
   */
  @NonNull
  private final PlaybackLayout rootView;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final LinearLayout bottomMenuH;

  @NonNull
  public final Button btDownloadCancel;

  @NonNull
  public final Button btDownloadStart;

  @NonNull
  public final Button btnPreview;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final ConstraintLayout clDownload;

  @NonNull
  public final FrameLayout flZoom;

  @NonNull
  public final PagedDragDropGrid gvWindows;

  @NonNull
  public final LinearLayout llCalendarLayout;

  @NonNull
  public final FrameLayout menuLayoutContainer;

  /**
   * Binding of an included layout, built from the view found under menu_vertical; the views inside
   * that include are reached through this object.
   */
  @NonNull
  public final PlayPlaybackSecondVerticalMenuBinding menuVertical;

  /**
   * Also an included layout's binding, built from the view found under pic_pop_view2.
   */
  @NonNull
  public final PicDialogLayoutBinding picPopView2;

  @NonNull
  public final CalendarView playbackCalendarView;

  @NonNull
  public final FrameLayout playbackFlTimerShaft;

  @NonNull
  public final RelativeLayout playbackLayoutTopIntervalBar;

  /**
   * Not looked up by id: bind sets it to the root view cast to PlaybackLayout, so it and getRoot
   * return the same instance.
   */
  @NonNull
  public final PlaybackLayout playbackLlParent;

  @NonNull
  public final RadioButton playbackRbPhoto;

  @NonNull
  public final RadioButton playbackRbRecord;

  @NonNull
  public final RadioGroup playbackRgNavigation;

  @NonNull
  public final CommonTitleBar publicoTitlebar;

  @NonNull
  public final Button scaleAdjustBtn;

  @NonNull
  public final TimeRulerBar scalePanel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvNextFrame;

  @NonNull
  public final TextView tvNextFrameH;

  @NonNull
  public final TextView tvPreviousFrame;

  @NonNull
  public final TextView tvPreviousFrameH;

  @NonNull
  public final TextView tvZoomSize;

  @NonNull
  public final ViewPager2 viewPage;

  /**
   * Only stores its arguments, because every lookup and null check has already happened in bind.
   */
  private PlayPlaybackFragmentPlaybackQvBinding(@NonNull PlaybackLayout rootView,
      @NonNull LinearLayout bottomMenu, @NonNull LinearLayout bottomMenuH,
      @NonNull Button btDownloadCancel, @NonNull Button btDownloadStart,
      @NonNull Button btnPreview, @NonNull CalendarLayout calendarLayout,
      @NonNull ConstraintLayout clDownload, @NonNull FrameLayout flZoom,
      @NonNull PagedDragDropGrid gvWindows, @NonNull LinearLayout llCalendarLayout,
      @NonNull FrameLayout menuLayoutContainer,
      @NonNull PlayPlaybackSecondVerticalMenuBinding menuVertical,
      @NonNull PicDialogLayoutBinding picPopView2, @NonNull CalendarView playbackCalendarView,
      @NonNull FrameLayout playbackFlTimerShaft,
      @NonNull RelativeLayout playbackLayoutTopIntervalBar, @NonNull PlaybackLayout playbackLlParent,
      @NonNull RadioButton playbackRbPhoto, @NonNull RadioButton playbackRbRecord,
      @NonNull RadioGroup playbackRgNavigation, @NonNull CommonTitleBar publicoTitlebar,
      @NonNull Button scaleAdjustBtn, @NonNull TimeRulerBar scalePanel,
      @NonNull ScrollView scrollView, @NonNull TextView tvNextFrame,
      @NonNull TextView tvNextFrameH, @NonNull TextView tvPreviousFrame,
      @NonNull TextView tvPreviousFrameH, @NonNull TextView tvZoomSize,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.bottomMenuH = bottomMenuH;
    this.btDownloadCancel = btDownloadCancel;
    this.btDownloadStart = btDownloadStart;
    this.btnPreview = btnPreview;
    this.calendarLayout = calendarLayout;
    this.clDownload = clDownload;
    this.flZoom = flZoom;
    this.gvWindows = gvWindows;
    this.llCalendarLayout = llCalendarLayout;
    this.menuLayoutContainer = menuLayoutContainer;
    this.menuVertical = menuVertical;
    this.picPopView2 = picPopView2;
    this.playbackCalendarView = playbackCalendarView;
    this.playbackFlTimerShaft = playbackFlTimerShaft;
    this.playbackLayoutTopIntervalBar = playbackLayoutTopIntervalBar;
    this.playbackLlParent = playbackLlParent;
    this.playbackRbPhoto = playbackRbPhoto;
    this.playbackRbRecord = playbackRbRecord;
    this.playbackRgNavigation = playbackRgNavigation;
    this.publicoTitlebar = publicoTitlebar;
    this.scaleAdjustBtn = scaleAdjustBtn;
    this.scalePanel = scalePanel;
    this.scrollView = scrollView;
    this.tvNextFrame = tvNextFrame;
    this.tvNextFrameH = tvNextFrameH;
    this.tvPreviousFrame = tvPreviousFrame;
    this.tvPreviousFrameH = tvPreviousFrameH;
    this.tvZoomSize = tvZoomSize;
    this.viewPage = viewPage;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to PlaybackLayout so callers need no cast.
   */
  @Override
  @NonNull
  public PlaybackLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater builds no layout params for the root from a parent, and the root
   * stays detached until the caller adds it to a hierarchy.
   */
  @NonNull
  public static PlayPlaybackFragmentPlaybackQvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent lets the inflater build the root's layout params from the parent's type, even when
   * attachToParent is false; a true attachToParent needs a non-null parent for the addView below.
   */
  @NonNull
  public static PlayPlaybackFragmentPlaybackQvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's own root rather than the
    // parent, which is what bind must receive; attaching is done separately afterwards.
    View root = inflater.inflate(R.layout.play_playback_fragment_playback_qv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws when the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree of this layout; rootView must be a PlaybackLayout, or the
   * cast that fills playbackLlParent throws ClassCastException.
   */
  @NonNull
  public static PlayPlaybackFragmentPlaybackQvBinding bind(@NonNull View rootView) {
    // id holds the id of the last looked-up view, reported if that view is missing.
    int id;
    // The labeled block is left either by the return at its end, when every view was found, or by
    // a break at the first null lookup; the code after the block runs only on failure.
    missingId: {
      id = R.id.bottom_menu;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id; a view of a different class would instead fail the implicit cast with
      // ClassCastException.
      LinearLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.bottom_menu_h;
      LinearLayout bottomMenuH = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuH == null) {
        break missingId;
      }

      id = R.id.bt_download_cancel;
      Button btDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (btDownloadCancel == null) {
        break missingId;
      }

      id = R.id.bt_download_start;
      Button btDownloadStart = ViewBindings.findChildViewById(rootView, id);
      if (btDownloadStart == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.calendar_layout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.cl_download;
      ConstraintLayout clDownload = ViewBindings.findChildViewById(rootView, id);
      if (clDownload == null) {
        break missingId;
      }

      id = R.id.fl_zoom;
      FrameLayout flZoom = ViewBindings.findChildViewById(rootView, id);
      if (flZoom == null) {
        break missingId;
      }

      id = R.id.gv_windows;
      PagedDragDropGrid gvWindows = ViewBindings.findChildViewById(rootView, id);
      if (gvWindows == null) {
        break missingId;
      }

      id = R.id.ll_calendar_layout;
      LinearLayout llCalendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarLayout == null) {
        break missingId;
      }

      id = R.id.menu_layout_container;
      FrameLayout menuLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuLayoutContainer == null) {
        break missingId;
      }

      id = R.id.menu_vertical;
      // Looked up as a plain View because it is only handed on to the included layout's bind
      // method, which resolves the views inside it.
      View menuVertical = ViewBindings.findChildViewById(rootView, id);
      if (menuVertical == null) {
        break missingId;
      }
      // The include is bound here, before the remaining lookups below, so its inner views are
      // resolved even if a later view of this layout then turns out to be missing.
      PlayPlaybackSecondVerticalMenuBinding binding_menuVertical = PlayPlaybackSecondVerticalMenuBinding.bind(menuVertical);

      id = R.id.pic_pop_view2;
      View picPopView2 = ViewBindings.findChildViewById(rootView, id);
      if (picPopView2 == null) {
        break missingId;
      }
      PicDialogLayoutBinding binding_picPopView2 = PicDialogLayoutBinding.bind(picPopView2);

      id = R.id.playback_calendar_view;
      CalendarView playbackCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (playbackCalendarView == null) {
        break missingId;
      }

      id = R.id.playback_fl_timer_shaft;
      FrameLayout playbackFlTimerShaft = ViewBindings.findChildViewById(rootView, id);
      if (playbackFlTimerShaft == null) {
        break missingId;
      }

      id = R.id.playback_layout_top_interval_bar;
      RelativeLayout playbackLayoutTopIntervalBar = ViewBindings.findChildViewById(rootView, id);
      if (playbackLayoutTopIntervalBar == null) {
        break missingId;
      }

      // The root itself serves as playbackLlParent, so there is no lookup and id is not updated
      // here; a root that is not a PlaybackLayout fails at this cast before the remaining views
      // are searched.
      PlaybackLayout playbackLlParent = (PlaybackLayout) rootView;

      id = R.id.playback_rb_photo;
      RadioButton playbackRbPhoto = ViewBindings.findChildViewById(rootView, id);
      if (playbackRbPhoto == null) {
        break missingId;
      }

      id = R.id.playback_rb_record;
      RadioButton playbackRbRecord = ViewBindings.findChildViewById(rootView, id);
      if (playbackRbRecord == null) {
        break missingId;
      }

      id = R.id.playback_rg_navigation;
      RadioGroup playbackRgNavigation = ViewBindings.findChildViewById(rootView, id);
      if (playbackRgNavigation == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      CommonTitleBar publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }

      id = R.id.scaleAdjustBtn;
      Button scaleAdjustBtn = ViewBindings.findChildViewById(rootView, id);
      if (scaleAdjustBtn == null) {
        break missingId;
      }

      id = R.id.scalePanel;
      TimeRulerBar scalePanel = ViewBindings.findChildViewById(rootView, id);
      if (scalePanel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_next_frame;
      TextView tvNextFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvNextFrame == null) {
        break missingId;
      }

      id = R.id.tv_next_frame_h;
      TextView tvNextFrameH = ViewBindings.findChildViewById(rootView, id);
      if (tvNextFrameH == null) {
        break missingId;
      }

      id = R.id.tv_previous_frame;
      TextView tvPreviousFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousFrame == null) {
        break missingId;
      }

      id = R.id.tv_previous_frame_h;
      TextView tvPreviousFrameH = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousFrameH == null) {
        break missingId;
      }

      id = R.id.tv_zoom_size;
      TextView tvZoomSize = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomSize == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the private root
      // field, so that field and playbackLlParent hold the same object.
      return new PlayPlaybackFragmentPlaybackQvBinding((PlaybackLayout) rootView, bottomMenu,
          bottomMenuH, btDownloadCancel, btDownloadStart, btnPreview, calendarLayout, clDownload,
          flZoom, gvWindows, llCalendarLayout, menuLayoutContainer, binding_menuVertical,
          binding_picPopView2, playbackCalendarView, playbackFlTimerShaft,
          playbackLayoutTopIntervalBar, playbackLlParent, playbackRbPhoto, playbackRbRecord,
          playbackRgNavigation, publicoTitlebar, scaleAdjustBtn, scalePanel, scrollView, tvNextFrame,
          tvNextFrameH, tvPreviousFrame, tvPreviousFrameH, tvZoomSize, viewPage);
    }
    // For example, if bt_download_start is the first id not found, id still holds
    // R.id.bt_download_start and the message ends with its full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
